/*
 * Scans QR and Code 128 barcodes from a live camera preview, or takes a code from a Bluetooth scan
 * dialog, and reports each code to the server as a violation together with the device's latitude
 * and longitude. Surface creation starts the camera once permissions are granted, and it also
 * loads the active log shown in a bottom sheet. Each detection then passes through a
 * location-permission check and the isCheck gate before CallApiViolation runs. A successful reply
 * opens a result dialog that finishes the activity. The camera facing and torch state are kept in
 * AppConfig, and the class also holds helpers for photos: rotating, stamping text, saving and
 * resolving content URIs to file paths.
 */
package com.elvetor.trashscan.ui.violation;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityViolationBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseBindingActivity;
import com.elvetor.trashscan.ui.active.ble.BleConnectionDialog;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.camera.TrashCameraActivity;
import com.elvetor.trashscan.ui.camera.UploadPhotoAdapter;
import com.elvetor.trashscan.ui.galleryimagepicker.GalleryPickerActivity;
import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;
import com.elvetor.trashscan.utils.OnSwipeTouchListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides handling its own clicks, the activity receives bottom-sheet open/close events that
 * animate the arrow, drawer open/close events that enable or disable the layouts, and photo-list
 * changes from the upload adapter.
 */
public class ViolationActivity extends BaseBindingActivity<ActivityViolationBinding, ViolationActivityVM> implements View.OnClickListener, BottomSheetDialogFragment.OnBottomShitOpenOrClose, SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener, UploadPhotoAdapter.OnClickListener {

    private AudioManager manager;
    private boolean VolIsMute;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    GestureDetector gestureDetector;
    RelativeLayout parentLayout, bottomSheetLayout;
    /**
     * Static, and assigned in both onCreate overloads, so getContext returns the most recently
     * created instance of this activity.
     */
    private static Context context;
    /**
     * These request codes tell the answers apart in onRequestPermissionsResult. REQUEST_CODE is
     * camera plus storage at surface creation. The two location codes separate the
     * Bluetooth-dialog path from the scan path. REQUEST_CODE_CAMERA and REQUEST_CODE_GALLERY come
     * from the photo chooser.
     */
    private static final int REQUEST_CODE = 100;
    private static final int REQUEST_CODE_CAMERA = 105;
    private static final int REQUEST_CODE_GALLERY = 106;
    private static final int REQUEST_CODE_LOCATION_BLE = 1010;
    private static final int REQUEST_CODE_location = 101;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceView cameraView;
    private TextView barcodeValue;
    /**
     * Holds the last code seen, from a camera frame or the Bluetooth dialog. The
     * location-permission answer and callSubmitViolationApi read it later, so it must be set
     * before either runs.
     */
    private String barcode_id;
    private CommonUtils commonUtils;
    /**
     * Copied from commonUtils just before the bottom sheet opens, so the sheet shows the list as
     * it stood at that moment.
     */
    private ArrayList<ActiveLogResponse.Records> activeLogResponseList;
    private ImageView imageView_violation, imageView_backArrow;
    private LinearLayout linearLayout_addImage, linearLayout_addMoreView;

    ViolationActivityVM mViolationActivityVM;
    private RecyclerView recyclerview_imagelist;
    /**
     * Passed as the "captured_images" extra to the camera and gallery screens, and replaced
     * whenever the upload adapter reports a new list through onPhotoClick.
     */
    private ArrayList<ImageModel> capturedImages;


    public static final int PICK_IMAGE = 12232;
    private static final int REQUEST_IMAGE_CAPTURE = 12231;
    private File photoFile;
    private String imageType;
    private String encodedImage;
    private Uri uri;
    private MultipartBody.Part body;
    private CommonUtils mCommonUtils;
    private UploadPhotoAdapter mUploadPhotoAdapter;

    private SlidingDrawer mSlidingDrawer;
    ImageView upDownImage;
    /**
     * Gate against repeat submissions: set true when a violation request starts, and set back to
     * false only when a reply dialog is acknowledged, the request succeeds, or the back arrow is
     * pressed. While it is true, further frames of the same code send nothing.
     */
    private boolean isCheck = false;
    private Dialog dialog, dialog_chooseImg;
    private LinearLayout mLinearLayout_camera, mLinearLayout_gallery;
    private TextView textView_choose_img, mTextView_cancel, textView_chngeImg;
    /**
     * Kept as a field because onCameraSwitch replaces both the builder and the source built from
     * it.
     */
    private CameraSource.Builder mCameraSouceBuilder;
    private ImageView mImageViewFlash;
    private AppConfig appConfig;

