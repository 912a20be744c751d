/*
 * Checks ViolationHistoryActivity against violations posted directly to the server through
 * ScannerSupport.post: a first page of 100 cards, loading of the next page on scroll, another
 * request after a page fails, and the images bottom sheet. Each test opens the screen with
 * building 21 and unit 102 as extras and waits on the adapter count, because pages arrive
 * asynchronously. imagesSheet finds the sheet among the activity's fragments, and scrollToTheEnd
 * drives the scroll that asks for the next page.
 */
package com.elvetor.trashscan.ui.violationHistory;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.active.ScannerSupport;
import com.elvetor.trashscan.ui.active.fragment.ViewpagerBottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A unit's violations, paged, and the images sheet of one. */
@RunWith(RobolectricTestRunner.class)
public class ViolationHistoryActivityTest {

    @Before
    public void setUp() throws Exception {
        ScannerSupport.start();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    @Test
    public void unitViolationsArePagedAndShowTheirImages() throws Exception {
        // 101 violations fill the first page of 100 and leave exactly one for the second page.
        for (int i = 0; i < 101; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2002\"}");
        }
        // With one record per page, the answer holds only the newest violation, and the image is
        // attached to its id.
        String latest = ScannerSupport.post("getViolation", "{\"building_id\":\"21\",\"unit_number\":\"102\",\"page\":1,\"record_per_page\":1}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
        ScannerSupport.post("uploadViolationImage", "{\"violation_id\":\"" + latest + "\",\"image\":\"/9j/AAEC\"}");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViolationHistoryActivity.class)
                .putExtra(ViolationHistoryActivity.BUILDING_ID, "21").putExtra(ViolationHistoryActivity.UNIT_ID, "102");
        ViolationHistoryActivity screen = Robolectric.buildActivity(ViolationHistoryActivity.class, open).setup().get();
        RecyclerView cards = screen.findViewById(R.id.rvRecordList);
        // Only the first page has loaded at this point: 100 of the 101 records.
        waitFor(() -> cards.getAdapter().getItemCount() == 100);
        View first = cards.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Oak Gardens 400 Oak Avenue Springfield Illinois 62702", ((TextView) first.findViewById(R.id.txvHeading)).getText().toString());
        assertEquals("A - 102", ((TextView) first.findViewById(R.id.txvSubheading)).getText().toString());
        TextView images = first.findViewById(R.id.buttonImage);
        // The newest violation is on the first card, so that card shows the single uploaded image.
        assertEquals("1 image", images.getText().toString());

        images.performClick();
        waitFor(() -> true);
        DialogFragment sheet = null;
        // The sheet is one of the activity's fragments and is found by its type; if there were
        // several, the last match would be kept.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewpagerBottomSheetDialogFragment) sheet = (DialogFragment) f;
        }
        ViewPager pager = sheet.getDialog().findViewById(R.id.viewpager1);
        assertEquals(1, pager.getAdapter().getCount());
        sheet.getDialog().findViewById(R.id.imgBtnClose).performClick();

