package com.elvetor.trashscan.ui.active;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.active.ble.BluetoothLeService;
import com.elvetor.trashscan.utils.CommonUtils;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * What Android, the devices and the server give the scanner screens in their tests: the signed-in
 * porter with the screens' permissions and a position, the bound BLE service, a camera with its
 * preview surface, a decoded code from the camera's detector; and a look at the server's answers.
 */
public final class ScannerSupport {

    public static final double LAT = 39.7817, LNG = -89.6501;

    private ScannerSupport() {
    }

    /** Fresh backend, the porter signed in, permissions granted, a GPS fix, the BLE service bindable. */
    public static void start() throws Exception {
        // A progress dialog left by an earlier test belongs to a window that is gone.
        for (Class<?> holder : new Class<?>[]{Class.forName("com.elvetor.trashscan.utils.BaseProgressDialog"), CommonUtils.class}) {
            Field dialog = holder.getDeclaredField("progressDialog");
            dialog.setAccessible(true);
            dialog.set(null, null);
        }
        // Other test runs on this machine may hold the backend's port for a while.
        for (int tries = 0; ; tries++) {
            try {
                TestSupport.startBackend();
                break;
            } catch (java.net.BindException e) {
                if (tries == 600) throw e;
                Thread.sleep(1000);
            }
        }
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_IMAGES);
        locate(app);
        // Android binds the service and hands AppConfig the service's own binder.
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, BluetoothLeService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), binder);
    }

    /** The GPS fix (LAT, LNG) as the context's location manager reports it (each context has its own). */
    public static void locate(Context context) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        ShadowLocationManager manager = shadowOf(context.getSystemService(LocationManager.class));
        manager.setLocationEnabled(true);
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        manager.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A back and a front camera, and the screen's preview surface comes up (the camera starts). */
    public static void surfaceCreated(Activity screen) {
        ShadowCamera.clearCameraInfo();
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowSurfaceView.FakeSurfaceHolder holder =
                ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(screen.findViewById(R.id.surface_view))).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /** Hands a decoded code to the processor the screen registered on its barcode detector. */
    public static void scan(Activity screen, String code) throws Exception {
        frame(screen, code);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As scan, but the screen handles the frame only when the main looper next runs. */
    @SuppressWarnings("unchecked")
    public static void frame(Activity screen, String code) throws Exception {
        Detector<Barcode> detector = (Detector<Barcode>) fieldOfType(screen, screen.getClass(), BarcodeDetector.class);
        Detector.Processor<Barcode> processor =
                (Detector.Processor<Barcode>) fieldOfType(detector, Detector.class, Detector.Processor.class);
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        barcode.displayValue = code;
        barcode.format = Barcode.QR_CODE;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    static Object fieldOfType(Object owner, Class<?> declaring, Class<?> type) throws Exception {
        for (Field field : declaring.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return field.get(owner);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + declaring.getName());
    }

    /** Waits for a showing dialog that holds the view, and returns it. */
    public static Dialog dialogWith(int viewId) {
        TestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(viewId) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The message of the latest showing alert dialog, once there is one with that text. */
    public static void waitForMessage(String text) {
        TestSupport.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView message = d == null ? null : d.findViewById(android.R.id.message);
            return d.isShowing() && message != null && message.getText().toString().contains(text);
        });
    }

    /** Runs the main looper on for a while (delayed re-enabling of scans, animations). */
    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Posts JSON to the backend as the signed-in user and returns its answer (to look at the server's state). */
    public static JsonObject post(String path, String json) throws Exception {
        String token = new CommonUtils(RuntimeEnvironment.getApplication()).getToken();
        Request request = new Request.Builder().url("http://localhost:" + backend.Backend.DEFAULT_PORT + "/" + path)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
