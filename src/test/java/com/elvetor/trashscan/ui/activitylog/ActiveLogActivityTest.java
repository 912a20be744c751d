package com.elvetor.trashscan.ui.activitylog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.active.ScannerSupport;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.pickup.PickUpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 8 job 7 (activity log sheet and screen, rollback), with the rollback rule and the action labels. */
@RunWith(RobolectricTestRunner.class)
public class ActiveLogActivityTest {

    @Before
    public void setUp() throws Exception {
        ScannerSupport.start();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    @Test
    public void logSheetListsRollsBackAndOpensTheFullLog() throws Exception {
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-2001\"}");
        PickUpActivity screen = Robolectric.buildActivity(PickUpActivity.class).setup().get();
        ScannerSupport.surfaceCreated(screen);
        waitFor(() -> true);
        screen.findViewById(R.id.bottom_sheet_layout).performClick();
        waitFor(() -> true);
        Dialog sheet = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialogFragment) sheet = ((BottomSheetDialogFragment) f).getDialog();
        }
        RecyclerView rows = sheet.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Pick Up", text(rows, 0, R.id.textview_status));
        assertEquals("Oak Gardens, 400 Oak Avenue, Springfield, Illinois, 62702", text(rows, 0, R.id.textView_address));
        assertEquals("A, North", text(rows, 0, R.id.textView_building));
        assertEquals("101, Floor: 1", text(rows, 0, R.id.textView_unit_floor));

        rollBack(rows, 0);
        waitFor(() -> "Pick-up rolled-back".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.imageView_rollback).getVisibility());

        sheet.findViewById(R.id.rl_view_more).performClick();
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActiveLogActivity.class.getName(), full.getComponent().getClassName());
    }

    @Test
    public void fullLogLoadsTheNextPageAtTheEnd() throws Exception {
        for (int i = 0; i < 105; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2001\"}");
        }
        ActiveLogActivity screen = Robolectric.buildActivity(ActiveLogActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 100);
        rows.smoothScrollToPosition(99);
        ScannerSupport.idle(5);
        waitFor(() -> rows.getAdapter().getItemCount() == 106);
    }

    /** A next page that fails on the way (a dropped connection) is told, and the next scroll to the end asks for it again. */
    @Test
    public void fullLogAsksAgainForAPageThatFailed() throws Exception {
        for (int i = 0; i < 105; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2001\"}");
        }
        ActiveLogActivity screen = Robolectric.buildActivity(ActiveLogActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 100);
        TestSupport.backendFails(0);
        rows.smoothScrollToPosition(99);
        ScannerSupport.idle(5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ScannerSupport.waitForMessage("IOException");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the stand-in is back (afresh, so the same reports are made again)
        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        for (int i = 0; i < 105; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2001\"}");
        }
        rows.smoothScrollToPosition(0);
        ScannerSupport.idle(5);
        rows.smoothScrollToPosition(99);
        ScannerSupport.idle(5);
        waitFor(() -> rows.getAdapter().getItemCount() == 106);
    }

    /** Rollback only where the server allows it (is_rollback 1); labels by activity type and rollback type. */
    @Test
    public void rollbackRuleAndActionLabels() throws Exception {
        ScannerSupport.post("activateCodeV2", "{\"barcode_id\":\"TS-9005\",\"unit_number\":\"14\"}");
        ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-1001\"}");
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-1001\"}");
        int pickUp = latestActivityId();
        ScannerSupport.post("scanRevockBarcode", "{\"activity_id\":\"" + pickUp + "\"}");
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-2001\"}");
        ScannerSupport.post("routeCheck", "{\"barcode_id\":\"CP-2101\"}");
        int routeCheck = latestActivityId();

        ActiveLogActivity screen = Robolectric.buildActivity(ActiveLogActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        String[] labels = {"Route Checkpoint", "Pick Up", "Pick Up rolled back", "Violation", "Active Unit", "Pick Up"};
        int[] rollback = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(rows, i, R.id.textview_status));
            assertEquals("row " + i, rollback[i], row(rows, i).findViewById(R.id.imageView_rollback).getVisibility());
        }

        // Rolled back elsewhere meanwhile: the server refuses (201), the row loses its button.
        ScannerSupport.post("scanRevockBarcode", "{\"activity_id\":\"" + routeCheck + "\"}");
        rollBack(rows, 0);
        waitFor(() -> "This activity can not be rolled back".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.imageView_rollback).getVisibility());
    }

    private static int latestActivityId() throws Exception {
        return ScannerSupport.post("getActivityLog", "{\"page\":1,\"record_per_page\":1}").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("activity_id").getAsInt();
    }

    /** Taps the row's rollback button and confirms. */
    private static void rollBack(RecyclerView rows, int position) {
        row(rows, position).findViewById(R.id.imageView_rollback).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("Do you want to roll back"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }
}
