/*
 * Empty view model for the splash screen that only passes the activity to ActivityViewModel.
 */
package com.elvetor.trashscan.ui.splash;

import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

public class SplashActivityVM extends ActivityViewModel<SplashActivity> {
    public SplashActivityVM(SplashActivity activity) {
        super(activity);
    }
}
