/*
 * Launch screen that waits four seconds and then routes the user: to the tutorial when the stored
 * tutorial flag is still 0, else to the dashboard when a session is remembered, else to login. The
 * wait is a Handler post started in onCreate and cleared in onDestroy. Every route finishes the
 * splash, so back does not return to it. The BindingActivity base inflates activity_splash and
 * binds SplashActivityVM to the viewModel variable.
 */
package com.elvetor.trashscan.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivitySplashBinding;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.tutorial.TutorialActivity;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

public class SplashActivity extends BindingActivity<ActivitySplashBinding, SplashActivityVM> {
    /**
     * Milliseconds handed to postDelayed.
     */
    private long delay = 4000;
    /**
     * Created during construction on the main thread, so the delayed task also runs there and may
     * start activities.
     */
    private final Handler handler = new Handler();

    @Override
    public SplashActivityVM onCreate() {
        return new SplashActivityVM(this);
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base sets up the binding before the wait begins.
        super.onCreate(savedInstanceState);
        delay();
    }

    private void delay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = getApplicationContext().getSharedPreferences("TUTORIAL", MODE_PRIVATE);
                // Reads the int stored under Visible in the private TUTORIAL preferences; while
                // nothing has been written there the tutorial opens.
                int invisible = prefs.getInt("Visible", 0); //0 is the default value.
                if (invisible == 0) {
                    Intent intent = new Intent(SplashActivity.this, TutorialActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                } else {
                    CommonUtils commonUtils = new CommonUtils(SplashActivity.this);
                    // Past the tutorial, the saved session alone decides between dashboard and
                    // login.
                    boolean isRemember = commonUtils.isSession();
                    if (isRemember) {
                        Intent intent = new Intent(SplashActivity.this, DashboardNew.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    } else {
                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                        startActivity(intent);
                        SplashActivity.this.finish();
                    }
                }
            }
        }, delay);
    }

    @Override
    protected void onDestroy() {
        // A screen left before the delay ends opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before it is attached, so this
        // activity's resources resolve in that locale; setLocale is then applied to the activity
        // as well.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
