/*
 * Runs a screen that reads a barcode, looks it up on the server and activates it against a
 * property address. A code arrives either from the camera preview, through a Mobile Vision
 * detector with front/back switching and a torch toggle, or from the BLE dialog opened by the
 * action-bar icon. Either way scanAPI is called; a success response opens the property dialog,
 * whose Done button leads through onDoneClick to CallApiActiveQRCode. That call reads
 * scanResponse, building, floor_no and buildingId, which the dialog stored earlier. The shared
 * flag checked gates the camera: it is set when a code is taken or the BLE dialog opens, and
 * cleared after each dialog or result is dismissed. A swipe up or a tap on the bottom strip opens
 * a log sheet of activations.
 */
package com.elvetor.trashscan.ui.active;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityActiveBarcodeBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.adapter.CustomAdapter;
import com.elvetor.trashscan.ui.active.ble.BleConnectionDialog;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.active.model.ActiveRequest;
import com.elvetor.trashscan.ui.active.model.ActiveResponse;
import com.elvetor.trashscan.ui.active.model.BuildingModel;
import com.elvetor.trashscan.ui.active.model.ScanRequest;
import com.elvetor.trashscan.ui.active.model.ScanV2Response;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.OnSwipeTouchListener;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the property dialog's Cancel button and for the bottom strip. It
 * also receives the drawer open/close events and the arrow callback from the bottom sheet
 * fragment.
 */
public class ActiveBarcodeActivity extends BindingActivity<ActivityActiveBarcodeBinding, ActiveBarcodeActivityVM> implements SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener, View.OnClickListener, BottomSheetDialogFragment.OnBottomShitOpenOrClose {

    private static final String TAG = "ActiveBarcodeActivity";
    private GestureDetector gestureDetector;
    /**
     * While checked is true, detected codes are ignored. It turns true when a code is taken or the
     * BLE dialog opens. Most paths turn it false 2 seconds after the user dismisses a message or
     * the dialog. The activation response clears it at once.
     */
    public boolean checked = false,isLocationChecked = false;
    private AppCompatSpinner appCompatSpinnerBuilding;
    private RelativeLayout bottomSheetLayout;
    private RelativeLayout parentLayout;
    private SlidingDrawer mSlidingDrawer;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    private TextView textView_cancel, textView_done;
    private AppConfig appConfig;
    private TextView textview_property_name;
    private String building;
    private String floor_no;
    /**
     * Copied from commonUtils.activeLogResponseList just before each bottom sheet is built, so the
     * sheet shows the list as it stood at that moment.
     */
    private ArrayList<ActiveLogResponse.Records> activeLogResponseList;
    /**
     * Maps each building name from the scan response to its address and id. Because names are the
     * keys, two buildings with the same name keep only the last one read.
     */
    private HashMap<String, BuildingModel> buildingHash;
    private String buildingAddress;
    /**
     * These are rebound to the views of each newly built property dialog, so they always refer to
     * the most recent one.
     */
    private EditText editText_address_unit,editText_address2, editText_address1, editText_floor, editText_building, editText_building_address;
    private String address_unit;
    private CommonUtils commonUtils;
    private TextView mTextViewBuildingTitle, mTextViewFloorTitle, mTextViewBuildingAddressTitle;
    private View mViewFive, mViewFour, mViewSix;
    private SurfaceView cameraView;
    private TextView barcodeValue;
    private ImageView upDownImage;
    /**
     * Replaced by onCameraSwitch. surfaceDestroyed, the flash toggle and onDestroy all act on
     * whichever source is current.
     */
    private CameraSource cameraSource;
    private Camera camera = null;
    /**
     * Mirrors the torch state. It is seeded from appConfig.isFlashLightOn and written back there
     * on every successful toggle.
     */
    boolean flashmode = false;
    private BarcodeDetector barcodeDetector;
    private CameraSource.Builder mCameraSouceBuilder;
    private ImageView mImageViewFlash;
    /**
     * Holds the items of the latest detection frame. It is overwritten on the detector's thread
     * for every frame.
     */
    private SparseArray<Barcode> barcodes;
    /**
     * Set while an "activation refused" message is on screen, so further refusals do not stack a
     * second message. It is cleared when OK is pressed.
     */
    boolean isAlreadyActive = false;
    /**
     * Set while a non-success scan message is on screen, so that message is shown only once. It is
     * cleared when OK is pressed.
     */
    private boolean isActive = false;
    private String address1 = "", address2 = "", barcode_id;
    /**
     * dialog is the property form. dialog_scan is the QR dialog handed to commonUtils.showQRDialog
     * while the scan call runs.
     */
    private Dialog dialog,dialog_scan;
    /**
     * The last scan response that opened the property dialog. CallApiActiveQRCode reads its type
     * and building list, and the permission result for code 102 reuses it.
     */
    private ScanV2Response scanResponse;
    /**
     * Stay at 0.0 until LocationService supplies a reading. Whatever values they hold are sent as
     * strings in the activation request.
     */
    private Double lat  = 0.0 ,lng= 0.0;
    /**
     * Used when the property dialog opens. On grant, onRequestPermissionsResult only refreshes lat
     * and lng.
     */
    private static final int REQUEST_CODE_location = 101;
    /**
     * Used from the Done button. On grant, onRequestPermissionsResult resumes onDoneClick with
     * scanResponse.
     */
    private static final int REQUEST_CODE_location_RunTime = 102;

