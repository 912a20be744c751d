/*
 * Shows a live camera preview in a SurfaceView child and takes JPEG pictures through the
 * android.hardware.Camera API. The owner calls start and stop from its screen lifecycle.
 * openCamera runs only while started, and on open it sets orientation and flash. The preview also
 * needs the surface, so openCamera and surfaceCreated each call startPreview, and whichever of the
 * two comes later starts it. Facing and flash live in fields and are reapplied on every open.
 * capturePicture hands the JPEG, cut to the view's aspect ratio when cropOutput is set, to the
 * caller's callback.
 */
package com.elvetor.trashscan.utils.customcamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.elvetor.trashscan.CameraControls;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Camera preview on android.hardware.Camera: start/stop follow the screen's lifecycle, flash and
 * facing apply to the open camera, capturePicture hands the JPEG bytes to a callback.
 */
@SuppressWarnings("deprecation")
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private Camera camera;
    /**
     * Kept while no camera is open; openCamera reads facing, and applyFlash reads flash, each time
     * a camera opens.
     */
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private boolean cropOutput;
    private boolean started;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; startPreview needs a surface to draw
     * into and returns while this is false.
     */
    private boolean surfaceReady;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Without this callback surfaceReady would never become true and the preview would never
        // start.
        surfaceView.getHolder().addCallback(this);
    }

    public void start() {
        started = true;
        openCamera();
    }

    public void stop() {
        started = false;
        releaseCamera();
    }

    public void destroy() {
        stop();
        // Stopping first releases the camera; removing the callback then keeps later surface
        // events from reaching startPreview.
        surfaceView.getHolder().removeCallback(this);
    }

    public Facing getFacing() {
        return facing;
    }

    /**
     * Reopens the camera on the other side when it is running.
     */
    public void setFacing(Facing facing) {
        this.facing = facing;
        // With no open camera only the field changes, and the next start opens the chosen side.
        if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
        applyFlash();
    }

    /**
     * When true, captured pictures are cut to the view's aspect ratio.
     */
    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    /**
     * Takes a picture with the open camera; nothing happens while no camera is open.
     */
    public void capturePicture(final CameraControls.OnImageCapturedCallback callback) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            // The preview stops after a picture; restart it for the next one.
            cam.startPreview();
            callback.onImageCapture(cropOutput ? cropToView(data) : data);
        });
    }

    private void openCamera() {
        if (!started || camera != null) {
            return;
        }
        int wanted = facing == Facing.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Opens the first camera whose facing matches. When none matches, camera stays null, so
        // the preview never starts and capturePicture does nothing.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    // In use by another app or not available.
                    e.printStackTrace();
                    return;
                }
                // Orientation and flash are set before startPreview; if the surface is not ready
                // yet, surfaceCreated starts the preview later.
                orient(info);
                applyFlash();
                startPreview();
                return;
            }
        }
    }

    /**
     * Turns the preview and the saved picture upright for the current display rotation.
     */
    private void orient(Camera.CameraInfo info) {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The picture rotation adds the display rotation for a front camera and subtracts it for a
        // back one, kept within 0..359. A back camera mounted at 90 on a display at 0 gives 90; a
        // front camera at 270 on a display at 90 gives (270 + 90) % 360 = 0.
        int pictureRotation = front ? (info.orientation + degrees) % 360 : (info.orientation - degrees + 360) % 360;
        // The front preview is mirrored, so it takes the opposite angle: a front picture rotation
        // of 270 gives a display orientation of 90. The back camera uses the picture rotation as
        // it is.
        camera.setDisplayOrientation(front ? (360 - pictureRotation) % 360 : pictureRotation);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(pictureRotation);
        camera.setParameters(parameters);
    }

    private void applyFlash() {
        if (camera == null) {
            return;
        }
        String mode = flash == Flash.ON ? Camera.Parameters.FLASH_MODE_ON
                : flash == Flash.AUTO ? Camera.Parameters.FLASH_MODE_AUTO : Camera.Parameters.FLASH_MODE_OFF;
        Camera.Parameters parameters = camera.getParameters();
        List<String> supported = parameters.getSupportedFlashModes();
        // getSupportedFlashModes is null on cameras without a flash. An unsupported mode leaves
        // the camera's flash as it was, while the flash field still holds the requested mode.
        if (supported != null && supported.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private byte[] cropToView(byte[] jpeg) {
        Bitmap bitmap = CameraUtils.decodeUpright(jpeg);
        // A JPEG that does not decode, or a view not yet laid out (zero size, which would divide
        // by zero), gives back the original bytes uncropped.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return jpeg;
        }
        float ratio = (float) getWidth() / getHeight();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Keeps the side that fits whole and trims the other around the centre. A 4000x3000
        // upright picture in a 1080x1920 view gives ratio 0.5625 and width round(3000 * 0.5625) =
        // 1688, cropped from x = 1156 over the full height.
        if ((float) width / height > ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Re-encoded at quality 90. decodeUpright has already put the rotation into the pixels, so
        // the new JPEG needs no EXIF orientation.
        cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // Only the preview stops; the camera stays open, and the next surfaceCreated starts the
        // preview again.
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
