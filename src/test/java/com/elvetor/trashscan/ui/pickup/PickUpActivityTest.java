/*
 * Robolectric tests that drive PickUpActivity with codes, either from camera frames through
 * ScannerSupport or from a faked BLE scanner, and check the outcome through the latest toast, the
 * dialogs shown and the activities started. Each test gets a fresh screen: ScannerSupport.start
 * runs before the activity is built, and ScannerSupport.locate runs on the built screen. After
 * every test the backend is stopped, including backends that a test restarted itself. A test that
 * makes the backend fail restarts it with TestSupport.startBackend and signs the porter in again
 * before it expects a normal pick-up.
 */
package com.elvetor.trashscan.ui.pickup;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.databinding.ActivityPickUpBinding;
import com.elvetor.trashscan.ui.active.ActiveBarcodeActivity;
import com.elvetor.trashscan.ui.active.ScannerSupport;
import com.elvetor.trashscan.ui.activitylog.ActiveLogActivity;
import com.elvetor.trashscan.ui.addnote.AddNoteActivity;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivity;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.UUID;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pick up by scan and by the BLE scanner; the bottom navigation, camera switch and flash. */
@RunWith(RobolectricTestRunner.class)
public class PickUpActivityTest {

    /**
     * The activity under test, rebuilt by setUp for every test; the bottom bar test builds a
     * second screen of its own.
     */
    private PickUpActivity screen;

    @Before
    public void setUp() throws Exception {
        ScannerSupport.start();
        screen = Robolectric.buildActivity(PickUpActivity.class).setup().get();
        ScannerSupport.locate(screen);
    }

    @After
    public void tearDown() {
        // Runs after every test, so a backend started or made to fail in one test does not carry
        // into the next.
        backend.Backend.stop();
    }

