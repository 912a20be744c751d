/*
 * Full-screen camera screen that looks up the camera view and controls, locks the screen to
 * portrait, and sets auto flash, uncropped output and the back lens. A list of captured image
 * paths and a date string arrive through the launching intent. The camera is started, stopped and
 * destroyed only while that list is null or empty. The up button finishes the screen.
 */
package com.elvetor.trashscan.ui.camera;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.elvetor.trashscan.CameraControls;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.utils.customcamera.CameraView;
import com.elvetor.trashscan.utils.customcamera.Facing;
import com.elvetor.trashscan.utils.customcamera.Flash;
import com.elvetor.trashscan.utils.customcamera.OrientationHelper;

import java.util.ArrayList;

public class TrashCameraActivity extends BaseActivity implements OrientationHelper.Callback {
    private final static String TAG = TrashCameraActivity.class.getSimpleName();
    ViewGroup parent;
    CameraView camera;
    @Nullable
    CameraControls mCameraControls;

    public TrashCameraActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_layout);
        parent = findViewById(R.id.contentFrame);
        camera = findViewById(R.id.camera);
        mCameraControls = findViewById(R.id.cameraControls);

        getSupportActionBar().setTitle("You can capture up to 10 images");
        // Replaces the plain title set just above with the same text rendered smaller through
        // HTML.
        getSupportActionBar().setTitle(Html.fromHtml("<small>You can capture up to 10 images</small>"));
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ButterKnife.bind(this);
        // Either extra may be absent from the intent, which leaves the field null. The lifecycle
        // checks below treat null the same as an empty list.
        captureImageList = getIntent().getStringArrayListExtra("captureImageList");
        dateString = getIntent().getStringExtra("dateString");

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        camera.setFlash(Flash.AUTO);
        camera.setCropOutput(false);


        camera.setFacing(Facing.BACK);

    }


    int lastOrientation = -1;

    private void showConfirmationDialog() {
    }

    private void rotateConfirmationDialog(int orientation) {
    }

    private ArrayList<String> captureImageList = new ArrayList<>();

    /**
     * The action bar's up arrow closes this screen; any other item goes to the base class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onDeviceOrientationChanged(int orientation) {
    }

    String dateString;

    @Override
    protected void onResume() {
        // Re-reads the list on every resume, overwriting what onCreate stored. If the list is
        // non-empty, the camera is not started.
        captureImageList = getIntent().getStringArrayListExtra("captureImageList");
        if (captureImageList == null || captureImageList.size() == 0) {
            camera.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Uses the same condition as onResume, so this stop pairs with that start as long as the
        // intent extra is unchanged.
        if (captureImageList == null || captureImageList.size() == 0) {
            camera.stop();
        }
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i(TAG, "onConfigurationChanged: cameraActivity");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        // Released under the same condition it was started, before the base class tears the screen
        // down.
        if (captureImageList == null || captureImageList.size() == 0) {
            camera.destroy();
        }


        super.onDestroy();
    }
}
