package com.elvetor.trashscan.ui.active;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Issue 8 job 1 and the activation dialog's rules. */
@RunWith(RobolectricTestRunner.class)
public class ActiveBarcodeActivityTest {

    private ActivityController<ActiveBarcodeActivity> controller;
    private ActiveBarcodeActivity screen;

    @Before
    public void setUp() throws Exception {
        ScannerSupport.start();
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
        waitFor(() -> true);
        ((EditText) property.findViewById(R.id.editText_address_unit)).setText("301");
        property.findViewById(R.id.text_done).performClick();
        waitFor(() -> "Barcode activated for unit 301".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(property.isShowing());

        ScannerSupport.scan(screen, "TS-9001");
        ScannerSupport.waitForMessage("This barcode is already active for unit 301 of Oak Gardens");
    }

    /** Fields per property type (1 house, 2 garden style, 3 high rise, 4 town home), then the checks on Done. */
    @Test
    public void propertyDialogFieldsFollowTheTypeAndDoneChecksThem() throws Exception {
        Dialog house = open("TS-9005");
        assertEquals(View.GONE, house.findViewById(R.id.spinner_building).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.editText_building).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.editText_floor).getVisibility());
        assertEquals(View.GONE, house.findViewById(R.id.editText_building_address).getVisibility());
        cancel(house);

        Dialog garden = open("TS-9001");
        Spinner buildings = garden.findViewById(R.id.spinner_building);
        assertEquals(View.VISIBLE, buildings.getVisibility());
        assertEquals(3, buildings.getCount());
        assertEquals("", buildings.getItemAtPosition(0));
        assertEquals(View.INVISIBLE, garden.findViewById(R.id.editText_building).getVisibility());
        assertEquals(View.VISIBLE, garden.findViewById(R.id.editText_floor).getVisibility());
        buildings.setSelection(2);
        waitFor(() -> true);
        assertEquals("402 Oak Avenue, Building B", text(garden, R.id.editText_building_address));
        cancel(garden);

        Dialog tower = open("TS-9003");
        EditText building = tower.findViewById(R.id.editText_building);
        assertEquals(View.VISIBLE, building.getVisibility());
        assertFalse(building.isEnabled());
        assertEquals("Tower", building.getText().toString());
        assertEquals("9 Pine Plaza", text(tower, R.id.editText_building_address));
        cancel(tower);

        Dialog town = open("TS-9004");
        assertEquals(screen.getString(R.string.unit_address), text(town, R.id.textview_building));
        assertEquals("77 Birch Lane", text(town, R.id.editText_building));
        assertEquals(View.GONE, town.findViewById(R.id.editText_floor).getVisibility());
        assertEquals(View.GONE, town.findViewById(R.id.editText_building_address).getVisibility());
        assertFalse(town.findViewById(R.id.editText_address_2).isEnabled());

        EditText address1 = town.findViewById(R.id.editText_address1);
        EditText unit = town.findViewById(R.id.editText_address_unit);
        for (char typed : "B-12 x#7777777".toCharArray()) {
            unit.append(String.valueOf(typed));
        }
        assertEquals("B12x777777", unit.getText().toString());
        address1.setText("");
        unit.setText("");
        town.findViewById(R.id.text_done).performClick();
        waitFor(() -> true);
        assertEquals("Address 1 is mandatory.", String.valueOf(address1.getError()));
        assertEquals("Address Unit is mandatory.", String.valueOf(unit.getError()));
        assertNull(((EditText) town.findViewById(R.id.editText_address_2)).getError());
        assertEquals(true, town.isShowing());
    }

    /** The log sheet is open when the screen is re-created (a rotation): the screen comes back without it. */
    @Test
    public void logSheetGoesWhenTheScreenIsRecreated() throws Exception {
        screen.findViewById(R.id.bottom_sheet_layout).performClick();
        waitFor(() -> logSheet(screen) != null);
        controller.recreate();
        waitFor(() -> true);
        assertNull(logSheet(controller.get()));
    }

    private static BottomSheetDialogFragment logSheet(ActiveBarcodeActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialogFragment) return (BottomSheetDialogFragment) f;
        }
        return null;
    }

    private Dialog open(String code) throws Exception {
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
}
