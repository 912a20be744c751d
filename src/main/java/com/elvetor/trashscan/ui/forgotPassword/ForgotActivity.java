/*
 * Hosts the forgot-password screen through the binding helper: it inflates activity_forgot, binds
 * a ForgotActivityVM to the viewModel variable and watches the usrName field with a
 * GenericTextWatcher. It also applies the saved language before resources load.
 */
package com.elvetor.trashscan.ui.forgotPassword;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityForgotBinding;
import com.elvetor.trashscan.utils.GenericTextWatcher;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

public class ForgotActivity extends BindingActivity<ActivityForgotBinding, ForgotActivityVM> {

    public ActivityForgotBinding mActivityForgotBinding;

    @Override
    public ForgotActivityVM onCreate() {
        return new ForgotActivityVM(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityForgotBinding = getBinding();
        mActivityForgotBinding.usrName.addTextChangedListener(new GenericTextWatcher(mActivityForgotBinding.usrName, "UserName"));
    }

    /**
     * Sets or clears the given flag bits on the window's layout parameters. For example, flags
     * 0b0110 with bits 0b0100 become 0b0010 when b is false and stay 0b0110 when b is true.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean b) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (b) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before super receives it, so every
        // resource this activity loads uses that locale.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }
}