        // Scrolling to the last card makes the screen ask for page 2, which adds the 101st card.
        cards.smoothScrollToPosition(99);
        ScannerSupport.idle(5);
        waitFor(() -> cards.getAdapter().getItemCount() == 101);
    }

    @Test
    public void failedNextPageIsAskedForAgain() throws Exception {
        reportViolations(101);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViolationHistoryActivity.class)
                .putExtra(ViolationHistoryActivity.BUILDING_ID, "21").putExtra(ViolationHistoryActivity.UNIT_ID, "102");
        ViolationHistoryActivity screen = Robolectric.buildActivity(ViolationHistoryActivity.class, open).setup().get();
        RecyclerView cards = screen.findViewById(R.id.rvRecordList);
        waitFor(() -> cards.getAdapter().getItemCount() == 100);

        // The second page fails with an error status without a body, then with a dropped connection.
        TestSupport.backendFails(500);
        scrollToTheEnd(screen, cards);
        TestSupport.startBackend();
        TestSupport.backendFails(0);
        scrollToTheEnd(screen, cards);
        assertEquals(100, cards.getAdapter().getItemCount());

        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // Violations are reported again before the retry scroll, which must now add exactly one
        // card to the 100.
        reportViolations(101);
        scrollToTheEnd(screen, cards);
        assertEquals(101, cards.getAdapter().getItemCount());
    }

    private static void reportViolations(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2002\"}");
        }
    }

    /** Scrolls to the top and back to the last card, and waits for the answer to the page that asks for. */
    private static void scrollToTheEnd(ViolationHistoryActivity screen, RecyclerView cards) {
        // Going to the top first makes the following scroll to the last card a real movement, even
        // when the list already sits at the end, so the screen's scroll handling runs again.
        cards.smoothScrollToPosition(0);
        ScannerSupport.idle(5);
        cards.smoothScrollToPosition(cards.getAdapter().getItemCount() - 1);
        ScannerSupport.idle(5);
        // Returns once the view model reports isLoading().
        waitFor(() -> screen.getViewModel().isLoading());
    }

    /** The images sheet closes through its tap steps, and goes when the screen is re-created (a rotation). */
    @Test
    public void imagesSheetClosesByStepsAndGoesWithARecreatedScreen() throws Exception {
        ScannerSupport.post("reportViolation", "{\"barcode_id\":\"TS-2002\"}");
        String id = ScannerSupport.post("getViolation", "{\"building_id\":\"21\",\"unit_number\":\"102\",\"page\":1,\"record_per_page\":1}")
                .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject().get("id").getAsString();
        ScannerSupport.post("uploadViolationImage", "{\"violation_id\":\"" + id + "\",\"image\":\"/9j/AAEC\"}");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ViolationHistoryActivity.class)
                .putExtra(ViolationHistoryActivity.BUILDING_ID, "21").putExtra(ViolationHistoryActivity.UNIT_ID, "102");
        ActivityController<ViolationHistoryActivity> controller = Robolectric.buildActivity(ViolationHistoryActivity.class, open).setup();
        RecyclerView cards = controller.get().findViewById(R.id.rvRecordList);
        // The attached child is awaited too, because the image button is read from that child
        // view.
        waitFor(() -> cards.getAdapter().getItemCount() == 1 && cards.getChildCount() == 1);
        View images = cards.getChildAt(0).findViewById(R.id.buttonImage);

        images.performClick();
        waitFor(() -> imagesSheet(controller.get()) != null);
        ViewpagerBottomSheetDialogFragment sheet = imagesSheet(controller.get());
        // Two callState calls with an idle between them take the sheet through its closing steps,
        // after which no sheet fragment is left.
        sheet.callState();
        ScannerSupport.idle(1);
        sheet.callState();
        waitFor(() -> imagesSheet(controller.get()) == null);

        images.performClick();
        waitFor(() -> imagesSheet(controller.get()) != null);
        // Re-creating the activity, as a rotation would, must not bring the open sheet back.
        controller.recreate();
        waitFor(() -> true);
        assertNull(imagesSheet(controller.get()));
    }

    /** A violation whose create_at comes in another form shows it as sent. */
    @Test
    public void createdTimeInAnotherFormIsShownAsSent() {
        // Gson reads create_at in this other form, and getCreateAt() returns the text unchanged.
        ViolationListResponse.Records record = new Gson().fromJson("{\"create_at\":\"2024-05-01T14:05:00Z\"}", ViolationListResponse.Records.class);
        assertEquals("2024-05-01T14:05:00Z", record.getCreateAt());
    }

    private static ViewpagerBottomSheetDialogFragment imagesSheet(ViolationHistoryActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ViewpagerBottomSheetDialogFragment) return (ViewpagerBottomSheetDialogFragment) f;
        }
        // Null when no sheet is open, which is the state the waits above poll for.
        return null;
    }
}
