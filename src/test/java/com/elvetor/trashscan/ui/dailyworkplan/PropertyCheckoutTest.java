/*
 * Drives the daily work plan's property checkout through Robolectric, against a local backend that
 * is started before each test and stopped after it. Each test signs a porter in and checks into a
 * property through FieldWork before the plan opens, so the cards are bound from that state. One
 * test follows a checked-in card from its service note to a blocked checkout. After the open check
 * point is routed, it follows the same card to a completed checkout. The other test opens the
 * pending-task screen that a blocked checkout leads to, and follows its first task out and back.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivity;
import com.elvetor.trashscan.ui.task.TaskDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.card;
import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PropertyCheckoutTest {

    @Before
    public void setUp() throws Exception {
        // Paired with the stop in tearDown, so every test runs against a backend of its own.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    /** A service note for a checked-in property; its checkout waits for the open check point, then reloads the plan. */
    @Test
    public void serviceNoteAndCheckout() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        FieldWork.checkIn(3, FieldWork.tz());
        DailyWorkPlanActivity plan = FieldWork.openPlan();

        card(plan, "Pine Tower").findViewById(R.id.mTextview_btn_service_note).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        assertEquals(plan.getString(R.string.service_note), ((TextView) note.findViewById(R.id.header)).getText().toString());
        note.dismiss();

        card(plan, "Pine Tower").findViewById(R.id.mTextview_btn_property_checkout).performClick();
        // The checkout is asked of the server, so the started activity appears only after the call
        // returns, and waitFor polls for it. With the check point still open, the result is the
        // pending-task screen instead of a checkout.
        TestSupport.waitFor(() -> shadowOf(plan).peekNextStartedActivity() != null);
        assertEquals(PendingTaskDetailsActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());

        // Routing the open check point is what lets the same tap check out the second time.
        FieldWork.routeCheck("CP-3101");
        card(plan, "Pine Tower").findViewById(R.id.mTextview_btn_property_checkout).performClick();
        TestSupport.waitFor(() -> "Checked out of Pine Tower".equals(ShadowToast.getTextOfLatestToast()));
        // The plan reloads after the checkout, and a checked-out card hides its service-note
        // button; the wait covers that reload.
        TestSupport.waitFor(() -> card(plan, "Pine Tower").findViewById(R.id.mTextview_btn_service_note).getVisibility() != android.view.View.VISIBLE);
    }

    /** What blocks a checkout; tapping the pending tasks opens the first of them, and a submitted task closes the list. */
    @Test
    public void pendingTasksAndCheckPointsBlockTheCheckout() throws Exception {
        FieldWork.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        FieldWork.checkIn(2, FieldWork.tz());
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        card(plan, "Oak Gardens").findViewById(R.id.mTextview_btn_property_checkout).performClick();
        TestSupport.waitFor(() -> shadowOf(plan).peekNextStartedActivity() != null);
        // Launched from the intent the plan started, so the pending screen gets the same extras a
        // real tap would give it.
        PendingTaskDetailsActivity pending = TestSupport.launch(shadowOf(plan).getNextStartedActivity());

        assertEquals("Oak Gardens", ((EditText) pending.findViewById(R.id.editPropertyName)).getText().toString());
        assertEquals("2/2", text(pending.getWindow().getDecorView(), R.id.txvTaskCount));
        RecyclerView checkPoints = FieldWork.rows(pending, R.id.rvCheckPoints);
        assertEquals("Gate A", text(checkPoints.getChildAt(0), R.id.txvName));
        assertEquals("Dumpster B", text(checkPoints.getChildAt(1), R.id.txvName));

        // The tap opens the first pending task for a result, with the pending flag set and the
        // task's id.
        pending.findViewById(R.id.rlPendingTask).performClick();
        TestSupport.waitFor(() -> shadowOf(pending).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult task = shadowOf(pending).getNextStartedActivityForResult();
        assertEquals(TaskDetailActivity.class.getName(), task.intent.getComponent().getClassName());
        assertTrue(task.intent.getBooleanExtra("is for pending", false));
        assertEquals(2, task.intent.getIntExtra("id", 0));

        // A RESULT_OK from the task screen is what makes the pending list finish.
        shadowOf(pending).receiveResult(task.intent, Activity.RESULT_OK, new Intent());
        assertTrue(pending.isFinishing());
    }
}
