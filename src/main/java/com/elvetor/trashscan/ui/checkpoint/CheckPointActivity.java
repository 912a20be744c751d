/*
 * Runs two scan paths that both end in CallApiRouteCheck. One path takes camera frames decoded by
 * a QR/Code 128 detector; the other takes codes delivered by the BLE dialog opened from the
 * action-bar icon. Each path first stores the code in barcode_id and a fresh location in lat and
 * lng, which CallRouteCheckApi reads to build the request. Camera detections pass through the
 * isCheck gate, which the reply handlers clear to allow another try. Missing permissions are
 * requested under one of three request codes, and onRequestPermissionsResult resumes the matching
 * step. The facing switch can replace cameraSource at any time, so code reads the field rather
 * than keeping a copy.
 */
package com.elvetor.trashscan.ui.checkpoint;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityCheckPointScanBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseBindingActivity;
import com.elvetor.trashscan.ui.active.ble.BleConnectionDialog;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Scans the code of a route check point, started from a check-point row of the units screen with
 * the extra "pos" (row position). The code, from the camera or the BLE
 * scanner, is sent to routeCheck with the current location. On success the position, code and
 * status are stored in CommonUtils, where the units screen reads them when it resumes, and this
 * screen finishes.
 */
public class CheckPointActivity extends BaseBindingActivity<ActivityCheckPointScanBinding, CheckPointActivityVM>
        implements View.OnClickListener, BottomSheetDialogFragment.OnBottomShitOpenOrClose,
        SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {

    private static final String TAG = "CheckPointActivity";
    /**
     * The three codes let onRequestPermissionsResult tell apart the camera request, the location
     * request raised by a camera detection, and the location request made before opening the BLE
     * dialog.
     */
    private static final int REQUEST_CODE = 100, REQUEST_CODE_location = 101, REQUEST_CODE_LOCATION_BLE = 1010;
    /**
     * Request type of a route check point, as the units screen sends it for check-point rows.
     */
    private static final int TYPE_ROUTE_CHECK_POINT = 1;

    private BarcodeDetector barcodeDetector;
    /**
     * Replaced on every facing switch. The flash button, the surface callback and onDestroy all
     * read this field, so they act on the current source.
     */
    private CameraSource cameraSource;
    private CameraSource.Builder mCameraSouceBuilder;
    private SurfaceView cameraView;
    private TextView barcodeValue;
    private ImageView mImageViewFlash, upDownImage;
    private RelativeLayout parentLayout, bottomSheetLayout;
    private SlidingDrawer mSlidingDrawer;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    /**
     * Snapshot taken from commonUtils when the log handle is tapped, then handed to a newly built
     * bottom sheet.
     */
    private ArrayList<ActiveLogResponse.Records> activeLogResponseList;
    private CommonUtils commonUtils;
    private AppConfig appConfig;
    /**
     * Last code seen, kept so a scan can be sent once the location permission is granted.
     */
    private String barcode_id;
    /**
     * Row position from the extra, -1 if absent. It is passed back unchanged through
     * commonUtils.setPos on success.
     */
    private int pos;
    /**
     * These start at 0.0. Each scan path overwrites them from LocationService just before calling
     * CallApiRouteCheck. An offline retry reuses the stored values.
     */
    Double lat = 0.0, lng = 0.0;
    /**
     * Mirrors the torch state. It is seeded from appConfig.isFlashLightOn and written back after
     * each toggle, so the value outlives this screen.
     */
    boolean flashmode = false;
    /**
     * Gate for camera detections: set when a code is sent and cleared when the reply lets the
     * user scan again.
     */
    private boolean isCheck = false;

    @Override
    public CheckPointActivityVM onCreate() {
        return new CheckPointActivityVM(this);
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_point_scan;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appConfig = (AppConfig) getApplication();
        AppConfig.getAppConfigInstance().onCreateConnection();
        pos = getIntent().getIntExtra("pos", -1);

        // Replaces the title with a custom view. Its camera icon opens the BLE scanner, not the
        // device camera.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View customView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_actionbar_scanner, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((TextView) customView.findViewById(R.id.title)).setText(getString(R.string.route_checkpoint));
        customView.findViewById(R.id.imageView_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanning();
            }
        });
        getSupportActionBar().setCustomView(customView, params);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getBinding().imageViewSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCameraSwitch();
            }
        });
        // Only the flag is restored here. Nothing in this class sets the flash mode at start, so
        // the first tap chooses TORCH or OFF from this stored value.
        flashmode = appConfig.isFlashLightOn;
        commonUtils = new CommonUtils(this);

        cameraView = getBinding().surfaceView;
        barcodeValue = getBinding().barcodeValue;
        parentLayout = getBinding().parentLayout;
        bottomSheetLayout = getBinding().bottomSheetLayout;
        mSlidingDrawer = getBinding().slidingDrawer;
        upDownImage = getBinding().arrowView;
        mImageViewFlash = getBinding().imageViewFlashCamera;

        mSlidingDrawer.setOnDrawerOpenListener(this);
        mSlidingDrawer.setOnDrawerCloseListener(this);
        // Replaces the binding's listener, whose view model handler is empty.
        bottomSheetLayout.setOnClickListener(this);

        // Only QR and Code 128 symbols are decoded; other formats never reach receiveDetections.
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE | Barcode.CODE_128).build();
        // The builder is kept so the saved facing can be applied before build. 648x480 is only a
        // requested preview size; CameraSource picks the closest size the camera supports.
        mCameraSouceBuilder = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(648, 480).setAutoFocusEnabled(true);
        // The saved facing is applied before the source is built; the flash button is only for
        // the back camera.
        if (appConfig.Camera.equals("Front")) {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);
            mImageViewFlash.setVisibility(View.GONE);
        } else {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
            mImageViewFlash.setVisibility(View.VISIBLE);
        }
        cameraSource = mCameraSouceBuilder.build();

        mImageViewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null when the reflective lookup fails, and then the tap does nothing.
                Camera camera = getCamera(cameraSource);
                if (camera != null) {
                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        // Example: with flashmode false this sets FLASH_MODE_TORCH and the flag
                        // becomes true; a second tap sets FLASH_MODE_OFF.
                        parameters.setFlashMode(!flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        // Flipped only after setParameters returns, so an exception leaves the
                        // flag matching the camera.
                        flashmode = !flashmode;
                        appConfig.isFlashLightOn = flashmode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                try {
                    // The preview starts only with both the camera permission and
                    // getReadExternalPermission granted; the grant comes back under REQUEST_CODE.
                    if (ContextCompat.checkSelfPermission(CheckPointActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(CheckPointActivity.this, getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                        startCameraAndService();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission()}, REQUEST_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                // Stops the preview when the surface goes away. The source is released only in
                // onDestroy.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    // Detections arrive on the detector's thread; the work moves to the UI thread.
                    barcodeValue.post(new Runnable() {
                        @Override
                        public void run() {
                            // valueAt(0) takes the first detected code. barcode_id is overwritten
                            // on every detection, even while a request is pending.
                            barcode_id = String.valueOf(barcodes.valueAt(0).displayValue);
                            // Location permissions are checked on each detection. If they are
                            // missing, the code waits in barcode_id for the REQUEST_CODE_location
                            // result.
                            if (ContextCompat.checkSelfPermission(CheckPointActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    && ContextCompat.checkSelfPermission(CheckPointActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                LocationService locationService = new LocationService(CheckPointActivity.this);
                                lat = locationService.getLatitude();
                                lng = locationService.getLongitude();
                                // Frames keep arriving while a request runs. isCheck lets only the
                                // first one through until a reply handler clears it.
                                if (!isCheck) {
                                    isCheck = true;
                                    playSound();
                                    CallApiRouteCheck(barcode_id);
                                }
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_location);
                            }
                        }
                    });
                }
            }
        });
    }

    public void playSound() {
        // The sound plays only in normal ringer mode, so silent and vibrate modes stay quiet.
        if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            new MediaActionSound().play(MediaActionSound.START_VIDEO_RECORDING);
        }
    }

    /**
     * The BLE dialog needs both location permissions; the grant comes back under
     * REQUEST_CODE_LOCATION_BLE.
     */
    private void startScanning() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            openBleConnectionDialog();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_BLE);
        }
    }

    private void openBleConnectionDialog() {
        // A new dialog is built for each call, and its listener is registered after show.
        BleConnectionDialog bleConnectionDialog = new BleConnectionDialog();
        bleConnectionDialog.show(getSupportFragmentManager(), "dialog_scan");
        bleConnectionDialog.setOnBarcodeListen(new BleConnectionDialog.OnBarcodeListen() {
            @Override
            public void barCodeListen(String barcode) {
                // Empty codes are ignored. This path neither checks nor sets isCheck, and plays no
                // sound.
                if (!TextUtils.isEmpty(barcode)) {
                    barcode_id = barcode;
                    LocationService locationService = new LocationService(CheckPointActivity.this);
                    lat = locationService.getLatitude();
                    lng = locationService.getLongitude();
                    CallApiRouteCheck(barcode);
                }
            }
        });
    }

    // CameraSource keeps its Camera private; it is looked up by reflection to switch the torch.
    private Camera getCamera(@NonNull CameraSource cameraSource) {
        // Takes the first declared field of type Camera. If no field matches or access fails, the
        // method returns null.
        for (Field field : CameraSource.class.getDeclaredFields()) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                try {
                    return (Camera) field.get(cameraSource);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    private void startCameraAndService() throws IOException {
        // Checked again because this also runs from the permission result. Without the permission
        // it returns and the preview stays off.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraSource.start(cameraView.getHolder());
        // After the preview starts, the active log is loaded; offline, the message offers a retry
        // of the same load. bottomSheetDialogFragment is still null here unless the log sheet was
        // opened before.
        if (commonUtils.isInternetAvailable(this)) {
            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
        } else {
            commonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
                }
            });
        }
    }

    /**
     * A CameraSource keeps its facing, so a switch stops it and builds a new one on the same
     * detector. The choice is kept in AppConfig.Camera for the next scanner screen.
     */
    private void onCameraSwitch() {
        // Example: with the front camera active, toBack is true, so AppConfig gets "Back" and the
        // flash button is shown.
        boolean toBack = cameraSource.getCameraFacing() == CameraSource.CAMERA_FACING_FRONT;
        appConfig.Camera = toBack ? "Back" : "Front";
        mImageViewFlash.setVisibility(toBack ? View.VISIBLE : View.GONE);
        // The old source is stopped before the new one is built on the same detector and started
        // on the same holder.
        cameraSource.stop();
        mCameraSouceBuilder = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(648, 480)
                .setFacing(toBack ? CameraSource.CAMERA_FACING_BACK : CameraSource.CAMERA_FACING_FRONT)
                .setAutoFocusEnabled(true);
        cameraSource = mCameraSouceBuilder.build();
        try {
            // Without the camera permission, the new source is built but not started.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            cameraSource.start(cameraView.getHolder());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void CallApiRouteCheck(final String barcode_id) {
        // Offline, the message's retry resends the same code with the lat and lng already stored.
        if (commonUtils.isInternetAvailable(this)) {
            CallRouteCheckApi(barcode_id);
        } else {
            commonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    CallRouteCheckApi(barcode_id);
                }
            });
        }
    }

    /**
     * 200/200 stores the scan for the units screen and closes this screen. Any other reply shows
     * the server's message, and OK lets the user scan again.
     */
    private void CallRouteCheckApi(final String barcode_id) {
        // Shown before the call and hidden in both onResponse and onFailure.
        commonUtils.showProgress1(this);
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        ViolationRequest request = new ViolationRequest();
        request.setBarcodeId(barcode_id);
        // String.valueOf turns the Doubles into text, e.g. 0.0 becomes "0.0".
        request.setLat(String.valueOf(lat));
        request.setLng(String.valueOf(lng));
        request.setType(TYPE_ROUTE_CHECK_POINT);
        // Sends the bearer token, a JSON content type, the device time zone and the app version
        // along with the body.
        Call<ViolationResponse> call = apiService.callRouteCheck("Bearer " + commonUtils.getToken(), "application/json", request,
                commonUtils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<ViolationResponse>() {
            @Override
            public void onResponse(@NonNull Call<ViolationResponse> call, @NonNull Response<ViolationResponse> response) {
                commonUtils.hideProgress1();
                ViolationResponse body = response.body();
                // Retrofit gives no body for a non-2xx reply. In that case the gate reopens
                // without a message.
                if (body == null) {
                    isCheck = false;
                    return;
                }
                // Both the outer status and the inner response code must equal SUCCESS_CODE; only
                // then is the scan stored.
                if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        Toast.makeText(CheckPointActivity.this, body.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                        // The gate stays set after this, so detections arriving before finish()
                        // takes effect send nothing.
                        commonUtils.setPos(pos);
                        commonUtils.setBarCode(barcode_id);
                        commonUtils.setScanStatus(true);
                        finish();
                    } else {
                        // On an inner failure the server text is shown, and the gate reopens only
                        // when OK is pressed.
                        commonUtils.showMessage(body.getData().getReponsemsg(), getString(R.string.ok), false, CheckPointActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    isCheck = false;
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    // On an expired token isCheck stays set, so no more scans are sent. OK opens
                    // login in a new task, clearing this screen and the rest of the stack.
                    commonUtils.showMessage(body.getData().getReponsemsg(), getString(R.string.ok), false, CheckPointActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(CheckPointActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    // Any other outer status reopens the gate without a message.
                    isCheck = false;
                }
            }

            @Override
            public void onFailure(@NonNull Call<ViolationResponse> call, @NonNull Throwable t) {
                commonUtils.hideProgress1();
                // Connection errors show the exception text and wait for OK; other failures reopen
                // the gate at once.
                if (t instanceof ConnectException) {
                    Log.i(TAG, "onFailure: " + t);
                    commonUtils.showMessage(t.toString(), getString(R.string.ok), false, CheckPointActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                isCheck = false;
                                dialog.dismiss();
                            }
                        }
                    });
                } else {
                    isCheck = false;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: the camera for REQUEST_CODE, and coarse location for
        // both location codes.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (requestCode == REQUEST_CODE) {
            if (granted) {
                try {
                    startCameraAndService();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Without the camera permission, the screen is left.
                onBackPressed();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_BLE) {
            if (granted) {
                openBleConnectionDialog();
            }
        } else if (requestCode == REQUEST_CODE_location) {
            if (granted) {
                // After a grant, the stored barcode_id is sent with a fresh location. isCheck is
                // not touched on this path.
                LocationService locationService = new LocationService(this);
                lat = locationService.getLatitude();
                lng = locationService.getLongitude();
                CallApiRouteCheck(barcode_id);
            } else {
                Toast.makeText(this, getString(R.string.route_check_unsuccessful), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Up behaves like back, and the item is still passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private Animation animationArrowRotateView(boolean isOpen) {
        // Open rotates the arrow down; closed rotates it up.
        Animation anim = AnimationUtils.loadAnimation(this, isOpen ? R.anim.rotate_down : R.anim.rotate_up);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    public void openBottomLogSheet() {
        // framelayout is shown and framelayout1 hidden before a new sheet is built, and the sheet
        // receives both views.
        getBinding().framelayout1.setVisibility(View.GONE);
        getBinding().framelayout.setVisibility(View.VISIBLE);
        bottomSheetDialogFragment = new BottomSheetDialogFragment(this, commonUtils, "CheckPoint", getBinding().framelayout, getBinding().framelayout1, true);
        bottomSheetDialogFragment.setActiveLogResponseList(activeLogResponseList);
        // With cancelable false, neither back nor an outside touch dismisses the sheet.
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    @Override
    public void bottomSheetOpenOrClose(boolean isOpen) {
        upDownImage.startAnimation(animationArrowRotateView(isOpen));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_sheet_layout) {
            // Takes the list commonUtils holds at the moment of the tap.
            activeLogResponseList = commonUtils.activeLogResponseList;
            openBottomLogSheet();
        }
    }

    @Override
    public void onDrawerOpened() {
        // While the drawer is open, the layouts behind it are disabled so taps do not reach them;
        // onDrawerClosed enables them again.
        bottomSheetLayout.setEnabled(false);
        parentLayout.setEnabled(false);
    }

    @Override
    public void onDrawerClosed() {
        bottomSheetLayout.setEnabled(true);
        parentLayout.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after the sheet was opened once: its list is refreshed and the log reloaded.
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment.refreshAdapter();
            commonUtils.callActiveLogService(false, bottomSheetDialogFragment);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (commonUtils != null) {
            // Closes any dialog commonUtils has open when the screen pauses.
            commonUtils.dismissDailog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera source and the detector are released here and nowhere else.
        cameraSource.release();
        barcodeDetector.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed on to commonUtils.
        commonUtils.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The saved language wraps the base context before resources load, and setLocale then
        // applies it to this activity.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
