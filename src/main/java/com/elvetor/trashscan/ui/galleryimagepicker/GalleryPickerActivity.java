/*
 * Hosts the gallery picker screen and returns the chosen images to the caller. onCreate first runs
 * the permission check, which adds ImagesBucketFragment right away when the permissions are
 * already held. Otherwise the fragment is added from onRequestPermissionsResult once camera and
 * storage are both granted. The working list starts as the "captured_images" intent extra and is
 * replaced by the adapter through onUpdateImageList. Done sends it back with RESULT_OK.
 */
package com.elvetor.trashscan.ui.galleryimagepicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.BaseActivity;

import java.util.ArrayList;

public class GalleryPickerActivity extends BaseActivity implements View.OnClickListener, GalleryPickerAdapter.imageClick {

    private static final int REQUEST_PERMISSION_CAMERA = 101;
    TextView doneTextView,cancelTextView;
    ArrayList<ImageModel> captureList;
    /**
     * Time of the last accepted Done click, from SystemClock.elapsedRealtime, used to ignore
     * repeated taps.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_grid);
        Log.d("MyTag","MainActivity");
        initialise();

        // Stays null if the launching intent has no "captured_images" extra; that null is then
        // returned unchanged on Done.
        captureList = getIntent().getParcelableArrayListExtra("captured_images");

        doneTextView = findViewById(R.id.doneTextView);
        doneTextView.setOnClickListener(this);

        cancelTextView = findViewById(R.id.cancelTextView);
        cancelTextView.setOnClickListener(this);


    }

    private void initialise(){
        // From Android Q the request asks for camera and read access only. From M up to P it also
        // asks for getExternalPermission(). Below M no runtime request is made and the fragment is
        // added directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, getReadExternalPermission()) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, getReadExternalPermission()},
                        REQUEST_PERMISSION_CAMERA);
            } else {
                setFragment();

            }

        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, getReadExternalPermission()) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, getExternalPermission()) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission(), getExternalPermission()},
                        REQUEST_PERMISSION_CAMERA);
            } else {

                setFragment();
            }
        } else {
            setFragment();
        }


    }

    /**
     * Uses add rather than replace, so each call puts another fragment into view_holder.
     */
    private void setFragment() {
        FragmentManager fm = getSupportFragmentManager();
        ImagesBucketFragment fragment = ImagesBucketFragment.newInstance();
        FragmentTransaction fragmentTransition = fm.beginTransaction();
        fragmentTransition.add(R.id.view_holder, fragment);
        fragmentTransition.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean storage = false;
        boolean camera = false;
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // The indices follow the order of the request arrays: index 0 is camera and index
                // 1 is read storage. Any third result is not examined. If either is denied, no
                // fragment is shown.
                if (grantResults.length > 0) {

                    storage = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    camera = grantResults[0] == PackageManager.PERMISSION_GRANTED;

                    if (storage && camera) {
                        setFragment();
                    }
                }
                break;
        }

   }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.doneTextView:
                // Preventing multiple clicks, using threshold of 5 seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Reuses the launching intent and replaces its extra with the current list before
                // returning it.
                Intent resultIntent = getIntent();
                resultIntent.putParcelableArrayListExtra("captured_images", captureList);
                setResult(Activity.RESULT_OK, resultIntent);

                finish();
                break;
            case R.id.cancelTextView:
                // Finishes without calling setResult, so the caller receives the default
                // RESULT_CANCELED.
                finish();
                break;


        }

    }

    @Override
    public void onUpdateImageList(ArrayList<ImageModel> images) {
        // Replaces the list reference with the one from the adapter instead of merging the two.
        captureList = images;
    }

}
