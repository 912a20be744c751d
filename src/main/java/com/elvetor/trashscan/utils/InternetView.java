/*
 * Checks the network when constructed and calls network_available or networkNotAvailable to match.
 * The message form of networkNotAvailable replaces the activity's layout with an empty-screen
 * message, and that screen's button reruns the check. Subclasses supply network_available and may
 * override the no-argument hook.
 */
package com.elvetor.trashscan.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.elvetor.trashscan.R;

public abstract class InternetView {

    private Activity mActivity;
    private ImageView imageView_icon;
    private TextView mTextView_msg;
    private Button mButton_action;
    private Toolbar mToolbar;
    private TextView mTextView_toolbarTitle;

    public InternetView(Activity activity) {
        this.mActivity = activity;
        // The abstract callback runs from this constructor, before any subclass field initialisers
        // have run.
        init_network();
    }

    private void init_network() {
        // The activity's Application must be AppConfig, or this cast throws ClassCastException.
        AppConfig appConfig = (AppConfig) mActivity.getApplication();
        if (appConfig.isInternetAvailable()) {
            network_available();
        } else {
            networkNotAvailable();
        }
    }

    protected abstract void network_available();

    public void networkNotAvailable() {
    }

    public void networkNotAvailable(final String msg) {
        // Posts the work to the UI thread, so this method can be called from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.setContentView(R.layout.dialog_empty_screen_message);
                mButton_action = mActivity.findViewById(R.id.empty_screen_action_b);
                mTextView_msg = mActivity.findViewById(R.id.empty_screen_message_tv);
                imageView_icon = mActivity.findViewById(R.id.empty_screen_icon_iv);
                mTextView_msg.setText(msg);
                configToolbar();
                mButton_action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        init_network();
                    }
                });
            }
        });
    }

    private void configToolbar() {

    }
}