    /**
     * Used for the camera permission request. On grant the camera starts; on denial the screen
     * closes.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * The id of the building chosen in the spinner. It stays 0 when nothing is picked and is reset
     * to 0 after every activation response.
     */
    private int buildingId = 0;

    /**
     * Location permission is requested under this code before the BLE dialog opens. On grant, the
     * dialog opens.
     */
    private static final int REQUEST_CODE_LOCATION_BLE = 1010;


    /**
     * Matched against the type in the scan response. The type decides which fields the property
     * dialog shows and which values CallApiActiveQRCode sends.
     */
    private static final int SINGLE_FAMILY_HOME = 1;
    private static final int GARDEN_STYLE_APARTMENT = 2;
    private static final int HIGH_RISE_APARTMENT = 3;
    private static final int TOWN_HOME = 4;


    /**
     * BindingActivity calls this factory to create the view model, which is given this activity.
     */
    @Override
    public ActiveBarcodeActivityVM onCreate() {
        return new ActiveBarcodeActivityVM(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only the custom action-bar view. The lines after it turn the title and up arrow
        // back on as well.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        appConfig = (AppConfig) getApplication();
        AppConfig.getAppConfigInstance().onCreateConnection();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = inflater.inflate(R.layout.view_custom_actionbar_scanner, null);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView title = customNav.findViewById(R.id.title);
        title.setText(getString(R.string.activate));
        ImageView imageViewCamera = customNav.findViewById(R.id.imageView_camera);
        // The camera icon in the action bar does not touch the camera preview. It starts the BLE
        // path through startScanning.
        imageViewCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScanning();
            }
        });
        (getBinding()).imageViewSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCameraSwitch();
            }
        });
        // Restores the torch state saved from an earlier visit. The torch itself only changes when
        // the flash button is pressed.
        this.flashmode = appConfig.isFlashLightOn;
        getSupportActionBar().setCustomView(customNav, layout);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0f);
        commonUtils = new CommonUtils(this);
        cameraView = findViewById(R.id.surface_view);
        barcodeValue = findViewById(R.id.barcode_value);
        bottomSheetLayout = findViewById(R.id.bottom_sheet_layout);
        upDownImage = findViewById(R.id.arrow_view);
        mImageViewFlash = findViewById(R.id.imageView_flash_camera);
        parentLayout = findViewById(R.id.parent_layout);
        mSlidingDrawer = findViewById(R.id.slidingDrawer);
        mSlidingDrawer.setOnDrawerOpenListener(this);
        mSlidingDrawer.setOnDrawerCloseListener(this);
        bottomSheetLayout.setOnClickListener(this);
        setBottomScrollGesture();
        // Only QR and Code 128 formats are decoded, so other symbologies never reach the processor
        // below.
        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE | Barcode.CODE_128).build();

        // The facing set here is a default. The branch below replaces it according to
        // appConfig.Camera.
        mCameraSouceBuilder = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(648, 480).setFacing(CameraSource.CAMERA_FACING_FRONT).setAutoFocusEnabled(true);

        // Any value other than "Front" selects the back camera. The flash button is shown only in
        // that case.
        if (appConfig.Camera.equals("Front")) {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);
            mImageViewFlash.setVisibility(View.GONE);

        } else {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
            mImageViewFlash.setVisibility(View.VISIBLE);

        }
        // The source is only built here. It starts in surfaceCreated, because start needs a
        // surface that is ready.
        cameraSource = mCameraSouceBuilder.build();
        // The surface is created again each time the activity returns to the foreground. That
        // restarts the preview, and surfaceDestroyed stops it so the camera is freed while hidden.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {

                try {


                    // Below API 23, permissions are granted at install, so the camera starts
                    // without a check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            startCameraAndService();
                        } else {
                            // The result arrives in onRequestPermissionsResult under REQUEST_CODE,
                            // which starts the camera on grant.
                            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
                        }
                    } else {
                        startCameraAndService();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();

            }


        });
        // Fetches the Camera on every tap, because onCameraSwitch may have replaced cameraSource
        // since the last tap. Nothing happens while that camera is not open.
        mImageViewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                camera = getCamera(cameraSource);

                if (camera != null) {
                    try {
                        Camera.Parameters param;
                        param = camera.getParameters();
                        // Example: with flashmode false, the torch is set to TORCH and flashmode
                        // becomes true; the next tap sets OFF and flashmode becomes false.
                        param.setFlashMode(!ActiveBarcodeActivity.this.flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(param);
                        // The state flips only after setParameters returns. If it throws,
                        // flashmode and appConfig keep their previous values.
                        ActiveBarcodeActivity.this.flashmode = !ActiveBarcodeActivity.this.flashmode;
                        appConfig.isFlashLightOn = ActiveBarcodeActivity.this.flashmode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // receiveDetections runs on the detector's own thread. All UI work and the checked flag
        // are therefore handled inside a Runnable posted to the UI thread.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                barcodes = detections.getDetectedItems();
                // The Runnable reads this frame's codes: a later frame may replace barcodes
                // before it runs.
                final SparseArray<Barcode> detected = barcodes;
                // Frames with no code are dropped before anything is posted.
                if (barcodes.size() != 0) {


                    barcodeValue.post(new Runnable() {
                        @Override
                        public void run() {

                            Log.i(TAG, "ScanDetected: " + checked);
                            // The checked test and its setting both run on the UI thread. When
                            // many frames post Runnables for one code, only the first finds
                            // checked false; the rest do nothing.
                            if (!checked) {
                                AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                                // The shutter sound plays only in normal ringer mode. Silent and
                                // vibrate modes skip it.
                                switch (audio.getRingerMode()) {
                                    case AudioManager.RINGER_MODE_NORMAL:
                                        MediaActionSound sound = new MediaActionSound();
                                        sound.play(MediaActionSound.SHUTTER_CLICK);
                                        break;
                                }

                                checked = true;
                                // Only the first item of the frame is used, even if several codes
                                // were in view.
                                barcode_id = String.valueOf(detected.valueAt(0).displayValue);

                                // When online, the QR dialog appears and the lookup starts at
                                // once. When offline, a retry message is shown; pressing retry
                                // shows the dialog and calls scanAPI with the stored barcode_id.
                                if (commonUtils.isInternetAvailable(ActiveBarcodeActivity.this)) {
                                    dialog_scan = new Dialog(ActiveBarcodeActivity.this);
                                    commonUtils.showQRDialog(ActiveBarcodeActivity.this, String.valueOf(detected.valueAt(0).displayValue), dialog_scan);
                                    if (detected.size() > 0) {
                                        scanAPI(String.valueOf(detected.valueAt(0).displayValue));
                                    }

                                } else {
                                    commonUtils.showMessage(ActiveBarcodeActivity.this, new CommonUtils.TryAgain() {
                                        @Override
                                        public void tryAgain() {
                                            // Scanning reopens 2 seconds after the retry is
                                            // pressed, while the retried scan call may still be
                                            // running.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    checked = false;
                                                    Log.i(TAG, "ScanFalseOne: " + checked);
                                                }
                                            }, 2000);
                                            dialog_scan = new Dialog(ActiveBarcodeActivity.this);
                                            commonUtils.showQRDialog(ActiveBarcodeActivity.this, barcode_id, dialog_scan);
                                            scanAPI(barcode_id);
                                            if (dialog != null && dialog.isShowing()) {
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });

                }


            }

        });


    }

    /**
     * On API 23 and up, the BLE dialog needs both location permissions. If either is missing, the
     * request goes out under REQUEST_CODE_LOCATION_BLE, and the dialog opens from the permission
     * result once the first permission is granted.
     */
    private void startScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                openBleConnectionDialog();

            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_LOCATION_BLE);
            }
        }else{
            openBleConnectionDialog();
        }
    }

    /**
     * Sets checked first, so the camera preview stops taking codes while the BLE dialog is open.
     */
    private void openBleConnectionDialog(){
        checked = true;
        Log.i(TAG, "ScanPopup: " + checked);
        BleConnectionDialog bleConnectionDialog = new BleConnectionDialog();


        bleConnectionDialog.show(getSupportFragmentManager(), "dialog_scan");

        bleConnectionDialog.setOnBarcodeListen(new BleConnectionDialog.OnBarcodeListen() {
            @Override
            public void barCodeListen(String response) {

                // An empty reply is ignored. A non-empty one is stored in barcode_id and looked
                // up.
                if (!TextUtils.isEmpty(response)){
                    // This dialog is created but never shown, so the isShowing checks in scanAPI
                    // and showPropertyDialog have an object to test.
                    dialog_scan = new Dialog(ActiveBarcodeActivity.this);
                    barcode_id = response;
                    scanAPI(barcode_id);
                }
            }
        });

    }

    // Reads the private Camera instance of the CameraSource via reflection
    private Camera getCamera(CameraSource cameraSource) {

        // Only the first field of type Camera is examined. It returns that field's value, or null
        // while the camera is not open or when reading the field fails.
        Field[] declaredFields = CameraSource.class.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                try {
                    Camera camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        return camera;
                    }

                    return null;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }

        return null;
    }


    /**
     * Starts the preview and then loads the activation log. When offline, the retry message calls
     * this method again, which starts the source once more.
     */
    private void startCameraAndService() throws IOException {

        // cameraSource.start requires the CAMERA permission. Without it, this method returns
        // quietly and leaves the preview blank.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        cameraSource.start(cameraView.getHolder());
        if (commonUtils.isInternetAvailable(this)) {
            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
        } else {
            commonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checked = false;
                            Log.i(TAG, "ScanFalseTwo: " + checked);
                        }
                    }, 2000);

                    try {
                        startCameraAndService();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    /**
     * A CameraSource's facing is fixed when it is built. Switching therefore stops the current
     * source and builds a new one from the same detector. The first branch moves from the front
     * camera to the back one. The flash button is shown only for the back camera.
     */
    private void onCameraSwitch() {

        // The current direction is read from the running source, not from appConfig.Camera.
        // appConfig.Camera is then updated to match the new direction.
        if (cameraSource.getCameraFacing() == CameraSource.CAMERA_FACING_FRONT) {
            appConfig.Camera = "Back";
            mImageViewFlash.setVisibility(View.VISIBLE);
            // Stopping first releases the camera, so the new source can open the other one.
            cameraSource.stop();
            mCameraSouceBuilder = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(648, 480).setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setAutoFocusEnabled(true);
            cameraSource = mCameraSouceBuilder.build();
            try {
                // If the permission is missing, the new source is built but not started, and the
                // preview stays stopped.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                cameraSource.start(cameraView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The reverse switch hides the flash button, because the front camera does not get the
            // torch control.
            cameraSource.stop();
            appConfig.Camera = "Front";
            mImageViewFlash.setVisibility(View.GONE);
            mCameraSouceBuilder = new CameraSource.Builder(this, barcodeDetector).setRequestedPreviewSize(648, 480).setFacing(CameraSource.CAMERA_FACING_FRONT).setAutoFocusEnabled(true);
            cameraSource = mCameraSouceBuilder.build();
            try {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                cameraSource.start(cameraView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * true loads rotate_down and false loads rotate_up. The linear interpolator keeps the rotation
     * speed constant.
     */
    private Animation animationArrowRotateView(boolean isUp) {
        Animation rotate = AnimationUtils.loadAnimation(this, isUp ? R.anim.rotate_down : R.anim.rotate_up);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }


    /**
     * Each call builds a new fragment and stores it in bottomSheetDialogFragment. onResume and a
     * successful activation refresh that fragment. Both frame layouts are passed to it, and
     * setCancelable(false) leaves closing to the fragment's own controls.
     */
    public void openBottomLogSheet() {
        (getBinding()).framelayout1.setVisibility(View.GONE);
        (getBinding()).framelayout.setVisibility(View.VISIBLE);
        bottomSheetDialogFragment = new BottomSheetDialogFragment(this, commonUtils, "ActiveBarcode", (getBinding()).framelayout, (getBinding()).framelayout1, true);
        // The list must be set before show so the sheet has its rows when it appears.
        bottomSheetDialogFragment.setActiveLogResponseList(activeLogResponseList);
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the current source and the detector. A source already replaced by
        // onCameraSwitch is not touched here.
        cameraSource.release();
        barcodeDetector.release();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch reads only grantResults[0]. For the two-permission location requests, that
        // is the coarse-location result.
        if (requestCode == REQUEST_CODE) {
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
                // Denying the camera closes the screen, since both scanning paths start from it.
                onBackPressed();
            }
        }else if (requestCode == REQUEST_CODE_LOCATION_BLE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBleConnectionDialog();
            }
        }else if (requestCode == REQUEST_CODE_location) {
            // Denial leaves lat and lng unchanged, which is 0.0 if no reading was ever taken.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationService locationService = new LocationService(this);
                lat = locationService.getLatitude();
                lng = locationService.getLongitude();
            }
        }else if (requestCode == REQUEST_CODE_location_RunTime) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resumes the activation that Done began before the permission prompt, using the
                // stored scanResponse.
                onDoneClick(scanResponse);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like back, which also finishes the activity.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The response is handled in three ways. Status 200 with data code 200 opens the property
     * dialog. Status 200 with any other code shows the server message once, guarded by isActive.
     * Status 405 sends the user to login and clears the task. A response without a body and a
     * failed call show a message; scanning opens again after OK.
     */
    public void scanAPI(String id) {
        // The progress indicator is hidden first thing in both onResponse and onFailure.
        commonUtils.showProgress1(ActiveBarcodeActivity.this);
        ApiInterface apiService =
                APIClient.getClient().create(ApiInterface.class);

        ScanRequest scanRequest = new ScanRequest();
        scanRequest.setBarcodeId(id);
        CommonUtils utils = new CommonUtils(ActiveBarcodeActivity.this);
        // Arguments in order: bearer token, content type, request body, time zone, and app version
        // from AppConfig.
        Call<ScanV2Response> call = apiService.callScan("Bearer " + utils.getToken(),
                "application/json",
                scanRequest,
                utils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<ScanV2Response>() {
            @Override
            public void onResponse(Call<ScanV2Response> call, final Response<ScanV2Response> response) {
                commonUtils.hideProgress1();
                ScanV2Response resource = response.body();
                if (resource != null) {
                    if (resource.getStatus() == Constant.Companion.getSUCCESS_CODE()) {

                        if (resource.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {

                            // showPropertyDialog also hides the progress indicator and dismisses
                            // dialog_scan.
                            showPropertyDialog(ActiveBarcodeActivity.this, response.body());

                        } else if (!isActive) {
                            isActive = true;

                            if (dialog_scan != null && dialog_scan.isShowing()) {
                                dialog_scan.dismiss();
                            }
                            commonUtils.showMessage(resource.getData().getResponsemsg(), getResources().getString(R.string.ok), false,
                                    ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                isActive = false;
                                                // The 2-second delay after OK keeps a code still in
                                                // front of the camera from being read again at once.
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        checked = false;
                                                        Log.i(TAG, "ScanFalseThree: " + checked);
                                                    }
                                                }, 2000);
                                                dialog.dismiss();
                                            }
                                        }
                                    });
                        }
                    } else if (resource.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        if (dialog_scan != null && dialog_scan.isShowing()) {
                            dialog_scan.dismiss();
                        }

                        commonUtils.showMessage(resource.getData().getResponsemsg(), "Ok", false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checked = false;
                                            Log.i(TAG, "ScanFalseFour: " + checked);
                                        }
                                    }, 2000);
                                    // NEW_TASK together with CLEAR_TASK removes this screen and
                                    // the rest of the task, so back cannot return here without
                                    // logging in.
                                    Intent intent = new Intent(ActiveBarcodeActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }

                } else {
                    // No body (an HTTP error status): the scan failed, so scanning opens again
                    // after OK as on a failed call.
                    if (dialog_scan != null && dialog_scan.isShowing()) {
                        dialog_scan.dismiss();
                    }
                    commonUtils.showMessage(getString(R.string.server_issue), getResources().getString(R.string.ok), false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        checked = false;
                                    }
                                }, 2000);
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ScanV2Response> call, Throwable t) {
                commonUtils.hideProgress1();
                if (dialog_scan != null && dialog_scan.isShowing()) {
                    dialog_scan.dismiss();
                }
                Log.i("Login", "onFailure: " + t.toString());
                // The throwable's text is shown to the user as it is.
                commonUtils.showMessage(t.toString(), getResources().getString(R.string.ok), false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checked = false;
                                    Log.i(TAG, "ScanFalseFive: " + checked);
                                }
                            }, 2000);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the activation request from fields filled by the Done handler and from scanResponse.
     * Example for TOWN_HOME (4): building is first set from the field and then blanked, floor is
     * floor_no, building address is "", and the unit address is editText_building's text. For
     * SINGLE_FAMILY_HOME (1), building and floor are empty.
     */
    private void CallApiActiveQRCode(ScanV2Response resource, int callType) {
        commonUtils.showProgress1(ActiveBarcodeActivity.this);
        ApiInterface apiService =
                APIClient.getClient().create(ApiInterface.class);
        Log.i(TAG, "CallApiActiveQRCode: "+lat+ " "+lng);
        ActiveRequest activeRequest = new ActiveRequest();
        activeRequest.setAddress1(address1);
        activeRequest.setAddress2(address2);
        // barcode_id is the code from the camera, the retry path or the BLE reply, whichever set
        // it last.
        activeRequest.setBarcodeId(barcode_id);
        activeRequest.setLatitude(String.valueOf(lat));
        activeRequest.setLongitude(String.valueOf(lng));

            // address_unit is trimmed text limited to 10 letters or digits by the filter in
            // showPropertyDialog.
            activeRequest.setUnitNumber(address_unit);
            activeRequest.setType(String.valueOf(scanResponse.getData().getType()));
            // Every type other than single family sends building and floor. TOWN_HOME blanks
            // building again further down.
            if (scanResponse.getData().getType() != SINGLE_FAMILY_HOME) {
                activeRequest.setBuilding(building);
                activeRequest.setFloor(floor_no);
            } else {
                activeRequest.setBuilding("");
                activeRequest.setFloor("");
            }

            if (scanResponse.getData().getType() == GARDEN_STYLE_APARTMENT || scanResponse.getData().getType() == HIGH_RISE_APARTMENT) {
                activeRequest.setBuildingAddress(editText_building_address.getText().toString());

                // Garden style apartments use the id picked in the spinner, which stays 0 if
                // nothing was picked. High rise apartments use the first building in the scan
                // response, or 0 (the typed building) when the response lists none.
                if (scanResponse.getData().getType() == GARDEN_STYLE_APARTMENT || scanResponse.getData().getBuildingname().isEmpty()){
                    activeRequest.setBuildingId(buildingId);
                }else {
                    activeRequest.setBuildingId(scanResponse.getData().getBuildingname().get(0).getId());
                }
            } else {
                activeRequest.setBuildingAddress("");
            }

            if (scanResponse.getData().getType() == TOWN_HOME ){
                activeRequest.setUnitAddress(editText_building.getText().toString());
                activeRequest.setBuilding("");
            } else {
                activeRequest.setUnitAddress("");
            }


        CommonUtils utils = new CommonUtils(ActiveBarcodeActivity.this);
        Call<ActiveResponse> call = apiService.callActiveCode("Bearer " + utils.getToken(),
                "application/json",
                activeRequest, utils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<ActiveResponse>() {
            @Override
            public void onResponse(Call<ActiveResponse> call, Response<ActiveResponse> response) {

                commonUtils.hideProgress1();
                // Runs on any HTTP reply: the form closes and scanning reopens at once, whatever
                // the result.
                dialog.dismiss();
                checked = false;
                ActiveResponse resource = response.body();
                // Resetting here keeps a spinner choice from one activation from carrying over
                // into the next.
                buildingId = 0;
                if (resource != null) {
                    if (resource.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // The response code is compared here as the string "200". scanAPI instead
                        // compares its code with the numeric SUCCESS_CODE.
                        if (resource.getData().getResponsecode().equals("200")) {
                            Toast.makeText(ActiveBarcodeActivity.this, resource.getData().getResponsemsg(), Toast.LENGTH_LONG).show();
                            new Timer().schedule(new TimerTask()
                            {
                                @Override
                                public void run()
                                {
                                    checked = false;
                                }
                            }, 3000);

                            // Reloads the activation log so the sheet can include this activation.
                            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
                        } else {
                            // Only one refusal message is shown at a time.
                            if (!isAlreadyActive) {
                                isAlreadyActive = true;
                                commonUtils.showMessage(resource.getData().getResponsemsg(), getResources().getString(R.string.ok),
                                        false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    isAlreadyActive = false;
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checked = false;
                                                            Log.i(TAG, "ScanFalseSix: " + checked);
                                                        }
                                                    }, 2000);
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                            }

                        }
                    } else if (resource.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {

                        commonUtils.showMessage(resource.getData().getResponsemsg(), "OK", false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            checked = false;
                                            Log.i(TAG, "ScanFalseSeven: " + checked);
                                        }
                                    }, 2000);
                                    Intent intent = new Intent(ActiveBarcodeActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                } else {
                    // No body (an HTTP error status): the unit was not activated.
                    commonUtils.showMessage(getString(R.string.server_issue), getResources().getString(R.string.ok), false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ActiveResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                // As in onResponse, the form closes and checked clears before the error is shown.
                dialog.dismiss();
                checked = false;
                Log.i("Login", "onFailure: " + t.toString());
                commonUtils.showMessage(t.toString(), getResources().getString(R.string.ok), false, ActiveBarcodeActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checked = false;
                                    Log.i(TAG, "ScanFalseEight: " + checked);
                                }
                            }, 2000);
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    public void showPropertyDialog(Activity activity, final ScanV2Response resource) {

        commonUtils.hideProgress1();


        // Saved so CallApiActiveQRCode and the permission result for code 102 can read this
        // response later.
        scanResponse = resource;

        // Takes a location reading now if both permissions are held. Otherwise it requests them
        // under REQUEST_CODE_location. onDoneClick takes a fresh reading in any case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                LocationService locationService = new LocationService(this);
                lat = locationService.getLatitude();
                lng = locationService.getLongitude();

            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_CODE_location);

            }
        }else{
            LocationService locationService = new LocationService(this);
            lat = locationService.getLatitude();
            lng = locationService.getLongitude();

        }

        // dialog_scan is not null here, because every caller of scanAPI creates it first.
        if (dialog_scan.isShowing()){
            dialog_scan.dismiss();
        }

        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        // A new dialog is built for every response. setCancelable(false) means only Cancel or a
        // completed Done closes it.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_property);
        Window window = dialog.getWindow();
        // The dialog fills the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setBackgroundDrawableResource(R.drawable.dialog_boarder);

        editText_address1 = (EditText) dialog.findViewById(R.id.editText_address1);
        editText_address2 = (EditText) dialog.findViewById(R.id.editText_address_2);
        editText_address_unit = (EditText) dialog.findViewById(R.id.editText_address_unit);
        textview_property_name = (TextView) dialog.findViewById(R.id.textView_propertyName);
        editText_floor = (EditText) dialog.findViewById(R.id.editText_floor);
        editText_building = (EditText) dialog.findViewById(R.id.editText_building);
        editText_building_address = (EditText) dialog.findViewById(R.id.editText_building_address);
        appCompatSpinnerBuilding = (AppCompatSpinner) dialog.findViewById(R.id.spinner_building);
        mTextViewBuildingTitle = (TextView) dialog.findViewById(R.id.textview_building);
        mTextViewBuildingAddressTitle = (TextView) dialog.findViewById(R.id.textview_building_address);
        mTextViewFloorTitle = (TextView) dialog.findViewById(R.id.textview_floor);

        mViewFive = dialog.findViewById(R.id.view5);
        mViewFour = dialog.findViewById(R.id.view4);
        mViewSix = dialog.findViewById(R.id.view6);

        // Single-family homes hide the building, floor and divider views. All other types show
        // them; later branches may hide some again.
        if (resource.getData().getType() == SINGLE_FAMILY_HOME) {
            mTextViewBuildingTitle.setVisibility(View.GONE);
            mViewFour.setVisibility(View.GONE);
            editText_building.setVisibility(View.GONE);
            appCompatSpinnerBuilding.setVisibility(View.GONE);
            mTextViewFloorTitle.setVisibility(View.GONE);
            editText_floor.setVisibility(View.GONE);
            mViewFive.setVisibility(View.GONE);
        } else {
            mTextViewBuildingTitle.setVisibility(View.VISIBLE);
            mViewFour.setVisibility(View.VISIBLE);
            editText_building.setVisibility(View.VISIBLE);
            appCompatSpinnerBuilding.setVisibility(View.VISIBLE);
            mTextViewFloorTitle.setVisibility(View.VISIBLE);
            editText_floor.setVisibility(View.VISIBLE);
            mViewFive.setVisibility(View.VISIBLE);
        }

        // Only garden-style and high-rise apartments show the building address row.
        if (resource.getData().getType() == GARDEN_STYLE_APARTMENT || resource.getData().getType() == HIGH_RISE_APARTMENT ) {
            mTextViewBuildingAddressTitle.setVisibility(View.VISIBLE);
            editText_building_address.setVisibility(View.VISIBLE);
            mViewSix.setVisibility(View.VISIBLE);
        } else {
            mTextViewBuildingAddressTitle.setVisibility(View.GONE);
            editText_building_address.setVisibility(View.GONE);
            mViewSix.setVisibility(View.GONE);
        }



        // Unit field accepts letters and digits only
        InputFilter filterAlphabet = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Any letter or digit passes. One other character makes the filter return "",
                // which drops the whole inserted chunk; for example, pasting "A-1" inserts
                // nothing. Returning null keeps the input as typed.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // The length filter runs after the character filter and caps the unit at 10 characters.
        editText_address_unit.setFilters(new InputFilter[]{filterAlphabet, new InputFilter.LengthFilter(10)});



        // Position 0 is an empty entry, so the spinner starts with no building. Example: buildings
        // North (id 5) and South (id 6) give the list ["", "North", "South"] and the map
        // North→(address, 5), South→(address, 6).
        if (resource.getData().getBuildingname().size() > 0) {

            List<String> list = new ArrayList<String>();
            list.add("");
            final CustomAdapter dataAdapter;
            buildingHash = new HashMap<>();
            for (int i = 0; i < resource.getData().getBuildingname().size(); i++) {
                String buildingName = resource.getData().getBuildingname().get(i).getBuildingName();
                String buildingAddress = resource.getData().getBuildingname().get(i).getAddress();
                int id = resource.getData().getBuildingname().get(i).getId();

                BuildingModel buildingModel = new BuildingModel(buildingAddress, id);
                buildingHash.put(buildingName, buildingModel);
                list.add(buildingName);
            }

            dataAdapter = new CustomAdapter(ActiveBarcodeActivity.this, android.R.layout.simple_spinner_item, list, 0);

            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            appCompatSpinnerBuilding.setAdapter(dataAdapter);
            // Town homes use the text field for a unit address, not a building. High-rise
            // apartments show the first building read-only. Garden-style apartments, in the last
            // branch, use the spinner.
            if (resource.getData().getType() == SINGLE_FAMILY_HOME) {
                appCompatSpinnerBuilding.setVisibility(View.GONE);
                editText_building.setVisibility(View.GONE);
            }else if (resource.getData().getType() == TOWN_HOME) {
                appCompatSpinnerBuilding.setVisibility(View.INVISIBLE);
                editText_building.setVisibility(View.VISIBLE);
                mTextViewFloorTitle.setVisibility(View.GONE);
                editText_floor.setVisibility(View.GONE);
                mViewFive.setVisibility(View.GONE);
                mTextViewBuildingTitle.setText(getString(R.string.unit_address));

                editText_building.setText(resource.getData().getUnitAddress());
            }else if (resource.getData().getType() == HIGH_RISE_APARTMENT){
                appCompatSpinnerBuilding.setVisibility(View.INVISIBLE);
                editText_building.setVisibility(View.VISIBLE);
                editText_building.setEnabled(false);
                // list.get(1) exists because the list holds at least one building. Its address
                // fills the building-address field.
                if (list.get(1) != null) {
                    editText_building.setText(list.get(1));
                    editText_building_address.setText(buildingHash.get(list.get(1)).getBuildingAddress());
                }
            } else {
                appCompatSpinnerBuilding.setVisibility(View.VISIBLE);
                editText_building.setVisibility(View.INVISIBLE);
            }
        } else {
            // With no buildings listed, only garden-style and high-rise apartments reach the last
            // branch. It shows an editable text field for typing a building.
            if (resource.getData().getType() == SINGLE_FAMILY_HOME) {
                appCompatSpinnerBuilding.setVisibility(View.GONE);
                editText_building.setVisibility(View.GONE);
            }else if (resource.getData().getType() == TOWN_HOME) {
                appCompatSpinnerBuilding.setVisibility(View.INVISIBLE);
                editText_building.setVisibility(View.VISIBLE);
                mTextViewFloorTitle.setVisibility(View.GONE);
                editText_floor.setVisibility(View.GONE);
                mViewFive.setVisibility(View.GONE);
                mTextViewBuildingTitle.setText(getString(R.string.unit_address));
                editText_building.setText(resource.getData().getUnitAddress());
            } else {
                appCompatSpinnerBuilding.setVisibility(View.INVISIBLE);
                editText_building.setVisibility(View.VISIBLE);
            }
        }
        // Address 2 is read-only and can only be filled from the response below.
        editText_address2.setEnabled(false);

        // The empty first entry is skipped by the isEmpty test, so a selection at position 0
        // changes nothing. A real choice sets buildingAddress, buildingId and the building-address
        // field from buildingHash.
        appCompatSpinnerBuilding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

                if (!appCompatSpinnerBuilding.getSelectedItem().toString().equals("Select Building")) {
                    building = appCompatSpinnerBuilding.getSelectedItem().toString();
                    // Walking every entry gives the same match as looking up the selected name
                    // directly.
                    for (Map.Entry<String, BuildingModel> entry : buildingHash.entrySet()) {
                        if (!building.isEmpty()) {
                            if (entry.getKey().equals(building)) {
                                buildingAddress = entry.getValue().getBuildingAddress();
                                buildingId = entry.getValue().getBuildingId();
                                editText_building_address.setText(buildingAddress);

                            }
                        }
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        // Cancel goes to this activity's onClick. Done is handled inline below.
        textView_cancel = (TextView) dialog.findViewById(R.id.text_cancel);
        textView_done = (TextView) dialog.findViewById(R.id.text_done);
        textView_cancel.setOnClickListener(this);
        textView_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // building is replaced by the text field only when that field is non-empty.
                // Example: a garden-style dialog with "North" chosen and an empty hidden text
                // field still sends "North".
                address1 = editText_address1.getText().toString().trim();
                address2 = editText_address2.getText().toString().trim();
                address_unit = editText_address_unit.getText().toString().trim();
                floor_no = editText_floor.getText().toString().trim();
                if (!editText_building.getText().toString().isEmpty()){
                    building = editText_building.getText().toString().trim();
                }

                // Each check runs before the && test, so all three fields are checked on every
                // tap. The activation goes ahead only when all three return true.
                boolean addressLine1Check = commonUtils.isEmpty(ActiveBarcodeActivity.this, editText_address1, "Address 1 is mandatory.");
                boolean addressLine2Check = commonUtils.isEmpty(ActiveBarcodeActivity.this, editText_address2, "Address 2 is mandatory.");
                boolean addressLine3Check = commonUtils.isEmpty(ActiveBarcodeActivity.this, editText_address_unit, "Address Unit is mandatory.");

                if (addressLine1Check && addressLine2Check && addressLine3Check) {

                    // A missing location permission sends the request under code 102. The
                    // permission result then continues the same activation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                                checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            onDoneClick(resource);
                        } else {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                                    REQUEST_CODE_location_RunTime);

                        }
                    }else{
                        onDoneClick(resource);
                    }

                }
            }
        });


        // Prefills the form from the response and places the cursor at the end of address 1.
        if (resource.getData().getAddress1() != null) {
            editText_address1.setText(resource.getData().getAddress1());
            editText_address1.setSelection(editText_address1.getText().length());
        }
        if (resource.getData().getAddress2() != null) {
            editText_address2.setText(resource.getData().getAddress2());
        }
        if (resource.getData().getUnit() != null) {
            editText_address_unit.setText(resource.getData().getUnit());
        }
        if (resource.getData().getPropertyName() != null) {
            textview_property_name.setText(resource.getData().getPropertyName());
        }
        dialog.show();


    }

    /**
     * Always takes a fresh location reading before calling the activation API. When offline, the
     * retry runs the same call and reopens scanning after 2 seconds.
     */
    public void onDoneClick(final ScanV2Response resource) {
        LocationService locationService = new LocationService(this);
         lat = locationService.getLatitude();
         lng = locationService.getLongitude();
        if (commonUtils.isInternetAvailable(ActiveBarcodeActivity.this)) {
            CallApiActiveQRCode(resource, 0);
        } else {
            commonUtils.showMessage(ActiveBarcodeActivity.this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checked = false;
                            Log.i(TAG, "ScanFalseNine: " + checked);
                        }
                    }, 2000);
                    CallApiActiveQRCode(resource, 0);
                }
            });
        }
    }


    /**
     * Cancel closes the form and reopens scanning 2 seconds later. A tap on the bottom strip opens
     * the log sheet with the latest list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checked = false;
                        Log.i(TAG, "ScanFalseTen: " + checked);
                    }
                }, 2000);
                dialog.dismiss();
                break;
            case R.id.bottom_sheet_layout:
                activeLogResponseList = commonUtils.activeLogResponseList;
                openBottomLogSheet();
                break;
        }

    }

    /**
     * The bottom sheet fragment calls this as it opens or closes. true plays rotate_down and false
     * plays rotate_up on the arrow.
     */
    @Override
    public void bottomSheetOpenOrClose(boolean isUpPress) {
        if (isUpPress) {
            upDownImage.startAnimation(animationArrowRotateView(true));
        } else {
            upDownImage.startAnimation(animationArrowRotateView(false));
        }
    }


    /**
     * Every touch on the parent layout goes to the gesture detector. An upward swipe opens the log
     * sheet; a downward swipe only logs.
     */
    public void setBottomScrollGesture() {

        gestureDetector = new GestureDetector(this, new OnSwipeTouchListener() {
            @Override
            public boolean onSwipe(Direction direction) {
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
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Returning true claims every touch on the parent layout, so the detector sees the
                // whole gesture.
                return true;
            }
        });

    }

    /**
     * While the drawer is open, the bottom strip and the parent layout are disabled.
     * onDrawerClosed enables them again.
     */
    @Override
    public void onDrawerOpened() {

        Log.i(TAG, "onDrawerOpened: ");
        bottomSheetLayout.setEnabled(false);
        parentLayout.setEnabled(false);

    }

    @Override
    public void onDrawerClosed() {

        Log.i(TAG, "onDrawerClosed: ");
        bottomSheetLayout.setEnabled(true);
        parentLayout.setEnabled(true);

    }

    /**
     * BindingActivity inflates this layout and binds the view model to BR.viewModel, the variable
     * returned below.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_active_barcode;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    /**
     * The log refreshes only once a bottom sheet has been created. This refresh passes false,
     * where the first load and a successful activation pass true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
        Log.i(TAG, "ScanResume: " + checked);
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment.refreshAdapter();
            commonUtils.callActiveLogService(false, bottomSheetDialogFragment);
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so CommonUtils can handle requests it started itself.
        commonUtils.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.i(TAG, "ScanPause: " + checked);
        if (commonUtils != null) {
            // Closes any dialog CommonUtils is showing, so it does not outlive the paused screen.
            commonUtils.dismissDailog();
        }

    }


    /**
     * Wraps the base context in the saved language, so resources load in the user's chosen locale.
     * The locale is then applied to this activity as well.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
