/*
 * Stand-in for the MVVM helper library's ActivityViewModel (com.stfalcon:androidmvvmhelper), which no reachable
 * registry serves: only the members this app calls and overrides.
 */
package com.stfalcon.androidmvvmhelper.mvvm.activities;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.BaseObservable;

public abstract class ActivityViewModel<A extends AppCompatActivity> extends BaseObservable {

    protected A activity;

    public ActivityViewModel(A activity) {
        this.activity = activity;
    }

    public A getActivity() {
        return activity;
    }

    public void finish() {
        activity.finish();
    }

    public void onResume() {
    }

    public void onCreateOptionsMenu(Menu menu) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
