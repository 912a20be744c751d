/*
 * Gives data-bound screens the same permission helpers as BaseActivity by delegating each static
 * method to it, so the version rules live in one place.
 */
package com.elvetor.trashscan.ui;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

/**
 * Base of the data-bound field screens, with the same permission helpers as BaseActivity.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding, VM extends ActivityViewModel> extends BindingActivity<B, VM> {

    /**
     * Delegates, so it returns READ_MEDIA_IMAGES on Android 13 and up, READ_EXTERNAL_STORAGE on 10
     * to 12, and WRITE_EXTERNAL_STORAGE below 10.
     */
    public static String getExternalPermission() {
        return BaseActivity.getExternalPermission();
    }

    public static String getReadExternalPermission() {
        return BaseActivity.getReadExternalPermission();
    }

    public static int checkSelfPermission(Context context, String permission) {
        return BaseActivity.checkSelfPermission(context, permission);
    }
}
