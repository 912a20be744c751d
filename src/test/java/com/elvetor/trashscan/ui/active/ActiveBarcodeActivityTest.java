/*
 * Exercises ActiveBarcodeActivity under Robolectric. Codes fed in through ScannerSupport are
 * looked up on the backend and open a property dialog whose fields follow the property type; the
 * dialog then activates the code for a unit. Other tests cover offline and failing calls, the
 * barcode processor, the log sheet across re-creation, and the Bluetooth scanner dialogs. Each
 * test gets a fresh activity built after ScannerSupport.start, and tearDown stops the backend. The
 * private helpers open the dialog for a code, cancel it or press OK on a message and then idle
 * until scanning reopens, and read text from views.
 */
package com.elvetor.trashscan.ui.active;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.active.ble.BleConnectionDialog;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ScanV2Response;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A scanned barcode activated, and the activation dialog's rules. */
@RunWith(RobolectricTestRunner.class)
public class ActiveBarcodeActivityTest {

    /**
     * Kept so tests can pause, resume or recreate the activity; after recreate, controller.get()
     * returns the new instance rather than screen.
     */
    private ActivityController<ActiveBarcodeActivity> controller;
    private ActiveBarcodeActivity screen;

    @Before
    public void setUp() throws Exception {
        ScannerSupport.start();
        // setup() brings the activity to resumed before each test scans.
        controller = Robolectric.buildActivity(ActiveBarcodeActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    @Test
    public void scannedCodeIsActivatedOnceThenRefused() throws Exception {
        ScannerSupport.scan(screen, "TS-9001");
        Dialog property = ScannerSupport.dialogWith(R.id.text_done);
        ((Spinner) property.findViewById(R.id.spinner_building)).setSelection(1);
        // A condition that is already true, used to give the spinner's selection a turn to apply
        // before the unit is typed.
        waitFor(() -> true);
        ((EditText) property.findViewById(R.id.editText_address_unit)).setText("301");
        property.findViewById(R.id.text_done).performClick();
        waitFor(() -> "Barcode activated for unit 301".equals(ShadowToast.getTextOfLatestToast()));
        // A successful activation is confirmed by a toast and closes the dialog.
        assertFalse(property.isShowing());

        ScannerSupport.scan(screen, "TS-9001");
        // A second scan of the same code is refused with the server's message naming the unit and
        // the property.
        ScannerSupport.waitForMessage("This barcode is already active for unit 301 of Oak Gardens");
    }

    /** Fields per property type (1 house, 2 garden style, 3 high rise, 4 town home), then the checks on Done. */
    @Test
    public void propertyDialogFieldsFollowTheTypeAndDoneChecksThem() throws Exception {
        Dialog house = open("TS-9005");
        // A house shows none of the building, floor or building-address fields.
        assertEquals(View.GONE, house.findViewById(R.id.spinner_building).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.editText_building).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.editText_floor).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.editText_building_address).getVisibility());
        cancel(house);

        Dialog garden = open("TS-9001");
        Spinner buildings = garden.findViewById(R.id.spinner_building);
        assertEquals(View.VISIBLE, buildings.getVisibility());
        // Three entries: an empty first one plus two buildings; choosing entry 2 fills that
        // building's address.
        assertEquals(3, buildings.getCount());
        assertEquals("", buildings.getItemAtPosition(0));
        // INVISIBLE rather than GONE: the typed-building field is hidden but keeps its space in
        // the layout.
        assertEquals(View.INVISIBLE, garden.findViewById(R.id.editText_building).getVisibility());
        assertEquals(View.VISIBLE, garden.findViewById(R.id.editText_floor).getVisibility());
        buildings.setSelection(2);
        waitFor(() -> true);
        assertEquals("402 Oak Avenue, Building B", text(garden, R.id.editText_building_address));
        cancel(garden);

        Dialog tower = open("TS-9003");
        EditText building = tower.findViewById(R.id.editText_building);
        assertEquals(View.VISIBLE, building.getVisibility());
        // The high rise shows its building in a disabled field, with the building's address below
        // it.
        assertFalse(building.isEnabled());
        assertEquals("Tower", building.getText().toString());
        assertEquals("9 Pine Plaza", text(tower, R.id.editText_building_address));
        cancel(tower);

        Dialog town = open("TS-9004");
        // For a town home the building label reads unit_address and the building field holds the
        // street address.
        assertEquals(screen.getString(R.string.unit_address), text(town, R.id.textview_building));
        assertEquals("77 Birch Lane", text(town, R.id.editText_building));
        assertEquals(View.GONE, town.findViewById(R.id.editText_floor).getVisibility());
        assertEquals(View.GONE, town.findViewById(R.id.editText_building_address).getVisibility());
        assertFalse(town.findViewById(R.id.editText_address_2).isEnabled());

