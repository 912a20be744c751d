/*
 * Drives the activity-log screens with Robolectric against a backend that is started fresh for
 * each test and stopped after it, so server state never carries from one test to the next. Each
 * test seeds activities by posting to the backend as the signed-in porter, then builds either the
 * pick-up screen, whose bottom strip opens a log sheet, or the full log screen. It then checks row
 * labels, rollback buttons, toasts, error dialogs and paging. Rows are read by forcing a measure
 * and layout on the RecyclerView so that view holders exist for the asked positions.
 */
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
import com.elvetor.trashscan.ui.active.adapter.LogSheetAdapter;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.pickup.PickUpActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elvetor.trashscan.TestSupport.waitFor;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity log sheet and screen with rollback, the rollback rule and the action labels. */
@RunWith(RobolectricTestRunner.class)
public class ActiveLogActivityTest {

    @Before
    public void setUp() throws Exception {
        // The screens here need all that start sets up: cleared progress-dialog statics, a running
        // backend (retried while the port is busy), the porter signed in, granted permissions, a
        // GPS position and a bindable BLE service.
        ScannerSupport.start();
    }

    @After
    public void tearDown() {
        // Stopping frees the backend's port, so the next test's start can bind it again.
        backend.Backend.stop();
    }

    @Test
    public void logSheetListsRollsBackAndOpensTheFullLog() throws Exception {
        // Posted before the screen is built, so the sheet's first load already holds this pick-up
        // as its newest row.
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-2001\"}");
        PickUpActivity screen = Robolectric.buildActivity(PickUpActivity.class).setup().get();
        Dialog sheet = logSheetOf(screen);
        RecyclerView rows = sheet.findViewById(R.id.recyclerview_activity_log);
        // The log loads asynchronously, so the count is polled rather than read once; the pick-up
        // is row 0, newest first.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("Pick Up", text(rows, 0, R.id.textview_status));
        assertEquals("Oak Gardens, 400 Oak Avenue, Springfield, Illinois, 62702", text(rows, 0, R.id.textView_address));
        assertEquals("A, North", text(rows, 0, R.id.textView_building));
        assertEquals("101, Floor: 1", text(rows, 0, R.id.textView_unit_floor));

