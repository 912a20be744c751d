/*
 * Covers the units screen of a property's building and the manual unit pickup, through
 * Robolectric, against a local backend started before each test and stopped after it. setUp signs
 * in the second porter. openTower taps the first building on Pine Tower's card and keeps an
 * ActivityController for the units screen, so a test can pause that screen and bring it back.
 * Units are looked up by their shown text through unit. The check-point test gives the scanner
 * screen a Bluetooth service binding and feeds a code to its barcode detector through reflection
 * in detect.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.active.ble.BluetoothLeService;
import com.elvetor.trashscan.ui.checkpoint.CheckPointActivity;
import com.elvetor.trashscan.utils.CustomKeyboardActivity;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.card;
import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UnitsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    /** Opens the units of Pine Tower's building "Tower" from its card, as a tap on the building does. */
    private static ActivityController<DailyWorkPlanBuildingActivity> openTower() throws Exception {
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        RecyclerView buildings = card(plan, "Pine Tower").findViewById(R.id.recyclerview_unit);
        // The tap on the first building row starts the units screen, and the controller below
        // builds it from that intent.
        buildings.getChildAt(0).performClick();
        ActivityController<DailyWorkPlanBuildingActivity> units = Robolectric.buildActivity(DailyWorkPlanBuildingActivity.class,
                shadowOf(plan).getNextStartedActivity()).setup();
        // Three rows is the building's full list, so waiting for them means the units have loaded.
        TestSupport.waitFor(() -> FieldWork.rows(units.get(), R.id.recyclerview_building).getChildCount() == 3);
        return units;
    }

    private static View unit(DailyWorkPlanBuildingActivity units, String number) {
        return FieldWork.row(units, R.id.recyclerview_building, R.id.textView_unit, number);
    }

    /** A building's units, searchable by number; a unit is picked up, gets a note or a violation. */
    @Test
    public void unitsArePickedUpNotedAndReported() throws Exception {
        DailyWorkPlanBuildingActivity units = openTower().get();
        assertEquals("Chute room", text(FieldWork.rows(units, R.id.recyclerview_building).getChildAt(0), R.id.textView_unit));

        unit(units, "501").findViewById(R.id.imageView_pick).performClick();
        TestSupport.waitFor(() -> "Unit 501 picked up".equals(ShadowToast.getTextOfLatestToast()));
        // A picked-up unit has both its pick and note buttons disabled.
        assertFalse(unit(units, "501").findViewById(R.id.imageView_pick).isEnabled());
        assertFalse(unit(units, "501").findViewById(R.id.imageView_note).isEnabled());

        // the filter's worker thread leaves the list the rows are bound from to the main thread
        FieldWork.filterOnWorker(FieldWork.rows(units, R.id.recyclerview_building), "502");
        assertEquals(3, FieldWork.rows(units, R.id.recyclerview_building).getAdapter().getItemCount());
        FieldWork.searchView(units).setQuery("502", false);
        // The search view's own filter narrows the rows to the one matching unit.
        TestSupport.waitFor(() -> FieldWork.rows(units, R.id.recyclerview_building).getAdapter().getItemCount() == 1);

        unit(units, "502").findViewById(R.id.imageView_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        // The note form opens already holding the unit's number.
        assertEquals("502", ((EditText) note.findViewById(R.id.editTextAddressUnit)).getText().toString());
        note.dismiss();

        unit(units, "502").findViewById(R.id.imageView_daily_voilation).performClick();
        // The violation dialog is waited for until its reason spinner is in place.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_reason) != null);
    }

    /** A unit search on the server shows the units of the buildings it finds. */
    @Test
    public void serverSearchShowsTheUnitsFound() throws Exception {
        DailyWorkPlanBuildingActivity units = openTower().get();
        FieldWork.searchView(units).setQuery("501", false);
        // Typing filters locally, leaving only the unit whose text matches.
        TestSupport.waitFor(() -> FieldWork.rows(units, R.id.recyclerview_building).getChildCount() == 1);

        // searchUnits asks the server, whose result lists every unit of the buildings it finds, so
        // 502 comes back alongside 501.
        units.searchUnits("501");
        TestSupport.waitFor(() -> FieldWork.rows(units, R.id.recyclerview_building).getChildCount() == 2);
        assertEquals("501", text(FieldWork.rows(units, R.id.recyclerview_building).getChildAt(0), R.id.textView_unit));
        assertEquals("502", text(FieldWork.rows(units, R.id.recyclerview_building).getChildAt(1), R.id.textView_unit));
    }

    /** A route check point is scanned on the check-point screen and shows as done back on the units. */
    @Test
    public void checkPointScannedThereIsMarkedOnReturn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<DailyWorkPlanBuildingActivity> units = openTower();
        unit(units.get(), "Chute room").findViewById(R.id.imageView_scan).performClick();
        Intent scan = shadowOf(units.get()).getNextStartedActivity();
        // The units screen is paused and stopped as it would be under the scanner, so its return
        // below runs restart, start and resume.
        units.pause().stop();

        // Android binds the scanner screens to the Bluetooth service, as it would on a device
        Application app = RuntimeEnvironment.getApplication();
        BluetoothLeService ble = Robolectric.setupService(BluetoothLeService.class);
        // Any bindService call for BluetoothLeService now receives the binder of this service,
        // made from the scan intent.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class), ble.onBind(scan));
        ActivityController<CheckPointActivity> checkPoint = Robolectric.buildActivity(CheckPointActivity.class, scan).setup();
        // the camera's barcode detector reads the check point's code
        detect(checkPoint.get(), "CP-3101");
        // The check-point screen finishes once the scanned code has been handled.
        TestSupport.waitFor(() -> checkPoint.get().isFinishing());
        checkPoint.pause().stop().destroy();

        units.restart().start().resume();
        View row = unit(units.get(), "Chute room");
        // The row is looked up again after resume; a scanned check point disables its scan button.
        assertFalse(row.findViewById(R.id.imageView_scan).isEnabled());
    }

    @SuppressWarnings("unchecked")
    private static void detect(CheckPointActivity screen, String code) throws Exception {
        // The detector is a private field of the screen and is read by reflection, since no camera
        // frames arrive here.
        Field detectorField = CheckPointActivity.class.getDeclaredField("barcodeDetector");
        detectorField.setAccessible(true);
        Object detector = detectorField.get(screen);
        Detector.Processor<Barcode> processor = null;
        // The processor the screen registered is kept in one of Detector's own fields. That field
        // is found by its type, and if several matched, the last one would win.
        for (Field f : Detector.class.getDeclaredFields()) {
            if (f.getType() == Detector.Processor.class) {
                f.setAccessible(true);
                processor = (Detector.Processor<Barcode>) f.get(detector);
            }
        }
        // Both values carry the code, so the screen finds it whichever one it reads.
        Barcode barcode = new Barcode();
        barcode.displayValue = code;
        barcode.rawValue = code;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // One barcode under key 0, with empty frame metadata, is handed straight to the screen's
        // processor as a detection would be.
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
    }

    /** A unit picked up by its number from a card's manual input. */
    @Test
    public void unitIsPickedUpByItsNumber() throws Exception {
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        card(plan, "Maple House").findViewById(R.id.imageView_manual_input).performClick();
        CustomKeyboardActivity keyboard = TestSupport.launch(shadowOf(plan).getNextStartedActivity());
        assertEquals("Maple House", text(keyboard.getWindow().getDecorView(), R.id.textView_propertyName));

        // Pressing keys 1 then 2 enters unit 12.
        keyboard.findViewById(R.id.key_1).performClick();
        keyboard.findViewById(R.id.key_2).performClick();
        keyboard.findViewById(R.id.textView_pickup).performClick();
        TestSupport.waitFor(() -> "Unit 12 picked up".equals(ShadowToast.getTextOfLatestToast()));
        // A pickup clears the entry, so the next number starts empty.
        assertEquals("", ((EditText) keyboard.findViewById(R.id.editText_unit)).getText().toString());

        // the same unit again today: the server's answer is shown
        keyboard.findViewById(R.id.key_1).performClick();
        keyboard.findViewById(R.id.key_2).performClick();
        keyboard.findViewById(R.id.textView_pickup).performClick();
        // The second pickup of the same unit is refused by the server, and its message becomes the
        // toast.
        TestSupport.waitFor(() -> "Unit 12 is already picked up today".equals(ShadowToast.getTextOfLatestToast()));
    }
}