        EditText address1 = town.findViewById(R.id.editText_address1);
        EditText unit = town.findViewById(R.id.editText_address_unit);
        // Typed one character at a time through the unit field's input handling: from "B-12
        // x#7777777" only letters and digits stay, "B12x7777777", and the text stops at 10
        // characters, giving "B12x777777".
        for (char typed : "B-12 x#7777777".toCharArray()) {
            unit.append(String.valueOf(typed));
        }
        assertEquals("B12x777777", unit.getText().toString());
        address1.setText("");
        unit.setText("");
        town.findViewById(R.id.text_done).performClick();
        waitFor(() -> true);
        // String.valueOf turns a missing error into "null", so the comparison fails instead of
        // throwing.
        assertEquals("Address 1 is mandatory.", String.valueOf(address1.getError()));
        assertEquals("Address Unit is mandatory.", String.valueOf(unit.getError()));
        assertNull(((EditText) town.findViewById(R.id.editText_address_2)).getError());
        // With mandatory fields missing, Done keeps the dialog open.
        assertEquals(true, town.isShowing());
    }

    /** A frame with a code and then a frame without one reach the detector before the screen takes the code. */
    @Test
    public void codeIsTakenFromTheFrameThatHadIt() throws Exception {
        // Gets the activity's BarcodeDetector and then the detector's processor by field type, so
        // detections can be fed in directly.
        @SuppressWarnings("unchecked")
        Detector<Barcode> detector = (Detector<Barcode>) ScannerSupport.fieldOfType(screen, ActiveBarcodeActivity.class, BarcodeDetector.class);
        @SuppressWarnings("unchecked")
        Detector.Processor<Barcode> processor = (Detector.Processor<Barcode>) ScannerSupport.fieldOfType(detector, Detector.class, Detector.Processor.class);
        Barcode barcode = new Barcode();
        barcode.rawValue = barcode.displayValue = "TS-9005";
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // A batch with TS-9005 at key 0, then an empty batch; the dialog still shows that
        // property, so the empty batch does not drop the code taken from the first.
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        processor.receiveDetections(new Detector.Detections<>(new SparseArray<Barcode>(), new Frame.Metadata(), true));
        Dialog house = ScannerSupport.dialogWith(R.id.text_done);
        assertEquals("Maple House", text(house, R.id.textView_propertyName));
    }

    /** Offline at the first scan: Try Again looks the code up once the network is back. */
    @Test
    public void offlineScanIsLookedUpOnTryAgain() throws Exception {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network is kept so it can be put back after the offline scan.
        NetworkInfo online = ((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network the scan shows the no_internet_message dialog instead of calling
        // the backend.
        network.setActiveNetworkInfo(null);
        ScannerSupport.scan(screen, "TS-9005");
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.no_internet_message), ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
        network.setActiveNetworkInfo(online);
        // With the network back, the positive button repeats the lookup for the same code.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog house = ScannerSupport.dialogWith(R.id.text_done);
        assertEquals("Maple House", text(house, R.id.textView_propertyName));
    }

    /**
     * An activate call and a scan call answered with an HTTP error, and a scan call that fails (dropped connection),
     * are said, and scanning opens again after OK.
     */
    @Test
    public void failedCallsAreSaidAndScanningOpensAgain() throws Exception {
        Dialog house = open("TS-9005");
        ((EditText) house.findViewById(R.id.editText_address_unit)).setText("14");
        // The dialog was opened while the backend worked, so only the activate call gets the 500.
        TestSupport.backendFails(500);
        house.findViewById(R.id.text_done).performClick();
        ScannerSupport.waitForMessage(screen.getString(R.string.server_issue));
        // The property dialog closes even when activation fails.
        assertFalse(house.isShowing());
        ok();

        ScannerSupport.scan(screen, "TS-9005");
        ScannerSupport.waitForMessage(screen.getString(R.string.server_issue));
        ok();
        // After OK, checked is false again, and the next scan depends on that.
        assertFalse(screen.checked);

        TestSupport.startBackend();
        // A fresh backend set to fail with 0 gives a call that ends without an HTTP answer; the
        // message shown is the text "Exception".
        TestSupport.backendFails(0);
        ScannerSupport.scan(screen, "TS-9005");
        ScannerSupport.waitForMessage("Exception");
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Once the failure message is up, no dialog containing text_dialog is still showing.
            assertFalse("code dialog closed", shown.isShowing() && shown.findViewById(R.id.text_dialog) != null);
        }
        ok();
        assertFalse(screen.checked);
    }

    /** A high rise whose scan answer lists no buildings: the building typed in the dialog is activated. */
    @Test
    public void highRiseWithoutListedBuildingsIsActivated() throws Exception {
        // The dialog opened by this scan is shown again from the stored scan answer after that
        // answer's building list has been emptied.
        open("TS-9003");
        ScanV2Response tower = (ScanV2Response) ScannerSupport.fieldOfType(screen, ActiveBarcodeActivity.class, ScanV2Response.class);
        tower.getData().getBuildingname().clear();
        screen.showPropertyDialog(screen, tower);
        Dialog dialog = ScannerSupport.dialogWith(R.id.text_done);
        EditText building = dialog.findViewById(R.id.editText_building);
        // With no listed buildings the building field is enabled, so a name can be typed.
        assertTrue(building.isEnabled());
        building.setText("Annex");
        ((EditText) dialog.findViewById(R.id.editText_address_unit)).setText("1201");
        dialog.findViewById(R.id.text_done).performClick();
        waitFor(() -> "Barcode activated for unit 1201".equals(ShadowToast.getTextOfLatestToast()));
        // The first activity-log record, fetched one per page, carries the building that was
        // typed.
        assertEquals("Annex", ScannerSupport.post("getActivityLog", "{\"page\":1,\"record_per_page\":1}").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("building").getAsString());
    }

    /** The log sheet is open when the screen is re-created (a rotation): the screen comes back without it. */
    @Test
    public void logSheetGoesWhenTheScreenIsRecreated() throws Exception {
        screen.findViewById(R.id.bottom_sheet_layout).performClick();
        // Clicking the sheet layout adds the log sheet as a fragment.
        waitFor(() -> logSheet(screen) != null);
        // recreate replaces the activity, as a rotation would; the new screen comes from
        // controller.get().
        controller.recreate();
        waitFor(() -> true);
        assertNull(logSheet(controller.get()));
    }

    /** A scanner without a name is already connected when the BLE dialog opens: it is shown by its address. */
    @Test
    public void connectedScannerWithoutANameIsShownByItsAddress() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothDevice scanner = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:66");
        shadowOf(scanner).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // The device is registered with BluetoothManager as a connected GATT device and has no
        // name set.
        shadowOf(screen.getSystemService(BluetoothManager.class)).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, scanner);
        View connection = openBle().requireView();
        // With no name the status falls back to the address, and Connect is disabled while the
        // device is connected.
        assertEquals("Connected to 00:11:22:33:44:66", text(connection, R.id.status_connection));
        assertFalse(connection.findViewById(R.id.btn_connect).isEnabled());
    }

    /** The scanner list opens with Bluetooth off; the user turns it on: the list scans and shows the scanner. */
    @Test
    public void scannerListScansOnceBluetoothIsTurnedOn() throws Exception {
        // The package manager reports BLE support, and the adapter starts switched off.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        openBle().openListDialog();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("child_dialog") != null);
        // With Bluetooth off, the list asks the system to turn it on through
        // ACTION_REQUEST_ENABLE, started for a result.
        Intent enable = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        // The enable screen covers the list while the user answers.
        controller.pause();
        shadowOf(adapter).setEnabled(true);
        // The result is delivered while the activity is paused, as when the system screen returns,
        // and the activity then resumes.
        shadowOf(screen).receiveResult(enable, Activity.RESULT_OK, null);
        controller.resume();

        BluetoothDevice scanner = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(scanner).setName("Scanner 1");
        // The one LE scan callback the list registered receives the named scanner; the list then
        // shows exactly one row.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(scanner, -50, new byte[0]);
        DialogFragment list = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("child_dialog");
        RecyclerView devices = list.requireView().findViewById(R.id.recyclerview_ble);
        waitFor(() -> devices.getChildCount() == 1);
    }

    private BleConnectionDialog openBle() {
        // The camera icon in the action bar's custom view opens the BLE dialog, added with the tag
        // dialog_scan.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.imageView_camera).performClick();
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("dialog_scan") != null);
        return (BleConnectionDialog) screen.getSupportFragmentManager().findFragmentByTag("dialog_scan");
    }

    private static BottomSheetDialogFragment logSheet(ActiveBarcodeActivity screen) {
        // Returns the first BottomSheetDialogFragment among the activity's fragments, or null when
        // none is attached.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialogFragment) return (BottomSheetDialogFragment) f;
        }
        return null;
    }

    /** OK on the message shown, then the 2 s until scanning opens again. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ScannerSupport.idle(3);
    }

    private Dialog open(String code) throws Exception {
        // Scans a code and returns the dialog that contains text_done, the property dialog.
        ScannerSupport.scan(screen, code);
        return ScannerSupport.dialogWith(R.id.text_done);
    }

    private static void cancel(Dialog dialog) {
        dialog.findViewById(R.id.text_cancel).performClick();
        // Scanning opens again 2 s after Cancel.
        ScannerSupport.idle(3);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Same as the Dialog overload, for a fragment's view; the id must belong to a TextView or the
     * cast fails.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