        // rollBack taps the button and confirms; only after the server agrees does the toast show
        // and the row hide its rollback button.
        rollBack(rows, 0);
        waitFor(() -> "Pick-up rolled-back".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.imageView_rollback).getVisibility());

        // The started intent is checked, not run, so this test never builds the full log screen.
        sheet.findViewById(R.id.rl_view_more).performClick();
        Intent full = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActiveLogActivity.class.getName(), full.getComponent().getClassName());
    }

    @Test
    public void fullLogLoadsTheNextPageAtTheEnd() throws Exception {
        // These 105 reports and the one record the backend already holds make 106 in all; the
        // first page shows 100, and the next page adds the other 6.
        for (int i = 0; i < 105; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2001\"}");
        }
        ActiveLogActivity screen = Robolectric.buildActivity(ActiveLogActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 100);
        // Scrolling to the last row makes the screen ask for page two; idle(5) runs the main
        // looper long enough for the scroll and its callbacks to finish.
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
        // From here backend calls fail as a dropped connection would, so the next-page request
        // ends in an IOException that the screen reports in a dialog.
        TestSupport.backendFails(0);
        rows.smoothScrollToPosition(99);
        ScannerSupport.idle(5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The message must name the exception; pressing the positive button then dismisses the
        // dialog before the retry.
        ScannerSupport.waitForMessage("IOException");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the stand-in is back (afresh, so the same reports are made again)
        TestSupport.startBackend();
        // A restarted backend has lost the earlier session and reports, so the porter signs in
        // again and the same 105 reports are made, giving the same 106 records.
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        for (int i = 0; i < 105; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2001\"}");
        }
        // Scrolling back to the top first lets the list reach its end afresh, which asks again for
        // the page that failed.
        rows.smoothScrollToPosition(0);
        ScannerSupport.idle(5);
        rows.smoothScrollToPosition(99);
        ScannerSupport.idle(5);
        waitFor(() -> rows.getAdapter().getItemCount() == 106);
    }

    /** Rollback only where the server allows it (is_rollback 1); labels by activity type and rollback type. */
    @Test
    public void rollbackRuleAndActionLabels() throws Exception {
        // Seeds, oldest first, an activation, a violation, a pick-up that is then rolled back,
        // another pick-up and a route check; with the rollback itself that makes the six rows.
        ScannerSupport.post("activateCodeV2", "{\"barcode_id\":\"TS-9005\",\"unit_number\":\"14\"}");
        ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-1001\"}");
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-1001\"}");
        // The newest record is the pick-up just made, so its id is the one the next post rolls
        // back.
        int pickUp = latestActivityId();
        // The rollback is made straight on the server, so the screen only meets it when it loads.
        ScannerSupport.post("scanRevockBarcode", "{\"activity_id\":\"" + pickUp + "\"}");
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-2001\"}");
        ScannerSupport.post("routeCheck", "{\"barcode_id\":\"CP-2101\"}");
        // Kept so the route check can be rolled back behind the screen's back further down.
        int routeCheck = latestActivityId();

        ActiveLogActivity screen = Robolectric.buildActivity(ActiveLogActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        // Newest first: the rollback shows as its own "Pick Up rolled back" row without a button,
        // and the rolled-back pick-up in the last row loses its button too.
        String[] labels = {"Route Checkpoint", "Pick Up", "Pick Up rolled back", "Violation", "Active Unit", "Pick Up"};
        int[] rollback = {View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(rows, i, R.id.textview_status));
            assertEquals("row " + i, rollback[i], row(rows, i).findViewById(R.id.imageView_rollback).getVisibility());
        }

        // Rolled back elsewhere meanwhile: the server refuses (201), the row loses its button.
        ScannerSupport.post("scanRevockBarcode", "{\"activity_id\":\"" + routeCheck + "\"}");
        // The row still shows its button because it was loaded before the server-side rollback;
        // the server's refusal must take it away.
        rollBack(rows, 0);
        waitFor(() -> "This activity can not be rolled back".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.imageView_rollback).getVisibility());
    }

    /** A rollback call that fails (dropped connection) takes the progress down and says so. */
    @Test
    public void failedRollbackIsSaid() throws Exception {
        // Same setup as the first test: one pick-up, then the sheet with two rows.
        ScannerSupport.post("pickUp_V2", "{\"barcode_id\":\"TS-2001\"}");
        PickUpActivity screen = Robolectric.buildActivity(PickUpActivity.class).setup().get();
        Dialog sheet = logSheetOf(screen);
        RecyclerView rows = sheet.findViewById(R.id.recyclerview_activity_log);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // The rollback call fails like a dropped connection, so the screen must close its progress
        // and show the error.
        TestSupport.backendFails(0);
        rollBack(rows, 0);
        ScannerSupport.waitForMessage("Exception");
        // Only the sheet and the message are up: the progress is down.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Any showing dialog other than the sheet and the latest (the error message) would be
            // a progress dialog that stayed up.
            assertFalse(shown != sheet && shown != ShadowDialog.getLatestDialog() && shown.isShowing());
        }
    }

    /** A row bound to a holder that showed another row shows only its own lines; a time in another form as sent. */
    @Test
    public void reusedRowShowsOnlyItsOwnLines() {
        // Three records: a pick-up with every property line filled, a clock-in with blank property
        // fields, and a clock-out whose time is in another form than the others.
        ArrayList<ActiveLogResponse.Records> records = new Gson().fromJson("["
                + "{\"action\":\"Pick Up\",\"activity_type\":3,\"created_at\":\"2024-05-01 09:15:00\",\"updated_at\":\"2024-05-01 09:15:00\","
                + "\"name\":\"Oak Gardens\",\"property_address\":\"400 Oak Avenue\",\"city\":\"Springfield\",\"state\":\"Illinois\","
                + "\"zip\":\"62702\",\"property_type\":\"2\",\"building\":\"A\",\"floor\":\"1\",\"unit_number\":\"101\","
                + "\"address1\":\"North\",\"address2\":\"\"},"
                + "{\"action\":\"Clock-In Done.\",\"activity_type\":8,\"created_at\":\"2024-05-01 07:45:00\",\"updated_at\":\"2024-05-01 07:45:00\","
                + "\"name\":\"\",\"unit_number\":\"\",\"floor\":\"\"},"
                + "{\"action\":\"Clock-Out Done.\",\"activity_type\":9,\"created_at\":\"2024-05-01T17:30:00Z\",\"updated_at\":\"2024-05-01T17:30:00Z\","
                + "\"name\":\"\",\"unit_number\":\"\",\"floor\":\"\"}]",
                new TypeToken<ArrayList<ActiveLogResponse.Records>>() { }.getType());
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // Built without a laid-out list so that one holder can be bound three times, as a
        // RecyclerView does when it reuses a row.
        LogSheetAdapter adapter = new LogSheetAdapter(RuntimeEnvironment.getApplication(), records, list, true, "ActiveBarcode");
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        TextView building = holder.itemView.findViewById(R.id.textView_building);
        adapter.bindViewHolder(holder, 0);
        assertEquals("A, North", building.getText().toString());
        assertEquals(View.VISIBLE, building.getVisibility());

        // Binding the clock-in over the pick-up must hide the building and unit lines the pick-up
        // left showing, and the address line carries the clock-in text with the date as
        // month/day/year.
        adapter.bindViewHolder(holder, 1);
        assertEquals("Clock-in at 05/01/2024.", ((TextView) holder.itemView.findViewById(R.id.textView_address)).getText().toString());
        assertFalse(building.getVisibility() == View.VISIBLE);
        assertFalse(holder.itemView.findViewById(R.id.textView_unit_floor).getVisibility() == View.VISIBLE);

        // The clock-out time does not match the form of the other two, and it is shown exactly as
        // sent.
        adapter.bindViewHolder(holder, 2);
        assertEquals("2024-05-01T17:30:00Z", ((TextView) holder.itemView.findViewById(R.id.textview_time)).getText().toString());
    }

    /**
     * Page 1 with one record per page gives only the newest activity, whose id is read from it.
     */
    private static int latestActivityId() throws Exception {
        return ScannerSupport.post("getActivityLog", "{\"page\":1,\"record_per_page\":1}").getAsJsonObject("data")
                .getAsJsonArray("records").get(0).getAsJsonObject().get("activity_id").getAsInt();
    }

    /** Taps the row's rollback button and confirms. */
    private static void rollBack(RecyclerView rows, int position) {
        // Laying out first makes sure the row has a holder; the tap opens a confirmation dialog.
        row(rows, position).findViewById(R.id.imageView_rollback).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The check of the message makes sure the confirmation, not some other dialog, is the one
        // accepted.
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().startsWith("Do you want to roll back"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static View row(RecyclerView rows, int position) {
        // Without a measure and layout the RecyclerView makes no holders, and
        // findViewHolderForAdapterPosition would return null; 720 by 4000 pixels is tall enough
        // for the six rows tested.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    /** The pick-up screen's log sheet, opened from its strip. */
    private static Dialog logSheetOf(PickUpActivity screen) {
        // The camera preview is started first, as the pick-up screen would on a device, before its
        // strip is tapped.
        ScannerSupport.surfaceCreated(screen);
        waitFor(() -> true);
        screen.findViewById(R.id.bottom_sheet_layout).performClick();
        waitFor(() -> true);
        Dialog sheet = null;
        // The sheet is the dialog of the last BottomSheetDialogFragment found; with none it stays
        // null and the caller fails on findViewById.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialogFragment) sheet = ((BottomSheetDialogFragment) f).getDialog();
        }
        return sheet;
    }
}