    /**
     * Rotates through a Matrix with filtering and recycles the input, so the caller must use only
     * the returned bitmap. For 90 or 270 degrees the width and height swap, so a 640x480 image
     * becomes 480x640.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Queries only the "_data" column and returns the first row's value. It returns null when the
     * query gives no cursor, no rows or throws. The finally block closes the cursor even when the
     * method returns from inside the try.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null)
                cursor.close();

        }
        return null;
    }

    /**
     * Each authority check calls equals on the constant, so a URI with a null authority simply
     * gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Factory the binding base class calls for the view model; it stores this activity in the
     * static context before the model is built.
     */
    @Override
    public ViolationActivityVM onCreate() {
        context = this;
        return new ViolationActivityVM(this);
    }

    /**
     * Start at 0.0 and are refreshed only on the camera-scan path and in the location-permission
     * answer. A Bluetooth code is therefore sent with the previous fix, or "0.0"/"0.0" if none was
     * read.
     */
    Double lat = 0.0, lng = 0.0;
    /**
     * Tracks whether the torch was last switched on. It is seeded from AppConfig so the toggle
     * below flips from the state saved across screens.
     */
    boolean flashmode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model comes from the binding base, which super.onCreate has already set up.
        mViolationActivityVM = getViewModel();

        appConfig = (AppConfig) getApplication();
        AppConfig.getAppConfigInstance().onCreateConnection();

