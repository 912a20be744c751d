/*
 * Keeps a single shared progress dialog for the whole process. It shows a transparent,
 * non-cancelable dialog containing only an indeterminate spinner. showProgressDialog dismisses any
 * visible dialog, builds a new one when a context is given, and shows it. dismissDialog hides it.
 */
package com.elvetor.trashscan.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.widget.ProgressBar

object BaseProgressDialog {
    /**
     * Holds the dialog between show and dismiss calls; it is replaced on each show that has a
     * non-null context.
     */
    private var progressDialog: Dialog? = null

    @JvmStatic
    fun showProgressDialog(context: Context?) {
        Log.e("BALENO", "---------------calling1")
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            Log.e("BALENO", "calling511")
        }
        // With a null context, the earlier dialog, if any, is shown again instead of a new one
        // being built.
        if (context != null) {
            initializeDialog(context)
        }
        Log.e("BALENO", "calling1")
        progressDialog?.show()
    }

    private fun initializeDialog(context: Context) {
        progressDialog = Dialog(context)
        progressDialog!!.setCancelable(false)
        val progressBar = ProgressBar(context)
        progressBar.isIndeterminate = true
        // The transparent window background leaves only the spinner visible.
        progressDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        progressDialog!!.setContentView(progressBar)
    }

    @JvmStatic
    fun dismissDialog() {
        Log.e("BALENO", "hideProgress")
        if (progressDialog != null && progressDialog!!.isShowing) {
            Log.e("BALENO", "hideProgress Success ")
            progressDialog!!.dismiss()
        }
    }
}
