/*
 * Runs a pickup screen that reads a barcode and posts it, with latitude and longitude, to the
 * pickup endpoint through Retrofit. The code comes either from the camera, through a Mobile Vision
 * BarcodeDetector, or from a BleConnectionDialog. Camera frames reach receiveDetections on the
 * detector's thread and are posted to the UI thread, where the isCheck flag lets only one request
 * run until its reply or error dialog clears it. CallApi shows a code dialog and CallPickUpApi
 * sends the request; every reply path dismisses that dialog, and a full success refreshes the
 * active log through CommonUtils. The camera starts only once its surface exists and camera
 * permission is held, and each permission answer resumes the step that asked for it, told apart by
 * three request codes.
 */
package com.elvetor.trashscan.ui.pickup;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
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

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityPickUpBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseBindingActivity;
import com.elvetor.trashscan.ui.active.ble.BleConnectionDialog;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.pickup.model.PickUpRequest;
import com.elvetor.trashscan.ui.pickup.model.PickUpResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.OnSwipeTouchListener;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own location, drawer, click and bottom-sheet listener, so these callbacks all read
 * and write the same fields declared below.
 */
public class PickUpActivity extends BaseBindingActivity<ActivityPickUpBinding, PickUpActivityVM>
        implements LocationListener, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener,
        View.OnClickListener, BottomSheetDialogFragment.OnBottomShitOpenOrClose {

    private static final String TAG = "PickUpActivity";

    /**
     * Three distinct codes let onRequestPermissionsResult tell apart the camera request, the
     * location request made during a camera scan, and the location request made before opening the
     * BLE dialog.
     */
    private static final int REQUEST_CODE = 100, REQUEST_CODE_location = 101, REQUEST_CODE_LOCATION_BLE = 1010;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceView cameraView;
    private TextView barcodeValue;
    /**
     * Holds the last code read, from either the camera or the BLE dialog; the location permission
     * answer resends whatever is stored here.
     */
    private String barcode_id;
    /**
     * Both start at 0.0 and are only overwritten by a LocationService read or onLocationChanged,
     * so a request sent before either happens carries "0.0" for both.
     */
    Double lat = 0.0, lng = 0.0;
    private AppConfig appConfig;
    private CameraSource.Builder mCameraSouceBuilder;
    private SlidingDrawer mSlidingDrawer;
    ImageView upDownImage;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    GestureDetector gestureDetector;
    private ArrayList<ActiveLogResponse.Records> activeLogResponseList;
    /**
     * Replaced by a new Dialog on every CallApi, so the reply callbacks always dismiss the dialog
     * of the latest request.
     */
    private Dialog dialog_scan;
    LocationManager locationManager;
    RelativeLayout parentLayout, bottomSheetLayout;
    private CommonUtils commonUtils;
    private ImageView mImageViewFlash;
    /**
     * Filled by getCamera on each flash tap, because cameraSource is rebuilt when the camera is
     * switched.
     */
    private Camera camera = null;
    /**
     * Mirrors appConfig.isFlashLightOn and decides which mode the next flash tap sets.
     */
    boolean flashmode = false;
    private AudioManager manager;
    /**
     * isCheck guards camera scans against repeated pickup calls; it starts false so the first
     * detected code is sent.
     */
    private boolean VolIsMute, isCheck = false;

    @Override
    public PickUpActivityVM onCreate() {
        // Hands the base binding activity a new view model built around this activity; the two
        // overrides below give it the binding variable id and the layout.
        return new PickUpActivityVM(this);
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pick_up;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object is cast to AppConfig, which holds the chosen camera side and
        // flash state across screens; onCameraSwitch and the flash button write back to it.
        appConfig = (AppConfig) getApplication();


        appConfig.getAppConfigInstance().onCreateConnection();

        // Replaces the action bar with a custom view whose camera icon opens the BLE dialog
        // through startScanning, not the on-screen camera.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflator.inflate(R.layout.view_custom_actionbar_scanner, null);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);

        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(getResources().getString(R.string.pickup));

        ImageView cameraButton = (ImageView) v.findViewById(R.id.imageView_camera);
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanning();
            }
        });


        // The switch button rebuilds the camera source for the other side; see onCameraSwitch.
        getBinding().imageViewSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onCameraSwitch();
            }
        });

        // Read once here; the torch is not applied at start, so this value only sets which way the
        // first tap toggles.
        flashmode = appConfig.isFlashLightOn;
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commonUtils = new CommonUtils(this);
        cameraView = findViewById(R.id.surface_view);
        barcodeValue = findViewById(R.id.barcode_value);
        parentLayout = findViewById(R.id.parent_layout);
        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout);

        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        upDownImage = (ImageView) findViewById(R.id.arrow_view);

        mImageViewFlash = (ImageView) findViewById(R.id.imageView_flash_camera);

        mSlidingDrawer.setOnDrawerOpenListener(this);
        mSlidingDrawer.setOnDrawerCloseListener(this);

        manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        VolIsMute = false;

        bottomSheetLayout.setOnClickListener(this);


        commonUtils = new CommonUtils(this);

        // The bitwise OR combines the two format flags, so only QR codes and Code 128 barcodes are
        // reported to the processor.
        barcodeDetector = new BarcodeDetector.Builder(PickUpActivity.this).setBarcodeFormats(Barcode.QR_CODE | Barcode.CODE_128).build();
        // The same preview size and autofocus are requested again in both branches of
        // onCameraSwitch, so a switch keeps these settings.
        mCameraSouceBuilder = new CameraSource.Builder(PickUpActivity.this, barcodeDetector).setRequestedPreviewSize(640 + 8, 480);
        mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);

        mCameraSouceBuilder.setAutoFocusEnabled(true);

        // Only the exact string "Front" selects the front camera; any other value, including
        // "Back", selects the back one, and the flash icon is shown only for the back camera.
        if (appConfig.Camera.equals("Front")) {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);
            mImageViewFlash.setVisibility(View.GONE);
        } else {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
            mImageViewFlash.setVisibility(View.VISIBLE);
        }
        cameraSource = mCameraSouceBuilder.build();


        // Tapping flips the torch on the camera that CameraSource currently holds. For example,
        // with flashmode false the tap sets FLASH_MODE_TORCH, then stores true in flashmode and
        // appConfig; if getCamera returns null nothing changes.
        mImageViewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                camera = getCamera(cameraSource);
                if (camera != null) {
                    try {
                        Camera.Parameters param = camera.getParameters();
                        param.setFlashMode(!flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(param);
                        flashmode = !flashmode;
                        appConfig.isFlashLightOn = flashmode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // The camera cannot start before its SurfaceView has a surface, so starting is deferred to
        // surfaceCreated.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
                try {

                    // The final else belongs to the version check: below API 23 permissions are
                    // granted at install and the camera starts at once. Otherwise the camera and
                    // read permissions are asked for together under REQUEST_CODE, and the answer
                    // continues in onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                            startCameraAndService();
                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission()}, REQUEST_CODE);
                        }
                    else {
                        startCameraAndService();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
                // Stops the preview when the surface goes away; surfaceCreated starts it again
                // when the surface comes back.
                cameraSource.stop();
            }
        });

        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Called on the detector's thread for every processed frame; frames with no codes
                // are ignored.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    // Posting to a view runs the block on the UI thread, which the permission
                    // checks, dialogs and Retrofit callbacks below need.
                    barcodeValue.post(new Runnable() {
                        @Override
                        public void run() {

                            // Only the first detected code is used, and barcode_id is overwritten
                            // on every frame even while a request is running.
                            barcode_id = String.valueOf(barcodes.valueAt(0).displayValue);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                                    // The position is read at the moment of detection, so the
                                    // request carries the coordinates from when the code was seen.
                                    LocationService locationService = new LocationService(PickUpActivity.this);
                                    lat = locationService.getLatitude();
                                    lng = locationService.getLongitude();

                                    // The detector reports every frame while a code stays in view.
                                    // isCheck is set before the first request and cleared only
                                    // after a status-200 reply or after the user confirms the
                                    // error dialog, so a held code produces one pickup call, not
                                    // one per frame.
                                    if (!isCheck) {

                                        isCheck = true;
                                        playSound();
                                        CallApi(barcode_id);
                                    }

                                } else {
                                    // isCheck is not set on this path, so the next detection goes
                                    // through the permission check again; a grant resends
                                    // barcode_id from onRequestPermissionsResult.
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_location);
                                }
                            } else {
                                LocationService locationService = new LocationService(PickUpActivity.this);
                                lat = locationService.getLatitude();
                                lng = locationService.getLongitude();

                                if (!isCheck) {

                                    isCheck = true;
                                    playSound();
                                    CallApi(barcode_id);
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    public void playSound() {
        // The sound plays only in normal ringer mode; in silent or vibrate mode the scan is
        // silent.
        if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            new MediaActionSound().play(MediaActionSound.START_VIDEO_RECORDING);
        }
    }

    /**
     * The BLE dialog opens only once both location permissions are held; otherwise they are
     * requested under REQUEST_CODE_LOCATION_BLE and a grant opens it from
     * onRequestPermissionsResult.
     */
    private void startScanning() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                openBleConnectionDialog();

            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_BLE);
            }
        } else {
            openBleConnectionDialog();
        }
    }

    private void openBleConnectionDialog() {

        BleConnectionDialog bleConnectionDialog = new BleConnectionDialog();
        bleConnectionDialog.show(getSupportFragmentManager(), "dialog_scan");
        // Null or empty messages are dropped by TextUtils.isEmpty. Codes from this dialog are sent
        // straight away without the isCheck gate or a fresh location read, so lat and lng keep
        // whatever was stored last.
        bleConnectionDialog.setOnBarcodeListen(new BleConnectionDialog.OnBarcodeListen() {
            @Override
            public void barCodeListen(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    barcode_id = msg;
                    CallApi(msg);
                }
            }
        });
    }

    // CameraSource keeps its Camera private; it is looked up by reflection to toggle the flash.
    private Camera getCamera(@NonNull CameraSource cameraSource) {
        // Scans the declared fields of CameraSource and returns the value of the first field whose
        // type is Camera; if none is found, or reading it fails, the break and fall-through return
        // null.
        Field[] declaredFields = CameraSource.class.getDeclaredFields();
        for (Field field : declaredFields) {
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

        // cameraSource.start needs the camera permission, so without it the method returns quietly
        // and starts neither the camera nor the log refresh.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraSource.start(cameraView.getHolder());

        // Once the camera runs, the active log is refreshed with the current bottom sheet
        // fragment, which is null until the sheet has been opened. When offline, showMessage
        // offers a retry that makes the same call.
        if (commonUtils.isInternetAvailable(PickUpActivity.this)) {
            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
        } else {

            commonUtils.showMessage(PickUpActivity.this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
                }
            });
        }
    }

    /**
     * A CameraSource keeps its facing for life, so switching stops the current source and builds a
     * new one from the same detector, which keeps the barcode processor attached. The choice is
     * saved in appConfig.Camera so onCreate opens the same side next time.
     */
    private void onCameraSwitch() {
        int facing = cameraSource.getCameraFacing();
        if (facing == CameraSource.CAMERA_FACING_FRONT) {
            cameraSource.stop();
            mCameraSouceBuilder = new CameraSource.Builder(PickUpActivity.this, barcodeDetector).setRequestedPreviewSize(640 + 8, 480);
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
            mCameraSouceBuilder.setAutoFocusEnabled(true);
            cameraSource = mCameraSouceBuilder.build();
            appConfig.Camera = "Back";
            mImageViewFlash.setVisibility(View.VISIBLE);
            try {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                cameraSource.start(cameraView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            appConfig.Camera = "Front";
            mImageViewFlash.setVisibility(View.GONE);
            cameraSource.stop();
            mCameraSouceBuilder = new CameraSource.Builder(PickUpActivity.this, barcodeDetector).setRequestedPreviewSize(640 + 8, 480);
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);
            mCameraSouceBuilder.setAutoFocusEnabled(true);
            cameraSource = mCameraSouceBuilder.build();


            try {
                cameraSource.start(cameraView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The code dialog is shown before the request and is dismissed in every reply path. When
     * offline, the dialog and request wait until the retry button in showMessage is pressed.
     */
    public void CallApi(String barcode_id) {
        if (commonUtils.isInternetAvailable(PickUpActivity.this)) {
            dialog_scan = new Dialog(PickUpActivity.this);
            commonUtils.showQRDialog(PickUpActivity.this, barcode_id, dialog_scan);
            CallPickUpApi(barcode_id);
        } else {

            commonUtils.showMessage(PickUpActivity.this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    dialog_scan = new Dialog(PickUpActivity.this);
                    commonUtils.showQRDialog(PickUpActivity.this, barcode_id, dialog_scan);
                    CallPickUpApi(barcode_id);
                }
            });
        }
    }

    private void CallPickUpApi(String barcode_id) {


        // The progress indicator shown here is hidden at the start of both onResponse and
        // onFailure.
        commonUtils.showProgress(PickUpActivity.this);
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);

        PickUpRequest pickUpRequest = new PickUpRequest();
        pickUpRequest.setBarcodeId(barcode_id);
        pickUpRequest.setLat(String.valueOf(lat));
        pickUpRequest.setLng(String.valueOf(lng));
        // Requests from this screen always send reRoute false; the reroute property below is added
        // only when one exists.
        pickUpRequest.setReRoute(false);

        ArrayList<Integer> propertyIds = new ArrayList<>();
        // Collects ids of properties whose getReRouteStarted() is 1 and sends only the first. For
        // example, ids 7, 9 and 12 with flags 0, 1 and 1 give [9, 12] and "9" is sent; with no
        // match the field is left unset.
        ArrayList<AssignedPropertyResponse.PropertyList> list = commonUtils.getServiceList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getReRouteStarted() == 1) {
                    propertyIds.add(list.get(i).getId());
                }
            }
        }

        Log.e(TAG, "CallPickUpApi: " + propertyIds);
        if (propertyIds.size() > 0) {
            pickUpRequest.setRerouteProperty(propertyIds.get(0).toString());
        }


        CommonUtils utils = new CommonUtils(PickUpActivity.this);
        // Passes the stored token prefixed with "Bearer ", a JSON content type, the request body,
        // the time zone and the app version to callPickUp; enqueue runs it off the UI thread and
        // delivers the callbacks on it.
        Call<PickUpResponse> call = apiService.callPickUp("Bearer " + utils.getToken(), "application/json", pickUpRequest, utils.getTimeZone(),
                ((AppConfig) getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<PickUpResponse>() {
            @Override
            public void onResponse(@NonNull Call<PickUpResponse> call, @NonNull Response<PickUpResponse> response) {
                commonUtils.hideProgress();
                Log.e("CallPickUpApi", "" + response.body());

                PickUpResponse pickUpResponse = response.body();
                // A null body (for example a non-2xx reply) or another status is handled after
                // this block like a failed request.
                if (pickUpResponse != null) {
                    // Both the outer status and the inner data response code must equal
                    // SUCCESS_CODE for a full success, which alone refreshes the active log.
                    if (pickUpResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (pickUpResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            if (dialog_scan.isShowing()) {
                                dialog_scan.dismiss();
                            }

                            Toast.makeText(PickUpActivity.this, pickUpResponse.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                            isCheck = false;

                            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);

                        } else if (pickUpResponse.getData().getResponsecode() == 201) {
                            if (dialog_scan.isShowing()) {
                                dialog_scan.dismiss();
                            }
                            Toast.makeText(PickUpActivity.this, pickUpResponse.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                            isCheck = false;

                        } else {
                            if (dialog_scan.isShowing()) {
                                dialog_scan.dismiss();
                            }
                            Toast.makeText(PickUpActivity.this, pickUpResponse.getData().getReponsemsg(), Toast.LENGTH_LONG).show();
                            isCheck = false;
                        }

                    } else if (pickUpResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // On an expired token, isCheck stays set, so camera scans stop sending;
                        // confirming the dialog opens LoginActivity with NEW_TASK and CLEAR_TASK,
                        // which removes this screen from the back stack.
                        commonUtils.hideProgress();
                        if (dialog_scan != null && dialog_scan.isShowing()) {
                            dialog_scan.dismiss();
                        }
                        commonUtils.showMessage(pickUpResponse.getData().getReponsemsg(), "Ok", false, PickUpActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(PickUpActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });

                    }
                }
                // This test is the complement of the two branches above, so exactly one of them or
                // this block handles each reply.
                if (pickUpResponse == null || (pickUpResponse.getStatus() != Constant.Companion.getSUCCESS_CODE() && pickUpResponse.getStatus() != Constant.Companion.getTOKEN_EXPIRED_CODE())) {
                    if (dialog_scan != null && dialog_scan.isShowing()) {
                        dialog_scan.dismiss();
                    }
                    // isCheck is cleared only when the user presses OK, so scanning does not
                    // resume while the message is on screen.
                    commonUtils.showMessage(getResources().getString(R.string.server_issue), getResources().getString(R.string.ok), false, PickUpActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                                isCheck = false;
                            }
                        }
                    });
                }

            }

            @Override
            public void onFailure(@NonNull Call<PickUpResponse> call, @NonNull Throwable t) {

                // Every failure hides the progress and the code dialog and shows a dialog, and
                // isCheck is cleared when it is confirmed.
                commonUtils.hideProgress();
                if (dialog_scan != null && dialog_scan.isShowing()) {
                    dialog_scan.dismiss();
                }
                Log.i("Login", "onFailure: " + t);
                // The message shows the throwable's own text rather than a localised string.
                commonUtils.showMessage(t.toString(), getResources().getString(R.string.ok), false, PickUpActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                            isCheck = false;
                        }
                    }
                });
            }
        });


    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "onLocationChanged: " + location.getLatitude() + " " + location.getLongitude());
        // Overwrites the coordinates used by the next request; LocationService reads during scans
        // also overwrite them.
        lng = location.getLongitude();
        lat = location.getLatitude();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request code resumes the step that asked for it. A denied camera request closes the
        // screen. A request made while another is still shown is answered at once with empty
        // arrays (cancelled); the shown one answers later, so an empty answer is skipped.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // Only the first result, the camera permission, is checked; the read permission
            // requested with it does not block the start.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startCameraAndService();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Denying the camera closes this screen, since there is nothing to scan without
                // it.
                onBackPressed();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_BLE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Denial on this path does nothing, so the dialog stays closed until the camera
                // icon is tapped again.
                openBleConnectionDialog();
            }
        } else if (requestCode == REQUEST_CODE_location && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationService locationService = new LocationService(PickUpActivity.this);
                lat = locationService.getLatitude();
                lng = locationService.getLongitude();
                // This resends the code that was waiting when location permission was requested,
                // behind isCheck like a scan, so frames of the same code do not send it again.
                isCheck = true;
                CallApi(barcode_id);
            } else {
                // isCheck stays false after a denial, so the next detection asks for location
                // again.
                Toast.makeText(this, getResources().getString(R.string.pickup_unsuccessful), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow behaves like the back button, and the item still goes on to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private Animation animationArrowRotateView(boolean isTrue) {
        // true loads rotate_down and false loads rotate_up; the linear interpolator turns the
        // arrow at a steady rate.
        Animation anim = AnimationUtils.loadAnimation(this, isTrue ? R.anim.rotate_down : R.anim.rotate_up);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    /**
     * Swaps the two frames and shows a new, non-cancelable fragment each time, giving it both
     * frames. The fragment is stored in the field that later active log refreshes and onResume
     * use.
     */
    public void openBottomLogSheet() {
        getBinding().framelayoutMain.setVisibility(View.GONE);
        getBinding().framelayout.setVisibility(View.VISIBLE);
        bottomSheetDialogFragment = new BottomSheetDialogFragment(PickUpActivity.this, commonUtils,
                getResources().getString(R.string.pickup), getBinding().framelayout, getBinding().framelayoutMain, true);
        bottomSheetDialogFragment.setActiveLogResponseList(activeLogResponseList);
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * Always refreshes with true and the stored fragment, whatever argument is passed.
     */
    public void callActiveLog(boolean caScanning) {
        commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
    }

    @Override
    public void bottomSheetOpenOrClose(boolean isOpen) {
        // Turns the arrow down while the sheet is open and back up when it closes.
        if (isOpen) {
            upDownImage.startAnimation(animationArrowRotateView(true));
        } else {
            upDownImage.startAnimation(animationArrowRotateView(false));
        }
    }

    public void setBottomScrollGesture() {
        gestureDetector = new GestureDetector(this, new OnSwipeTouchListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                // A swipe up copies the latest list kept by commonUtils before opening the sheet,
                // so the sheet shows current data; a swipe down only logs.
                if (direction == Direction.up) {
                    Log.d(TAG, "onSwipe: up");
                    activeLogResponseList = commonUtils.activeLogResponseList;
                    openBottomLogSheet();
                }
                if (direction == Direction.down) {
                    Log.d(TAG, "onSwipe: down");
                }
                return true;
            }
        });

        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch on parentLayout so the gesture detector
                // receives the full move sequence.
                return true;
            }
        });
    }

    @Override
    public void onDrawerOpened() {
        Log.i(TAG, "onDrawerOpened: ");
        // Disabled views do not fire clicks, so while the drawer is open a tap on the bottom strip
        // cannot open the log sheet; onDrawerClosed enables both again.
        bottomSheetLayout.setEnabled(false);
        if (parentLayout != null) {
            parentLayout.setEnabled(false);
        }
    }

    @Override
    public void onDrawerClosed() {
        Log.i(TAG, "onDrawerClosed: ");
        bottomSheetLayout.setEnabled(true);
        if (parentLayout != null) {
            parentLayout.setEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the bottom strip does the same as a swipe up: copy the list from commonUtils,
        // then open the sheet.
        if (v.getId() == R.id.bottom_sheet_layout) {
            activeLogResponseList = commonUtils.activeLogResponseList;
            openBottomLogSheet();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: PickUp");
        // Only runs once the sheet has been opened; the refresh passes false, unlike the true used
        // after a scan.
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment.refreshAdapter();
            commonUtils.callActiveLogService(false, bottomSheetDialogFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog commonUtils holds before the activity is torn down; onPause does
        // the same.
        commonUtils.dismissDailog();
        barcodeValue.removeCallbacks(null);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to commonUtils, which handles whatever screens it started.
        commonUtils.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (commonUtils != null)
            commonUtils.dismissDailog();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the language that LocalHelper has stored, so resources
        // load in that language; the locale is then also set on this activity.
        super.attachBaseContext(LocalHelper.onAttach(newBase, (LocalHelper.getLanguage(newBase))));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