        // Replaces the default title with a custom view whose camera icon starts the
        // Bluetooth-scanner path rather than the on-screen camera.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View mCustomView = mInflater.inflate(R.layout.view_custom_actionbar_scanner, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        context = this;
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.title);
        mTitleTextView.setText(getString(R.string.violation));
        ImageView imageView_camera = (ImageView) mCustomView.findViewById(R.id.imageView_camera);
        imageView_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScanning();
            }
        });

        getBinding().imageViewSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCameraSwitch();
            }
        });

        flashmode = appConfig.isFlashLightOn;

        getSupportActionBar().setCustomView(mCustomView, params);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCommonUtils = new CommonUtils(this);

        cameraView = (SurfaceView) findViewById(R.id.surface_view);
        barcodeValue = (TextView) findViewById(R.id.barcode_value);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
        bottomSheetLayout = (RelativeLayout) findViewById(R.id.bottom_sheet_layout);
        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.slidingDrawer);
        upDownImage = (ImageView) findViewById(R.id.arrow_view);
        mImageViewFlash = findViewById(R.id.imageView_flash_camera);

        mSlidingDrawer.setOnDrawerOpenListener(this);
        mSlidingDrawer.setOnDrawerCloseListener(this);

        bottomSheetLayout.setOnClickListener(this);

        manager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        VolIsMute = false;
        commonUtils = new CommonUtils(this);

        // The format flags are combined with a bitwise OR, so the detector reports only QR and
        // Code 128 symbols.
        barcodeDetector =
                new BarcodeDetector.Builder(this)
                        .setBarcodeFormats(Barcode.QR_CODE | Barcode.CODE_128)
                        .build();
        // The builder defaults to the front camera, and the saved choice below overrides it. The
        // 648x480 preview size is a request; CameraSource picks the closest size the device
        // supports.
        mCameraSouceBuilder = new CameraSource
                .Builder(this, barcodeDetector)
                .setRequestedPreviewSize(648, 480)
                .setFacing(CameraSource.CAMERA_FACING_FRONT)
                .setAutoFocusEnabled(true);

        // Only the exact string "Front" selects the front camera; any other stored value falls to
        // the back camera. The flash button is shown only for the back camera.
        if (appConfig.Camera.equals("Front")) {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_FRONT);
            mImageViewFlash.setVisibility(View.GONE);
        } else {
            mCameraSouceBuilder.setFacing(CameraSource.CAMERA_FACING_BACK);
            mImageViewFlash.setVisibility(View.VISIBLE);
        }
        // Built but not started here. Starting needs the surface, which surfaceCreated supplies.
        cameraSource = mCameraSouceBuilder.build();
        mImageViewFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Camera is fetched again on every tap, because it exists only while the
                // source is running and onCameraSwitch replaces the source. flashmode flips only
                // after setParameters succeeds, so a failed change leaves the recorded state as it
                // was.
                camera = getCamera(cameraSource);
                if (camera != null) {
                    try {
                        Camera.Parameters parameters = camera.getParameters();
                        parameters.setFlashMode(!flashmode ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                        camera.setParameters(parameters);
                        flashmode = !flashmode;
                        appConfig.isFlashLightOn = flashmode;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The preview surface drives the camera's lifecycle: creation starts it once permissions
        // allow, and destruction stops it.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    // On Marshmallow and later both camera and storage-read must already be
                    // granted. Otherwise they are requested under REQUEST_CODE, and the camera
                    // starts later from onRequestPermissionsResult.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (ContextCompat.checkSelfPermission(ViolationActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ViolationActivity.this, getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                            startCameraAndService();

                        } else {
                            requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission()}, REQUEST_CODE);
                        }
                    } else {
                        startCameraAndService();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Stopping here frees the camera whenever the surface goes away, for example when
                // the activity leaves the screen; a new surfaceCreated starts it again.
                cameraSource.stop();
            }
        });
        // Detections arrive off the main thread, so the handling is posted through barcodeValue to
        // run on the UI thread.
        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // Only the first detected item is used. barcode_id is overwritten on every frame
                // with a code, even while isCheck blocks sending.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    barcodeValue.post(new Runnable() {
                        @Override
                        public void run() {

                            barcode_id = String.valueOf(barcodes.valueAt(0).displayValue);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                // Both coarse and fine location must be granted. A new
                                // LocationService is created on each frame to read the current fix
                                // before the gate is checked.
                                if (ContextCompat.checkSelfPermission(ViolationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ViolationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    LocationService locationService = new LocationService(ViolationActivity.this);
                                    lat = locationService.getLatitude();
                                    lng = locationService.getLongitude();

                                    // Only the first frame after a reset plays the sound and calls
                                    // the API. Later frames find isCheck true and do nothing until
                                    // a reply dialog clears it.
                                    if (!isCheck) {
                                        isCheck = true;
                                        playSound();
                                        CallApiViolation(barcode_id);
                                    }
                                } else {
                                    // The answer arrives under REQUEST_CODE_location, whose
                                    // handler reads the location and sends the barcode_id stored
                                    // just above.
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_location);
                                }
                            } else {
                                LocationService locationService = new LocationService(ViolationActivity.this);
                                lat = locationService.getLatitude();
                                lng = locationService.getLongitude();
                                if (!isCheck) {
                                    isCheck = true;
                                    playSound();
                                    CallApiViolation(barcode_id);
                                }
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * A new MediaActionSound is created on each call, and it plays only when the ringer is in
     * normal mode, so silent and vibrate stay quiet.
     */
    public void playSound() {
        // Play the sound only in normal ringer mode
        if (((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            new MediaActionSound().play(MediaActionSound.START_VIDEO_RECORDING);
        }
    }

    /**
     * Location permission is required before the Bluetooth scanner dialog opens. If it is missing,
     * the dialog opens from the REQUEST_CODE_LOCATION_BLE answer when index 0 is granted.
     */
    private void startScanning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ViolationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                openBleConnectionDialog();
            } else {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION_BLE);
            }
        } else {
            openBleConnectionDialog();
        }
    }

    /**
     * Open Barcode dialog.
     *
     */
    private void openBleConnectionDialog() {
        // Empty codes are ignored. Unlike the camera path, a code from this dialog neither sets
        // isCheck nor refreshes lat and lng before the call.
        BleConnectionDialog bleDialog = new BleConnectionDialog();
        bleDialog.show(getSupportFragmentManager(), "dialog_scan");
        bleDialog.setOnBarcodeListen(new BleConnectionDialog.OnBarcodeListen() {
            @Override
            public void barCodeListen(String barCode) {
                if (!TextUtils.isEmpty(barCode)) {
                    barcode_id = barCode;
                    CallApiViolation(barCode);
                }
            }
        });
    }

    private Camera camera = null;

    // Reads the private Camera field of the CameraSource via reflection
    private Camera getCamera(@NonNull CameraSource cameraSource) {
        // Only the first declared field of type Camera is examined: its value is returned, or null
        // while the source is not running. An access failure is logged and the loop ends, so the
        // method also returns null then.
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
     * The camera permission is checked again because this method is also reached from the
     * permission answer. After the preview starts, the active log loads at once when online; when
     * offline, a retry message is shown, and its retry calls the service without checking
     * connectivity again. The fragment passed in stays null until openBottomLogSheet has run.
     */
    private void startCameraAndService() throws IOException {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        cameraSource.start(cameraView.getHolder());
        if (commonUtils.isInternetAvailable(ViolationActivity.this)) {
            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
        } else {
            commonUtils.showMessage(ViolationActivity.this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
                }
            });
        }
    }


    /**
     * getCameraFacing() returning CAMERA_FACING_FRONT means this branch switches to the back
     * camera. A CameraSource keeps its facing for its whole life, so a switch stops the old source
     * and builds a new one on the same detector and surface.
     */
    private void onCameraSwitch() {
        if (cameraSource.getCameraFacing() == CameraSource.CAMERA_FACING_FRONT) {
            // The choice is saved in AppConfig so the next onCreate builds the source with the
            // same facing. The flash button follows, because the torch is offered only on the back
            // camera.
            appConfig.Camera = "Back";
            mImageViewFlash.setVisibility(View.VISIBLE);
            // The old source is stopped before the new one is built and started on the same
            // holder, so the camera is freed before it is opened again.
            cameraSource.stop();
            mCameraSouceBuilder = new CameraSource
                    .Builder(this, barcodeDetector)
                    .setRequestedPreviewSize(648, 480)
                    .setFacing(CameraSource.CAMERA_FACING_BACK)
                    .setAutoFocusEnabled(true);
            cameraSource = mCameraSouceBuilder.build();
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
            mCameraSouceBuilder = new CameraSource
                    .Builder(this, barcodeDetector)
                    .setRequestedPreviewSize(648, 480)
                    .setFacing(CameraSource.CAMERA_FACING_FRONT)
                    .setAutoFocusEnabled(true);
            cameraSource = mCameraSouceBuilder.build();
            try {
                cameraSource.start(cameraView.getHolder());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follows the order of the requested permissions. For REQUEST_CODE, index 0
        // is CAMERA; for the two location codes it is ACCESS_COARSE_LOCATION. Refusing the camera
        // here leaves the screen through onBackPressed. A request made while another is still
        // shown is answered at once with empty arrays (cancelled); the shown one answers later, so
        // an empty answer to these three codes is skipped.
        if (requestCode == REQUEST_CODE && grantResults.length > 0) {
            // Only index 0, the camera, decides this case; the storage answer at index 1 is not
            // consulted here.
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
                onBackPressed();
            }
        } else if (requestCode == REQUEST_CODE_LOCATION_BLE && grantResults.length > 0) {
            // Only the coarse-location answer at index 0 is checked before the Bluetooth scanner
            // dialog opens.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openBleConnectionDialog();
            }
        } else if (requestCode == REQUEST_CODE_location && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A fresh fix is read, and the code sent is the barcode_id stored by the frame
                // that asked for the permission.
                LocationService locationService = new LocationService(this);
                lat = locationService.getLatitude();
                lng = locationService.getLongitude();

                // Behind isCheck like a scan, so frames of the same code do not send it again.
                isCheck = true;
                CallApiViolation(barcode_id);
            } else {
                Toast.makeText(this, getString(R.string.violation_unsuccessful), Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // The order matches the request: index 0 is the camera and index 1 is storage-read. On
            // Android 10 and later two permissions are requested, on 6 to 9 three, and only the
            // first two are checked. Taking the photo proceeds only if both are granted.
            boolean permissionToWriteAccepted = false;
            boolean cameraAccepted = false;
            if (grantResults.length > 0) {
                permissionToWriteAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
            if (!(permissionToWriteAccepted && cameraAccepted))
                return;
            commonUtils.dispatchTakePictureIntent();
        } else if (requestCode == REQUEST_CODE_GALLERY) {
            // Same rule as the camera case, but the chooser dialog is dismissed before the picker
            // opens.
            boolean permissionToWriteAccepted = false;
            boolean cameraAccepted = false;
            if (grantResults.length > 0) {
                permissionToWriteAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            }
            if (!(permissionToWriteAccepted && cameraAccepted))
                return;
            if (dialog_chooseImg != null)
                dialog_chooseImg.dismiss();
            commonUtils.dispatchChoosePictureIntent();
        }
    }

    /**
     * The retry offered when offline calls CallViolationApi directly, without checking
     * connectivity a second time.
     */
    public void CallApiViolation(final String barcode_id) {
        if (mCommonUtils.isInternetAvailable(ViolationActivity.this)) {
            CallViolationApi(barcode_id);
        } else {
            commonUtils.showMessage(ViolationActivity.this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    CallViolationApi(barcode_id);
                }
            });
        }
    }

    /**
     * The progress indicator shown here is hidden first thing in both callbacks. The request
     * carries the code, lat and lng turned into strings (12.5 becomes "12.5") and type 0. The
     * headers carry the bearer token, the JSON content type, the time zone and the app version.
     */
    private void CallViolationApi(final String barcode_id) {
        mCommonUtils.showProgress1(ViolationActivity.this);
        ApiInterface apiService =
                APIClient.getClient().create(ApiInterface.class);

        ViolationRequest mViolationRequest = new ViolationRequest();
        mViolationRequest.setBarcodeId(barcode_id);
        mViolationRequest.setLat(String.valueOf(lat));
        mViolationRequest.setLng(String.valueOf(lng));
        mViolationRequest.setType(0);
        // This local CommonUtils shadows the field and is used only for the token and the time
        // zone.
        CommonUtils commonUtils = new CommonUtils(ViolationActivity.this);
        Call<ViolationResponse> call = apiService.callViolation("Bearer " + commonUtils.getToken(), "application/json", mViolationRequest, commonUtils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<ViolationResponse>() {
            @Override
            public void onResponse(Call<ViolationResponse> call, final Response<ViolationResponse> response) {
                mCommonUtils.hideProgress1();
                final ViolationResponse mViolationResponse = response.body();
                // A null body (a non-2xx reply) or another status is reported after this block
                // like a failed request.
                if (mViolationResponse != null) {
                    // Success needs two matches: the outer status and the inner data response code
                    // must both equal SUCCESS_CODE. The result dialog then finishes this activity
                    // when it is dismissed.
                    if (mViolationResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (mViolationResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            isCheck = false;
                            // The fragment is handed to AppConfig before the dialog opens, so code
                            // outside this activity can reach the current bottom sheet.
                            AppConfig.getAppConfigInstance().setBottomSheetDialogFragment(bottomSheetDialogFragment);
                            mCommonUtils.showViolationDialog(0,response.body(), barcode_id, ViolationActivity.this, bottomSheetDialogFragment, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    ViolationActivity.this.finish();
                                }
                            });
                        } else {
                            // Outer success with another inner code shows the server's own
                            // message, and OK resets isCheck so scanning can send again.
                            mCommonUtils.showMessage(mViolationResponse.getData().getReponsemsg(), getResources().getString(R.string.ok), false, ViolationActivity.this, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            isCheck = false;
                                            dialog.dismiss();
                                            break;
                                    }
                                }
                            });
                        }
                    } else if (mViolationResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // On an expired token, OK starts LoginActivity with NEW_TASK and
                        // CLEAR_TASK, which removes this activity and the task beneath it.
                        mCommonUtils.showMessage(mViolationResponse.getData().getReponsemsg(), getResources().getString(R.string.ok), false, ViolationActivity.this, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        isCheck = false;
                                        Intent i = new Intent(ViolationActivity.this, LoginActivity.class);
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(i);
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });
                    }

                }
                // This runs when the body is null or the status is neither success nor token
                // expired. For example, status 500 shows the generic server_issue text, and OK
                // reopens scanning.
                if (mViolationResponse == null || (mViolationResponse.getStatus() != Constant.Companion.getSUCCESS_CODE() && mViolationResponse.getStatus() != Constant.Companion.getTOKEN_EXPIRED_CODE())) {
                    mCommonUtils.showMessage(getResources().getString(R.string.server_issue), getResources().getString(R.string.ok), false, ViolationActivity.this, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    isCheck = false;
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ViolationResponse> call, Throwable t) {
                // Log error here since request failed
                mCommonUtils.hideProgress1();
                // Every failure produces a message, and OK reopens scanning.
                Log.i("Login", "onFailure: " + t.toString());
                // The text shown is the throwable's toString, so the exception class and message
                // appear to the user as they are.
                mCommonUtils.showMessage(t.toString(), getResources().getString(R.string.ok), false, ViolationActivity.this, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                isCheck = false;
                                dialog.dismiss();
                                break;
                        }
                    }
                });

            }
        });
    }

    /**
     * The request is stored through commonUtils with type 0 and the current barcode_id, so a code
     * must have been seen first.
     */
    private void callSubmitViolationApi(Integer reasonId, Integer actionId, String specialNote) {
        mCommonUtils.storeVoilationApiRequestToDatabase(0, actionId, barcode_id, reasonId, specialNote, bottomSheetDialogFragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the event still goes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * On click of camera or gallery.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_addImage:
                // Each tap builds a new chooser dialog and replaces the field, so later dismiss
                // calls reach only the newest one. Its camera and gallery rows send their clicks
                // back to this same onClick.
                dialog_chooseImg = new Dialog(ViolationActivity.this);
                dialog_chooseImg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog_chooseImg.setContentView(getLayoutInflater().inflate(R.layout.dialog_profile_img, null));
                dialog_chooseImg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mLinearLayout_camera = dialog_chooseImg.findViewById(R.id.profile_camera);
                mLinearLayout_gallery = dialog_chooseImg.findViewById(R.id.profile_gallery);
                mTextView_cancel = dialog_chooseImg.findViewById(R.id.profile_cancel);
                mLinearLayout_camera.setOnClickListener(this);
                mLinearLayout_gallery.setOnClickListener(this);
                mTextView_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_chooseImg.dismiss();
                    }
                });
                dialog_chooseImg.show();
                break;
            case R.id.addMoreView:
                dialog_chooseImg = new Dialog(ViolationActivity.this);
                dialog_chooseImg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog_chooseImg.setContentView(getLayoutInflater().inflate(R.layout.dialog_profile_img, null));
                dialog_chooseImg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mLinearLayout_camera = dialog_chooseImg.findViewById(R.id.profile_camera);
                mLinearLayout_gallery = dialog_chooseImg.findViewById(R.id.profile_gallery);
                mTextView_cancel = dialog_chooseImg.findViewById(R.id.profile_cancel);
                mLinearLayout_camera.setOnClickListener(this);
                mLinearLayout_gallery.setOnClickListener(this);
                mTextView_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_chooseImg.dismiss();
                    }
                });
                dialog_chooseImg.show();

                break;

            case R.id.backArrow:
                // Resets the gate before dismissing, so the next frame of a code can send again.
                isCheck = false;
                dialog.dismiss();
                break;
            case R.id.bottom_sheet_layout:
                // The list is copied from commonUtils just before opening, so the sheet starts
                // with the latest active-log data.
                activeLogResponseList = commonUtils.activeLogResponseList;
                openBottomLogSheet();

                break;
            case R.id.profile_camera: {
                // On Android 10 and later the camera path needs camera and storage-read. On 6 to 9
                // it also needs the permission from getExternalPermission. Below 6 there is no
                // runtime check. A missing grant is answered under REQUEST_CODE_CAMERA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                        commonUtils.dispatchTakePictureIntent();
                    } else {
                        ActivityCompat.requestPermissions(ViolationActivity.this, new String[]{Manifest.permission.CAMERA, getReadExternalPermission()}, REQUEST_CODE_CAMERA);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                        commonUtils.dispatchTakePictureIntent();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission(), getExternalPermission()},
                                REQUEST_CODE_CAMERA);
                    }
                } else {
                    commonUtils.dispatchTakePictureIntent();
                }
            }
            break;
            case R.id.profile_gallery: {

                // Uses the same permission tiers as the camera row. Each branch that opens the
                // picker first dismisses the chooser; a missing grant goes to
                // REQUEST_CODE_GALLERY.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                        if (dialog_chooseImg != null)
                            dialog_chooseImg.dismiss();
                        commonUtils.dispatchChoosePictureIntent();
                    } else {
                        ActivityCompat.requestPermissions(ViolationActivity.this, new String[]{Manifest.permission.CAMERA, getReadExternalPermission()}, REQUEST_CODE_GALLERY);
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                        if (dialog_chooseImg != null)
                            dialog_chooseImg.dismiss();
                        commonUtils.dispatchChoosePictureIntent();
                    } else {
                        requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission(), getExternalPermission()},
                                REQUEST_CODE_GALLERY);
                    }
                } else {
                    if (dialog_chooseImg != null)
                        dialog_chooseImg.dismiss();
                    commonUtils.dispatchChoosePictureIntent();
                }


            }
            break;
        }
    }

    /**
     * Draws the original onto a new ARGB_8888 bitmap of the same size and writes the text in red
     * on top. Text is drawn only on KitKat and later; older releases return an unmarked copy.
     */
    private Bitmap addStampToImage(Bitmap originalBitmap, String text) {
        int watermarkHeight = originalBitmap.getHeight();
        int actionBarHeight = 0;
        int result = watermarkHeight + actionBarHeight;
        Bitmap resultBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Paint paint = new Paint(1024);
            paint.setColor(Color.RED);
            paint.setTextAlign(Paint.Align.LEFT);
            // The target text height is 4% of the image height, truncated to an int: a 1000 px
            // tall image gives 40.
            float textSize = (int) (originalBitmap.getHeight() * .04);
            setTextSizeForHeight(paint, textSize, text);
            Rect bounds = new Rect();
            int textWidth = bounds.width();
            // The new Rect has zero width, so the text starts at x = 20. The baseline sits 45 px
            // above the bottom: y = 955 for a 1000 px image.
            canvas.drawText(text, textWidth / 2 + 20, result - 45, paint);
        }

        return resultBitmap;
    }

    /**
     * Measures the text at size 18 and scales linearly. If the text is 13 px tall at size 18 and
     * the target is 40, the size becomes 40 × 18 / 13 ≈ 55.4, then 45.4 after subtracting 10.
     * Empty text measures zero height, and the float division then gives infinity rather than an
     * exception.
     */
    private void setTextSizeForHeight(Paint paint, float desiredHeight, String text) {
        final float testTextSize = 18f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        float desiredTextSize = desiredHeight * testTextSize / bounds.height();
        desiredTextSize = desiredTextSize - 10;
        paint.setTextSize(desiredTextSize);
    }


    private void saveImage(Bitmap mBitmap, File photoFile, String s) throws IOException {
// Compresses the mBitmap.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The JPEG is encoded at quality 75 into memory and then written over photoFile.
        mBitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
        byte[] byteArray = stream.toByteArray();
        FileOutputStream fos = new FileOutputStream(photoFile);
        fos.write(byteArray);
        fos.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, photoFile.getAbsolutePath());
    }

    /**
     * Method to rotate image to it's original degree.
     */
    private Bitmap getRotatedBitmap(Bitmap originalBitmap, int tag) {
        // Only the three pure rotation tags change the image; normal, flipped, transposed and
        // unknown tags return the same bitmap. The rotated cases recycle the input inside
        // rotateImage.
        switch (tag) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                originalBitmap = rotateImage(originalBitmap, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                originalBitmap = rotateImage(originalBitmap, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                originalBitmap = rotateImage(originalBitmap, 270);
                break;
        }
        return originalBitmap;
    }

    /**
     * Inserts the bitmap into the media store and returns its uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
        // insertImage stores the bitmap under the title "Title" with no description, and the
        // returned string is parsed into the URI.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * On click of camera button.
     * Redirects to Camera.
     */
    private void dispatchTakePictureIntent() {
        // The result for request code 12331 comes back through onActivityResult, which passes it
        // on to commonUtils.activityResult.
        startActivityForResult(new Intent(this, TrashCameraActivity.class).putParcelableArrayListExtra("captured_images", capturedImages), 12331);
        if (dialog_chooseImg != null)
            dialog_chooseImg.dismiss();
    }

    private void dispatchChoosePictureIntent() {
        // The current list goes along so the picker knows which images are already chosen; the
        // result comes back under PICK_IMAGE.
        startActivityForResult(new Intent(this, GalleryPickerActivity.class).putParcelableArrayListExtra("captured_images", capturedImages), PICK_IMAGE);
    }

    /**
     * Method to get file name.
     */
    private File createImageFile() throws IOException {
        // The prefix is "JPEG_" plus a yyyyMMdd_HHmmss stamp. createTempFile adds a unique number
        // before ".jpg" in the app's own external pictures folder, so two calls in the same second
        // still give different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
    }

    /**
     * Method to get real path of the image selected from gallery.
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Queries every column and reads the DATA column of the first row.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        return cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result, from any request code, is passed to commonUtils.activityResult, which does
        // the handling.
        commonUtils.activityResult(requestCode, resultCode, data);
    }

    /**
     * Method to get real path of the image from uri.
     */
    public String getRealPath(Uri uri) {
        // Releases older than HONEYCOMB take the simple DATA-column query.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return getRealPathFromURI_BelowAPI11(uri);
        } else {
            return getRealPathFromURI_API11_And_Above(uri);
        }
    }

    /**
     * Method to get image path from uri below API 11.
     */
    public String getRealPathFromURI_BelowAPI11(Uri contentUri) {
        // Any failure, such as no cursor or no DATA column, is caught and leaves the result null.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        int column_index = 0;
        String result = null;
        try {
            cursor = getContentResolver().query(contentUri, proj, null, null, null);
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Method to get image path from uri above API 11.
     */
    @SuppressLint("NewApi")
    public String getRealPathFromURI_API11_And_Above(Uri contentUri) {
        // On KitKat and later, document URIs are resolved by provider. Other URIs fall back to the
        // scheme rules in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(this, contentUri)) {
            if (isExternalStorageDocument(contentUri)) {
                String docId = DocumentsContract.getDocumentId(contentUri);
                // A document id such as "primary:DCIM/a.jpg" becomes the external storage root
                // plus "/DCIM/a.jpg". Any volume other than primary falls through to null.
                String[] split = docId.split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(contentUri)) {
                // The downloads id is parsed as a long. A non-numeric id (such as "msf:12" or
                // "raw:/storage/...") has no public_downloads row and gives null.
                String id = DocumentsContract.getDocumentId(contentUri);
                try {
                    Uri contentUri1 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(this, contentUri1, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(contentUri)) {
                // An id such as "image:42" queries the images table with _id = 42. A type other
                // than image, video or audio leaves the target URI null before the query.
                String docId = DocumentsContract.getDocumentId(contentUri);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri1 = null;
                if ("image".equals(type)) {
                    contentUri1 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri1 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri1 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(this, contentUri1, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(contentUri.getScheme())) {
                // For the photos-app authority the last path segment is returned as the path. Any
                // other content URI has its "_data" column queried, a file URI returns its path
                // directly, and any other scheme gives null.
                return isGooglePhotosUri(contentUri) ? contentUri.getLastPathSegment() : getDataColumn(this, contentUri, null, null);
            } else if ("file".equalsIgnoreCase(contentUri.getScheme())) {
                return contentUri.getPath();
            }
        }
        return null;
    }

    /**
     * true loads rotate_down and false loads rotate_up. The linear interpolator keeps the arrow
     * turning at an even speed.
     */
    private Animation animationArrowRotateView(boolean initialStage) {
        Animation animation = null;
        if (!initialStage) {
            animation = AnimationUtils.loadAnimation(this, R.anim.rotate_up);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.rotate_down);
        }
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }


    /**
     * Each call builds a new, non-cancelable fragment labelled "Violation" and stores it in the
     * field. Later active-log calls and onResume then refresh this newest sheet.
     */
    public void openBottomLogSheet() {
        getBinding().framelayout1.setVisibility(View.GONE);
        getBinding().framelayout.setVisibility(View.VISIBLE);
        bottomSheetDialogFragment = new BottomSheetDialogFragment(this, commonUtils, "Violation", getBinding().framelayout, getBinding().framelayout1, true);
        bottomSheetDialogFragment.setActiveLogResponseList(activeLogResponseList);
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                bottomSheetDialogFragment.getTag());
    }

    /**
     * Lets other code reload the active log into the current sheet, with or without a progress
     * indicator.
     */
    public void callActiveLog(boolean showProgress) {
        commonUtils.callActiveLogService(showProgress, bottomSheetDialogFragment);
    }

    @Override
    public void bottomSheetOpenOrClose(boolean isOpen) {
        // Opening plays rotate_down and closing plays rotate_up on the arrow.
        if (isOpen) {
            upDownImage.startAnimation(animationArrowRotateView(true));
        } else {
            upDownImage.startAnimation(animationArrowRotateView(false));
        }
    }

    public void setBottomScrollGesture() {
        // An upward swipe copies the latest list and opens the sheet, just like tapping the bottom
        // layout. A downward swipe only logs.
        gestureDetector = new GestureDetector(this, new OnSwipeTouchListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                if (direction == Direction.up) {
                    Log.d("ContentValues", "onSwipe: up");
                    activeLogResponseList = commonUtils.activeLogResponseList;
                    openBottomLogSheet();
                }
                if (direction == Direction.down)
                    Log.d("ContentValues", "onSwipe: down");
                return true;
            }

        });


        // The listener returns true, so it consumes every touch on the parent layout after passing
        // it to the gesture detector.
        parentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    @Override
    public void onDrawerOpened() {
        Log.i("ContentValues", "onDrawerOpened: ");
        // While the drawer is open, both layouts are disabled so taps behind it do nothing;
        // onDrawerClosed enables them again.
        bottomSheetLayout.setEnabled(false);
        parentLayout.setEnabled(false);
    }

    @Override
    public void onDrawerClosed() {
        Log.i("ContentValues", "onDrawerClosed: ");
        bottomSheetLayout.setEnabled(true);
        parentLayout.setEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing happens until the sheet has been opened once. After that, returning to the
        // screen refreshes the sheet and reloads the log without a progress indicator.
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment.refreshAdapter();
            commonUtils.callActiveLogService(false, bottomSheetDialogFragment);
        }
    }

    @Override
    public void onPhotoClick(ArrayList<ImageModel> photolist) {
        capturedImages = photolist;
        // An empty or null list hides the list and the add-more view and shows add-image. A list
        // of 1 to 9 items shows add-more. At 10 or more the visibility is left as it was.
        if (capturedImages == null || capturedImages.size() == 0) {
            recyclerview_imagelist.setVisibility(View.GONE);
            linearLayout_addMoreView.setVisibility(View.GONE);
            linearLayout_addImage.setVisibility(View.VISIBLE);
        } else if (capturedImages != null && capturedImages.size() < 10) {
            linearLayout_addImage.setVisibility(View.GONE);
            linearLayout_addMoreView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns the activity stored by the last onCreate, or null if none has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved language before the activity uses it, and the
        // locale is then set on this activity as well.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }

    @Override
    public int getLayoutId() {
        // The binding base inflates this layout and binds the view model to the variable returned
        // by getVariable.
        return R.layout.activity_violation;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }
}