    @Test
    public void scannedUnitIsPickedUpWithThePositionOnceADay() throws Exception {
        ScannerSupport.scan(screen, "TS-2001");
        waitFor(() -> "Unit 101 picked up".equals(ShadowToast.getTextOfLatestToast()));
        // Fetches page 1 of the activity log with one record per page and takes that single
        // record, expected to be the pick-up just made.
        JsonObject logged = ScannerSupport.post("getActivityLog", "{\"page\":1,\"record_per_page\":1}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
        // Both sides carry the same "TS-2001 at" prefix, so a mismatch prints the whole expected
        // and logged position pair in one message.
        assertEquals("TS-2001 at " + ScannerSupport.LAT + "," + ScannerSupport.LNG, "TS-2001 at "
                + logged.get("lat").getAsString() + "," + logged.get("long").getAsString());

        // The same code scanned again on the same day must not be picked up a second time; the
        // toast says so instead.
        ScannerSupport.scan(screen, "TS-2001");
        waitFor(() -> "Unit 101 is already picked up today".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void codeHeldInViewWithoutLocationPermissionIsPickedUpOnceItIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // Both location permissions are refused before any scan, so the pick-up has to wait for a
        // grant.
        shadowOf(app).denyPermissions(location);
        // Each frame asks again while Android still shows the first request: Android answers the
        // later requests at once with empty arrays.
        ScannerSupport.scan(screen, "TS-2001");
        ScannerSupport.scan(screen, "TS-2001");
        // qrDialogs(false) counts every code dialog ever shown, dismissed ones included, so zero
        // means neither scan opened one while permission was refused.
        assertEquals(0, qrDialogs(false));

        shadowOf(app).grantPermissions(location);
        // The code is still in view while the pick-up is on its way: this frame is handled after
        // the grant and before any answer.
        ScannerSupport.frame(screen, "TS-2001");
        // Delivers the answer to request code 101 with both permissions granted, as Android does
        // once the user accepts the first request.
        screen.onRequestPermissionsResult(101, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Two scans and one more frame saw the same code, yet exactly one code dialog may appear
        // after the grant.
        assertEquals(1, qrDialogs(false));
        // Running the main looper's queued work must still not open a second dialog for the frames
        // handled meanwhile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, qrDialogs(false));
        waitFor(() -> "Unit 101 picked up".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void retryAfterAnOfflineScanSendsTheCodeItShows() throws Exception {
        ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
        // The current network info is kept so that it can be restored after the offline scan.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the scan cannot be sent, and the offline message dialog appears.
        ScannerSupport.scan(screen, "TS-2001");
        // Another code comes into view under the offline message.
        ScannerSupport.scan(screen, "TS-2002");

        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The test waits for any toast rather than a given text, so a pick-up of the later code
        // TS-2002 (Unit 102) still reaches the assertion and fails it there.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unit 101 picked up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedPickUpIsShownAndScanningGoesOn() throws Exception {
        // An error status without a body.
        TestSupport.backendFails(500);
        ScannerSupport.scan(screen, "TS-2001");
        // A 500 with no body must end in the server issue message rather than in a code dialog.
        ScannerSupport.waitForMessage(screen.getString(R.string.server_issue));
        // qrDialogs(true) counts only code dialogs still on screen, so none may be left open
        // behind the error.
        assertEquals(0, qrDialogs(true));
        okOnLatestMessage();

        // A dropped connection (the failing server goes first).
        TestSupport.startBackend();
        // The backend restarted just above now fails with status 0; the screen is expected to
        // report an IOException.
        TestSupport.backendFails(0);
        ScannerSupport.scan(screen, "TS-2001");
        ScannerSupport.waitForMessage("IOException");
        assertEquals(0, qrDialogs(true));
        // CommonUtils keeps its progress dialog in a private static field, read here by
        // reflection; the check passes when it is null or no longer showing.
        Field progress = CommonUtils.class.getDeclaredField("progressDialog");
        progress.setAccessible(true);
        assertTrue(progress.get(null) == null || !((Dialog) progress.get(null)).isShowing());
        okOnLatestMessage();

        // A fresh backend and a new sign-in come before the last scan, which must then pick the
        // unit up as normal.
        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        ScannerSupport.scan(screen, "TS-2001");
        waitFor(() -> "Unit 101 picked up".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The dialogs with a scanned code: those shown so far, or only those still showing. */
    private static int qrDialogs(boolean stillShowing) {
        int count = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts only if it holds the text_dialog view; with stillShowing false,
            // dismissed dialogs count as well.
            if ((d.isShowing() || !stillShowing) && d.findViewById(R.id.text_dialog) != null) count++;
        }
        return count;
    }

    /**
     * Presses the positive button of the latest dialog, which must be a platform AlertDialog, then
     * calls waitFor with a condition that holds at once, as the other tests do after a click.
     */
    private static void okOnLatestMessage() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void codeFromTheBleScannerIsPickedUp() throws Exception {
        // The screen offers BLE only when the package manager reports the Bluetooth LE feature and
        // the adapter is enabled, so both are faked first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The camera icon in the action bar's custom view opens the "dialog_scan" fragment, and
        // its connect button opens the device list as "child_dialog".
        screen.getSupportActionBar().getCustomView().findViewById(R.id.imageView_camera).performClick();
        waitFor(() -> true);
        DialogFragment connection = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialog_scan");
        connection.requireView().findViewById(R.id.btn_connect).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("child_dialog") != null);

        // The scanner advertises; the list shows it; the user taps it.
        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scanner).setName("Scanner 1");
        // Feeds one advertisement (RSSI -50, empty scan record) to the single LE scan callback the
        // adapter holds, as if the scanner had been found.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scanner, -50, new byte[0]);
        DialogFragment list = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("child_dialog");
        RecyclerView devices = list.requireView().findViewById(R.id.recyclerview_ble);
        // Exactly one row must appear for the one device advertised.
        waitFor(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).performClick();
        waitFor(() -> true);

        // The scanner answers the connection, then sends a code.
        BluetoothGatt gatt = shadowOf(scanner).getBluetoothGatts().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        // Reports a successful connection through the callback the screen passed to connectGatt;
        // the status line then names the device.
        callback.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        TextView status = connection.requireView().findViewById(R.id.status_connection);
        waitFor(() -> status.getText().toString().equals("Connected to Scanner 1"));
        // The characteristic has a random UUID, so the code is expected from whichever notifying
        // characteristic sends it.
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.randomUUID(),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // The scanner ends the code with CR LF; the dialog must show "TS-2002" without them.
        callback.onCharacteristicChanged(gatt, characteristic, "TS-2002\r\n".getBytes());

        AlertDialog code = (AlertDialog) ScannerSupport.dialogWith(R.id.text_dialog);
        assertEquals("TS-2002", ((TextView) code.findViewById(R.id.text_dialog)).getText().toString());
        // Confirming the code dialog sends the pick-up; TS-2002 maps to Unit 102.
        code.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Unit 102 picked up".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bottomBarOpensTheScannerScreensAndCameraButtonsWork() throws Exception {
        AppConfig appConfig = (AppConfig) screen.getApplication();
        ActivityPickUpBinding binding = screen.getBinding();
        // Creating the preview surface opens the camera, and the back camera is the first one
        // opened.
        ScannerSupport.surfaceCreated(screen);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
        // The flash toggle is kept on the application object as isFlashLightOn.
        binding.imageViewFlashCamera.performClick();
        assertTrue(appConfig.isFlashLightOn);
        binding.imageViewSwitchCamera.performClick();
        // After the switch the front camera is open and the flash button is hidden.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, binding.imageViewFlashCamera.getVisibility());

        // The tab bar is in the sliding drawer: a tap on its handle opens it above the log strip.
        SlidingDrawer drawer = binding.slidingDrawer;
        // While the drawer is closed the tab bar is not shown.
        assertFalse(binding.llFirst.isShown());
        // The drawer gets raw touch events at the centre of its handle, in the drawer's own
        // coordinates, instead of a click on the handle view.
        tap(drawer, binding.handle);
        ScannerSupport.idle(1);
        assertTrue(drawer.isOpened());
        assertTrue(binding.llFirst.isShown());
        int[] bar = new int[2], strip = new int[2];
        binding.llFirst.getLocationInWindow(bar);
        binding.bottomSheetLayout.getLocationInWindow(strip);
        // The gap between the bar's bottom edge and the strip's top must be smaller than the bar's
        // height; with a bar top of 500, height 60 and strip top 580, the gap is 20, which is
        // below 60.
        assertTrue("bar at the bottom", strip[1] - (bar[1] + binding.llFirst.getHeight()) < binding.llFirst.getHeight());

        assertStarts(binding.imageRollback, ActiveLogActivity.class);
        assertStarts(binding.imageAddNotes, AddNoteActivity.class);
        assertStarts((View) binding.imageAddSubs.getParent(), DailyWorkPlanActivity.class);
        ((View) binding.imageViolation.getParent()).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The violation tab first asks for confirmation; only after its positive button is the
        // violation screen started.
        waitFor(() -> true);
        assertEquals(ViolationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertStarts(binding.llActive, ActiveBarcodeActivity.class);
        // Opening the active barcode screen also finishes this screen.
        assertTrue(screen.isFinishing());
        ((View) binding.imagePickUp.getParent()).performClick();
        // The pick-up tab's intent is kept and used to build the next screen, so whatever it
        // carries reaches that screen.
        Intent pickUp = shadowOf(screen).getNextStartedActivity();
        assertEquals(PickUpActivity.class.getName(), pickUp.getComponent().getClassName());

        // The next scanner screen starts on the camera chosen here, the front one.
        PickUpActivity next = Robolectric.buildActivity(PickUpActivity.class, pickUp).setup().get();
        ScannerSupport.surfaceCreated(next);
        // The camera chosen here, the front one, carries over, and the flash button stays hidden
        // there too.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        assertEquals(View.GONE, next.getBinding().imageViewFlashCamera.getVisibility());
    }

    private void assertStarts(View tab, Class<? extends Activity> target) {
        tab.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the
        // activity started by this click.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
    }

    private static void tap(View parent, View child) {
        // getLeft and getTop are relative to the parent, so x and y hit the child's centre in the
        // parent's coordinates; with left 100 and width 40, x is 120.
        int x = child.getLeft() + child.getWidth() / 2, y = child.getTop() + child.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time; the up event is stamped 50 ms later at the same
        // point, so together they form a tap rather than a drag.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
