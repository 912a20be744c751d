/*
 * Provides a LinearLayout overlay that inflates camera buttons and, once attached, drives a
 * CameraView it finds by resource id. It switches front/back facing, sets flash on, off or auto
 * from a pop-out row, and captures pictures. Each capture goes onCaptureClick →
 * CameraView.capturePicture → imageCaptured, which decodes the JPEG and draws a red time stamp on
 * it with addStampToImage. It then writes the result with saveImage under the app's files
 * directory and appends an ImageModel to captureImageList. The list is seeded from the hosting
 * Activity's "captured_images" extra and capped at maxImageToCapture, and Next returns it as the
 * activity result only while count equals its size, which means no save is pending.
 */
package com.elvetor.trashscan;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;
import butterknife.OnTouch;

import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.customcamera.CameraUtils;
import com.elvetor.trashscan.utils.customcamera.CameraView;
import com.elvetor.trashscan.utils.customcamera.DateFormatter;
import com.elvetor.trashscan.utils.customcamera.Facing;
import com.elvetor.trashscan.utils.customcamera.Flash;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Camera controls overlay: switches camera facing and flash mode, captures
 * time-stamped pictures and returns the captured list to the calling activity.
 */
public class
CameraControls extends LinearLayout {

    /**
     * Holds the stamped copy from the latest decode; each capture overwrites it.
     */
    Bitmap stampedBitmap = null;

    /**
     * Resource ids read from the styleable attributes at indices 0 and 1; -1 means the attribute
     * was absent, and onAttachedToWindow then skips that lookup.
     */
    private int cameraViewId = -1;
    private int coverViewId = -1;
    /**
     * flashButton shows the current flash mode; the other three form the choice row, which is
     * visible only while flashButton is hidden.
     */
    ImageView flashButton,flashOnCameraButton,flashOffCameraButton,flashAutoCameraButton;
    TextView nextTextView;

    private View coverView;

    private CameraView cameraView;

    private Context mContext;
    private long captureStartTime;
    private boolean capturingVideo;
    File imageFile;
    String fileName;
    ImageView captureButton;
    ImageView facingButton;
    /**
     * Replaced in the constructor by the intent's list when one is present, so earlier captures
     * count toward the limit.
     */
    private ArrayList<ImageModel> captureImageList = new ArrayList<>();
    private String suffix = "";
    private boolean isAlertVisible = false;
    /**
     * Limit checked against the list size before each capture; the Next label text writes the 10
     * literally.
     */
    private int maxImageToCapture = 10;
    /**
     * Captures started and not failed, including one whose save is still pending. Example: with 3
     * saved images a new capture makes count 4 while the list is still 3, so Next is ignored until
     * saveImage appends the fourth entry.
     */
    private int count = 0;

    public CameraControls(@NonNull Context context) {
        this(context, null);
    }

    public CameraControls(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraControls(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_camera_controls, this);
        this.mContext = context;

        nextTextView = view.findViewById(R.id.nextTextView);
        facingButton = view.findViewById(R.id.facingButton);
        flashButton = view.findViewById(R.id.flash);
        flashOnCameraButton = view.findViewById(R.id.flashOn);
        flashOffCameraButton = view.findViewById(R.id.flashOff);
        flashAutoCameraButton = view.findViewById(R.id.flashAuto);


        captureButton = view.findViewById(R.id.captureButton);

        // Casts the context to Activity, so this view must be inflated with an Activity context.
        captureImageList = ((Activity) context).getIntent().getParcelableArrayListExtra("captured_images");
        if (captureImageList == null)
        {
            captureImageList = new ArrayList<>();
        }

        // Starts equal to the carried-over list size, so Next works at once when earlier images
        // exist.
        count = captureImageList.size();

        // For example, 3 carried-over images give "Next (3/10)" on the blue background; an empty
        // list gives "Next (0/10)" on gray.
        if (captureImageList.size() > 0) {
            nextTextView.setText("Next " + "("+captureImageList.size()+"/10)");
            nextTextView.setBackground(ContextCompat.getDrawable(nextTextView.getContext(), R.drawable.rounded_blue_button));
        } else {
            nextTextView.setText("Next " + "(0/10)");
            nextTextView.setBackground(ContextCompat.getDrawable(nextTextView.getContext(), R.drawable.rounded_gray_button));
        }

        if (attrs != null) {
            // getResourceId(0, …) and getResourceId(1, …) index into the attribute order declared
            // for R.styleable.CameraControls.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.CameraControls, 0, 0);

            try {
                // Fetch resource ids of cameraView and coverView.
                cameraViewId = a.getResourceId(0, -1);
                coverViewId = a.getResourceId(1, -1);
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                a.recycle();
            }
        }

        flashButton.setImageResource(R.drawable.ic_flash_on_yellow);
        flashButton.setImageResource(R.drawable.ic_flash_auto);

        // On finger lift, finishes the activity with RESULT_OK and the list, but only when there
        // is at least one image and count equals the list size. It returns true for every event,
        // so the touch is always consumed.
        nextTextView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (captureImageList.size() > 0) {
                        if (count == captureImageList.size()) {
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("captured_images", captureImageList);
                            ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                            ((Activity) mContext).finish();
                        }
                    }
                }
                return true;
            }
        });

        // Relies on cameraView having been resolved in onAttachedToWindow. Any facing other than
        // FRONT switches to FRONT, and the flash icon is reset to the "on" image after each
        // switch.
        facingButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                handleViewTouchFeedback(view, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (cameraView.getFacing() == Facing.FRONT) {
                        cameraView.setFacing(Facing.BACK);
                    }
                    else {
                        cameraView.setFacing(Facing.FRONT);
                    }
                    flashButton.setImageResource(R.drawable.ic_flash_on_yellow);
                }
                return true;
            }
        });

        // Opens the choice row: the single flash button hides and the three mode buttons appear
        // until one of them is picked.
        flashButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                handleViewTouchFeedback(view, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    flashButton.setVisibility(View.GONE);
                    flashOnCameraButton.setVisibility(View.VISIBLE);
                    flashOffCameraButton.setVisibility(View.VISIBLE);
                    flashAutoCameraButton.setVisibility(View.VISIBLE);
                }

                return true;
            }
        });

        // setFlash runs only when the mode actually changes; the icon update and row collapse
        // happen either way.
        flashOnCameraButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                handleViewTouchFeedback(view, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (cameraView.getFlash() == Flash.OFF || cameraView.getFlash() == Flash.AUTO) {
                        cameraView.setFlash(Flash.ON);
                    }
                    flashButton.setImageResource(R.drawable.ic_flash_on_yellow);
                    hideAllFlashButtons();
                }
                return true;
            }
        });
        // Same pattern as the "on" choice, targeting Flash.OFF.
        flashOffCameraButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                handleViewTouchFeedback(view, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (cameraView.getFlash() == Flash.ON || cameraView.getFlash() == Flash.AUTO) {
                        cameraView.setFlash(Flash.OFF);
                    }
                    flashButton.setImageResource(R.drawable.ic_flash_off);
                    hideAllFlashButtons();
                }
                return true;
            }
        });
        // Same pattern again, targeting Flash.AUTO.
        flashAutoCameraButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent event) {
                handleViewTouchFeedback(view, event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (cameraView.getFlash() == Flash.ON || cameraView.getFlash() == Flash.OFF) {
                        cameraView.setFlash(Flash.AUTO);
                    }
                    flashButton.setImageResource(R.drawable.ic_flash_auto);
                    hideAllFlashButtons();
                }
                return true;
            }
        });
        // A plain click handler, so a capture fires on release without the touch-scale feedback.
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCaptureClick();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searches from the root view, so the CameraView can sit anywhere in the same window; a
        // view with that id that is not a CameraView is ignored.
        if (cameraViewId != -1) {
            View view = getRootView().findViewById(cameraViewId);
            if (view instanceof CameraView) {
                cameraView = (CameraView) view;
                setFacingImageBasedOnCamera();
            }
        }
        // The cover view is hidden as soon as it is found.
        if (coverViewId != -1) {
            View view = getRootView().findViewById(coverViewId);
            if (view != null) {
                coverView = view;
                coverView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Besides setting the flip icon, forces flash OFF each time the camera view is attached.
     */
    private void setFacingImageBasedOnCamera() {
        facingButton.setImageResource(R.drawable.ic_camera_flip);
        cameraView.setFlash(Flash.OFF);
    }

    /**
     * Single-method callback that receives the captured JPEG bytes.
     */
    public interface OnImageCapturedCallback {
        void onImageCapture(byte[] jpeg);
    }

    public void onImageCaptured() {

    }
    /**
     * Receives the JPEG from capturePicture. It bumps count before saving so Next stays blocked
     * until saveImage appends the entry; every early exit or failure below undoes that increment
     * and re-enables the capture button.
     */
    public void imageCaptured(byte[] jpeg) {
        if (captureImageList.size() < maxImageToCapture) {
            ++count;

            try {
                // The folder lives under the app's internal files directory, and mkdirs creates
                // any missing parents.
                File dir = new File(mContext.getFilesDir().getAbsolutePath() + "/TrashScan/");
                Long datemilis = DateFormatter.currentTimeMillisLocal();
                // The file is named after the local time in milliseconds plus suffix, for example
                // "<millis>.jpg" while suffix is empty.
                fileName = String.valueOf(datemilis);

                // If the directory cannot be created, the capture is dropped (and not counted) and
                // the button re-enabled. No file or list entry is made.
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        --count;
                        captureButton.setEnabled(true);
                        return;
                    }
                }

                imageFile = new File(dir.getAbsolutePath() + File.separator + fileName + suffix + ".jpg");
                // Creates an empty file that saveImage later overwrites with the stamped JPEG.
                imageFile.createNewFile();
                // The callback reads the imageFile and fileName fields rather than locals; they stay
                // unchanged until it has run because the capture button stays disabled until then.
                CameraUtils.decodeBitmap(jpeg, new CameraUtils.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {


                        // The stamp text is the application's user time when one is set; otherwise
                        // it is the capture time in "yyyy-MM-dd HH:mm:ss". The cast requires the
                        // Application to be AppConfig.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Calendar cal = Calendar.getInstance();
                        // Uses the same milliseconds as the file name, so the fallback stamp
                        // matches the name.
                        cal.setTimeInMillis(datemilis);
                        String userTime = ((AppConfig) mContext.getApplicationContext()).getUserTime();
                        if(userTime == null || userTime.isEmpty()){
                            userTime = sdf.format(cal.getTime());
                        }
                        // The stamp is drawn on a new bitmap; the decoded bitmap itself is left
                        // unchanged.
                        stampedBitmap = addStampToImage(bitmap, userTime);
                        try {
                            saveImage(stampedBitmap, imageFile, fileName);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Not saved: the capture is not counted and its empty file is removed.
                            --count;
                            imageFile.delete();
                        }

                        // The capture button is re-enabled once the stamped file has been written
                        // (or has failed), so no second capture starts while this one is saved.
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                captureButton.setEnabled(true);
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // Any exception while creating the folder or file, or while starting the decode,
                // rolls back the count and re-enables capture.
                e.printStackTrace();
                --count;
                captureButton.setEnabled(true);
            }
        } else {
            // Reached when the limit is already met: a non-cancelable dialog tells the user to
            // press Next, and no capture is made.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
            alertDialog.setMessage("You can upload " + maxImageToCapture + " images at a time, Please click on Next to proceed.");
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Copies src into a new ARGB_8888 bitmap of the same size, then draws the text in red with its
     * left edge at x=20 and its baseline 45 px above the bottom. The target text height is 4% of
     * the image height, so a 3000 px tall picture aims for 120 px.
     */
    private Bitmap addStampToImage(Bitmap src, String watermark) {
        int w = src.getWidth();
        int h = src.getHeight();

        int textHeight = (int) (h * 0.04);

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);


        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawBitmap(src, 0, 0, null);

        Paint paint = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            paint = new Paint(1024);
        }

        // paint is created only under the KITKAT-or-later check above, and every line from here on
        // uses it.
        paint.setColor(Color.RED);
        paint.setTextAlign(Paint.Align.LEFT);
        setTextSizeForHeight(paint, textHeight, watermark);
        canvas.drawText(watermark, 20, h - 45, paint);

        return result;

    }

    /**
     * Sizes the text from its measured height.
     */
    private void setTextSizeForHeight(Paint paint, float desiredHeight,
                                     String text) {

        // Pick a reasonably large value for the test.
        final float testTextSize = 18f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        // Text height scales linearly with text size, so one measurement at 18 gives the ratio.
        // Example: if bounds are 13 px tall at size 18 and 120 px is wanted, the size is 18 × 120
        // / 13 ≈ 166.2, then minus 10 gives about 156.2.
        paint.getTextBounds(text, 0, text.length(), bounds);

        // Calculate the desired size as a proportion of our testTextSize.
        float desiredTextSize = testTextSize * desiredHeight / bounds.height();

        // Set the paint for that size.
        paint.setTextSize(desiredTextSize -10);

    }

    /**
     * Compresses the bitmap to JPEG at quality 80 in memory, writes the bytes to imageFile, and
     * appends an ImageModel to the list. That append brings count and the list size back into
     * step, so Next works again.
     */
    private void saveImage(Bitmap stampedBitmap, File imageFile, String fileName) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        stampedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        // An IOException here propagates to onBitmapReady, which rolls back the count and deletes
        // the file.
        FileOutputStream outputStream = new FileOutputStream(imageFile);
        outputStream.write(bytes);
        outputStream.close();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, imageFile.getAbsolutePath());
        ImageModel galleryImage = new ImageModel(fileName + suffix + ".jpg", true, "");
        // The entry stores only the file name with suffix and ".jpg", not the folder path.
        captureImageList.add(new ImageModel(fileName + suffix + ".jpg", true, ""));

        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Posted through runOnUiThread, so the label changes on the UI thread whatever
                // thread the decode callback uses.
                nextTextView.setText("Next " + "("+captureImageList.size()+"/10)");
                nextTextView.setBackground(ContextCompat.getDrawable(nextTextView.getContext(), R.drawable.rounded_blue_button));
            }
        });
    }

    @OnTouch(R.id.nextTextView)
    boolean onTouchNextButton(View view, MotionEvent event) {
        // Same rule as the constructor's Next listener: act only on finger lift, with at least one
        // image and no pending save.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (captureImageList.size() > 0) {
                if (count == captureImageList.size()) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("captured_images", captureImageList);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((Activity) mContext).finish();
                }
            }
        }
        return true;
    }

    @OnClick(R.id.captureButton)
    public void onCaptureClick() {
        // When capturingVideo is set, a click only clears it and takes no picture.
        if (capturingVideo) {
            capturingVideo = false;
        } else {
            if (captureImageList.size() < maxImageToCapture) {
                // Disabled until imageCaptured has saved the picture (or failed), so a second
                // capture cannot start while one is in progress.
                captureButton.setEnabled(false);
                captureStartTime = System.currentTimeMillis();
                // imageCaptured receives the JPEG bytes asynchronously; captureStartTime marks
                // when the request was made.
                cameraView.capturePicture(this::imageCaptured);

            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setMessage("You can upload " + maxImageToCapture + " images at a time, Please click on Next to proceed.");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.ok), (dialog, which) -> dialog.dismiss());
                alertDialog.setCancelable(false);
                alertDialog.show();
                // The positive button exists only after show(), so its text color is set last.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        }
    }

    @OnTouch(R.id.facingButton)
    boolean onTouchFacing(final View view, MotionEvent event) {
        // Same facing toggle as the constructor's listener.
        handleViewTouchFeedback(view, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (cameraView.getFacing() == Facing.FRONT) {
                cameraView.setFacing(Facing.BACK);
            } else {
                cameraView.setFacing(Facing.FRONT);
            }
            flashButton.setImageResource(R.drawable.ic_flash_on_yellow);
        }
        return true;
    }

    @OnTouch(R.id.flash)
    boolean onTouchFlash(View view, MotionEvent event) {
        // Same opening of the flash choice row as the constructor's listener.
        handleViewTouchFeedback(view, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            flashButton.setVisibility(View.GONE);

            flashOnCameraButton.setVisibility(View.VISIBLE);
            flashOffCameraButton.setVisibility(View.VISIBLE);
            flashAutoCameraButton.setVisibility(View.VISIBLE);
        }

        return true;
    }

    @OnTouch(R.id.flashOn)
    boolean onTouchFlashOn(View view, MotionEvent event) {
        // Same as the constructor's "on" listener: change the mode only if it differs, then
        // collapse the row.
        handleViewTouchFeedback(view, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (cameraView.getFlash() == Flash.OFF || cameraView.getFlash() == Flash.AUTO) {
                cameraView.setFlash(Flash.ON);
            }
            flashButton.setImageResource(R.drawable.ic_flash_on_yellow);
            hideAllFlashButtons();
        }
        return true;
    }

    @OnTouch(R.id.flashOff)
    boolean onTouchFlashOff(View view, MotionEvent event) {
        // Mirrors onTouchFlashOn for Flash.OFF.
        handleViewTouchFeedback(view, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (cameraView.getFlash() == Flash.ON || cameraView.getFlash() == Flash.AUTO) {
                cameraView.setFlash(Flash.OFF);
            }
            flashButton.setImageResource(R.drawable.ic_flash_off);
            hideAllFlashButtons();
        }
        return true;
    }

    @OnTouch(R.id.flashAuto)
    boolean onTouchFlashAuto(View view, MotionEvent event) {
        // Mirrors onTouchFlashOn for Flash.AUTO.
        handleViewTouchFeedback(view, event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (cameraView.getFlash() == Flash.ON || cameraView.getFlash() == Flash.OFF) {
                cameraView.setFlash(Flash.AUTO);
            }
            flashButton.setImageResource(R.drawable.ic_flash_auto);
            hideAllFlashButtons();
        }
        return true;
    }


    /**
     * Returns the flash controls to their collapsed state, showing only the current-mode button.
     */
    private void hideAllFlashButtons() {
        flashOnCameraButton.setVisibility(View.GONE);
        flashOffCameraButton.setVisibility(View.GONE);
        flashAutoCameraButton.setVisibility(View.GONE);
        flashButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shrinks the view on press and restores it on release; other actions, such as move, start no
     * animation. It always returns true.
     */
    boolean handleViewTouchFeedback(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownAnimation(view);
                break;
            case MotionEvent.ACTION_UP:
                touchUpAnimation(view);
        }
        return true;
    }

    void touchDownAnimation(View view) {
        // Scales to 88% over 300 ms; the overshoot interpolator makes it spring past the target
        // before settling.
        view
                .animate()
                .scaleX(0.88F).scaleY(0.88F)
                .setDuration(300L)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    void touchUpAnimation(View view) {
        // Scales back to full size with the same spring.
        view
                .animate()
                .scaleX(1F).scaleY(1F)
                .setDuration(300L)
                .setInterpolator(new OvershootInterpolator())
                .start();
    }

    void changeViewImageResource(final ImageView view, final int resId) {
        // Resets rotation to 0 first, so each 360° spin ends upright even if one was cut short.
        view.setRotation(0);
        view
                .animate()
                .rotationBy(360F)
                .setDuration(400L)
                .setInterpolator(new OvershootInterpolator())
                .start();
        // The image is swapped 120 ms into the 400 ms spin, so the change happens while the view
        // is turning.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(resId);
            }
        }, 120L);
    }

    /**
     * Refreshes the Next label from the current list; the empty case resets only the text and
     * keeps the current background.
     */
    public void setNewImageList() {
        if (captureImageList.size() > 0) {
            nextTextView.setText("Next " + "("+captureImageList.size()+"/10)");
            nextTextView.setBackground(ContextCompat.getDrawable(nextTextView.getContext(), R.drawable.rounded_blue_button));
        } else {
            nextTextView.setText("Next " + "(0/10)");
        }
    }

    public void updateOrientation(int orientation) {
        // A nonzero angle gets 180 added, so 90 becomes 270 and 270 becomes 450, which draws like
        // 90; 0 is left as is. The capture button is not rotated.
        if (orientation != 0) {
            orientation = orientation + 180;
        }
        nextTextView.setRotation(orientation);
        flashButton.setRotation(orientation);
        flashOnCameraButton.setRotation(orientation);
        flashOffCameraButton.setRotation(orientation);
        flashAutoCameraButton.setRotation(orientation);
        facingButton.setRotation(orientation);
    }
    public boolean isHavingImages() {
        // True when at least one image has been saved or carried over from the intent.
        return !captureImageList.isEmpty();
    }

    /**
     * Encodes the bitmap as JPEG at quality 70 and returns the bytes from memory, writing no file.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        return baos.toByteArray();
    }
}
