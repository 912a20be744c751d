/*
 * Covers the assigned-properties screen reached from the work plan's header: property check-in,
 * starting and stopping a redundant route, and the rules that block a check-in. Each test signs in
 * through FieldWork, opens the screen with openAssigned and finds cards by the name they show with
 * property. It checks what other screens will see through serviceList, which reads the list cached
 * in CommonUtils. Two tests first call mapleHouseLeftOpenOnAnEarlierDay, which leaves a check-in
 * open on an earlier date by moving the default time zone. The tearDown method restores the
 * original zone.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The qualifiers fix the screen at 360x640dp and xhdpi, so the lists lay out the same on every
 * run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AssignedPropertiesTest {
    /**
     * JUnit builds a new instance for each test, so this holds the zone that was in force before
     * the test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // The zone is restored even when the test fails; otherwise later tests in the same JVM
        // would keep running in Kiritimati time.
        TimeZone.setDefault(zone);
        backend.Backend.stop();
    }

    /** Opens the assigned properties from the work plan's header icon, as the user does. */
    private static AssignedPropertyActivity openAssigned(int count) throws Exception {
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        plan.findViewById(R.id.assigneedViewMap).performClick();
        // Tapping the header icon finishes the work-plan screen, and the intent it started is then
        // launched on its own.
        assertTrue(plan.isFinishing());
        AssignedPropertyActivity assigned = TestSupport.launch(shadowOf(plan).getNextStartedActivity());
        // The helper waits until exactly count rows are laid out. The admin's run passes 4 and the
        // porter's runs pass 3.
        TestSupport.waitFor(() -> FieldWork.rows(assigned, R.id.recyclerview_assigned_property).getChildCount() == count);
        return assigned;
    }

    private static View property(AssignedPropertyActivity assigned, String name) {
        // Throws an AssertionError when no laid-out row shows that name.
        return FieldWork.row(assigned, R.id.recyclerview_assigned_property, R.id.assignedproperty_name, name);
    }

    /** The assigned properties; a check-in, then a redundant route started and stopped, one at a time. */
    @Test
    public void checkInAndRedundantRoutes() throws Exception {
        FieldWork.signIn("admin@example.com", "admin123");
        AssignedPropertyActivity assigned = openAssigned(4);
        assertEquals(View.GONE, property(assigned, "Pine Tower").findViewById(R.id.startService).getVisibility());
        // a card's exception icon reports an exception for the property (the reasons come first)
        property(assigned, "Pine Tower").findViewById(R.id.exception_iv).performClick();
        // Polls until the newest dialog contains the reasons group with all 3 of its radio
        // buttons.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup_reasons) != null
                && ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup_reasons)).getChildCount() == 3);
        ShadowDialog.getLatestDialog().dismiss();

        property(assigned, "Oak Gardens").findViewById(R.id.parent_cv_assigned_list).performClick();
        TestSupport.waitFor(() -> "Checked in to Oak Gardens".equals(ShadowToast.getTextOfLatestToast()));
        // Once checked in, the card is disabled, so tapping it again does nothing.
        assertFalse(property(assigned, "Oak Gardens").findViewById(R.id.parent_cv_assigned_list).isEnabled());

        property(assigned, "Oak Gardens").findViewById(R.id.startService).performClick();
        FieldWork.press(FieldWork.alert(assigned.getString(R.string.want_to_start_redundant_route_service)), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "Re-route started".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, property(assigned, "Oak Gardens").findViewById(R.id.stopService).getVisibility());
        // the other screens read the started route from the service list
        assertEquals(1, serviceList(2).getReRouteStarted());
        // the card, reused for a property without re-route permission, shows neither button
        RecyclerView list = FieldWork.rows(assigned, R.id.recyclerview_assigned_property);
        RecyclerView.ViewHolder card = list.getChildViewHolder(property(assigned, "Oak Gardens"));
        // The adapter position is saved before rebinding, because the holder will show Pine Tower
        // for a while.
        int oak = card.getAdapterPosition();
        FieldWork.bind(list, card, list.getChildAdapterPosition(property(assigned, "Pine Tower")));
        assertEquals("Pine Tower", FieldWork.text(card.itemView, R.id.assignedproperty_name));
        assertEquals(View.GONE, card.itemView.findViewById(R.id.stopService).getVisibility());
        // Binding back to Oak Gardens' position lets the later lookups by name find that card
        // again.
        FieldWork.bind(list, card, oak);

        // a second route waits until the first one stops
        property(assigned, "Maple House").findViewById(R.id.parent_cv_assigned_list).performClick();
        TestSupport.waitFor(() -> "Checked in to Maple House".equals(ShadowToast.getTextOfLatestToast()));
        property(assigned, "Maple House").findViewById(R.id.startService).performClick();
        // While one redundant route runs, starting a second one only shows this alert, and the
        // positive button just closes it.
        FieldWork.press(FieldWork.alert(assigned.getString(R.string.you_have_already_started_redundant_route_stop_it_and_try_again)),
                DialogInterface.BUTTON_POSITIVE);

        property(assigned, "Oak Gardens").findViewById(R.id.stopService).performClick();
        FieldWork.press(FieldWork.alert(assigned.getString(R.string.want_to_stop_redundant_route_service)), DialogInterface.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> "Re-route stopped".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, property(assigned, "Oak Gardens").findViewById(R.id.startService).getVisibility());
        assertEquals(0, serviceList(2).getReRouteStarted());
    }

    /**
     * Reads a freshly built CommonUtils's list and returns the first entry with a matching id. It
     * throws an AssertionError when there is none.
     */
    private static com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse.PropertyList serviceList(int id) {
        for (com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse.PropertyList p
                : new CommonUtils(RuntimeEnvironment.getApplication()).getServiceList()) {
            if (p.getId() == id) return p;
        }
        throw new AssertionError("not in the service list: " + id);
    }

    /**
     * The porter checks in to Maple House and the day turns: the server's day is the caller's, so a check-in made far
     * west is a day earlier than today far east. Returns that earlier date.
     */
    private static String mapleHouseLeftOpenOnAnEarlierDay() throws Exception {
        FieldWork.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // The check-in is sent with Pago Pago's zone, so it is dated by Pago Pago's day.
        FieldWork.checkIn(1, "Pacific/Pago_Pago");
        // Kiritimati is 25 hours ahead of Pago Pago. The app's local date is therefore one day
        // later, or two when it is 23:00 or later in Pago Pago.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        // LocalDate.toString gives the form yyyy-MM-dd, which is how the date appears in the alert
        // texts compared later.
        return LocalDate.now(ZoneId.of("Pacific/Pago_Pago")).toString();
    }

    /** The check-in rule: clocked in first (admins who subscribe excepted), no open checkout of an earlier day, check-in before a route. */
    @Test
    public void checkInRule() throws Exception {
        String earlier = mapleHouseLeftOpenOnAnEarlierDay();
        // The porter sees 3 assigned properties.
        AssignedPropertyActivity assigned = openAssigned(3);

        // Tapping start service before any check-in only asks for a check-in first.
        property(assigned, "Oak Gardens").findViewById(R.id.startService).performClick();
        FieldWork.press(FieldWork.alert(assigned.getString(R.string.check_in_property_first)), DialogInterface.BUTTON_POSITIVE);

        property(assigned, "Oak Gardens").findViewById(R.id.parent_cv_assigned_list).performClick();
        // The clock-in flag is still false, so the check-in is refused.
        FieldWork.press(FieldWork.alert(assigned.getString(R.string.clock_in_before_property_check_in)), DialogInterface.BUTTON_POSITIVE);

        // clocked in, as the dashboard records it
        new CommonUtils(assigned).setPropertyCheckIn(true);
        property(assigned, "Maple House").findViewById(R.id.parent_cv_assigned_list).performClick();
        // Maple House has a checkout left open from the earlier date. Pressing the negative button
        // leaves it open, and the card stays enabled.
        FieldWork.press(FieldWork.alert(assigned.getString(R.string.previous_checkout_pending, earlier)), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(property(assigned, "Maple House").findViewById(R.id.parent_cv_assigned_list).isEnabled());

        // Oak Gardens has nothing left open, so its check-in goes through.
        property(assigned, "Oak Gardens").findViewById(R.id.parent_cv_assigned_list).performClick();
        TestSupport.waitFor(() -> "Checked in to Oak Gardens".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(property(assigned, "Oak Gardens").findViewById(R.id.parent_cv_assigned_list).isEnabled());
    }

    /** A visit of an earlier day left open is closed from its card with a reason (required); then the property checks in again. */
    @Test
    public void pendingCheckoutClosedWithItsReason() throws Exception {
        String earlier = mapleHouseLeftOpenOnAnEarlierDay();
        AssignedPropertyActivity assigned = openAssigned(3);
        new CommonUtils(assigned).setPropertyCheckIn(true);

        property(assigned, "Maple House").findViewById(R.id.parent_cv_assigned_list).performClick();
        AlertDialog ask = FieldWork.alert(assigned.getString(R.string.previous_checkout_pending, earlier));
        FieldWork.press(ask, DialogInterface.BUTTON_POSITIVE);
        // With an empty reason, pressing positive only shows a toast and keeps the dialog open.
        assertEquals(assigned.getString(R.string.please_enter_the_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(ask.isShowing());
        ((EditText) shadowOf(ask).getView()).setText("Phone battery died");
        FieldWork.press(ask, DialogInterface.BUTTON_POSITIVE);
        // The confirmation names the property and the earlier date that was closed.
        FieldWork.press(FieldWork.alert("Checked out of Maple House for " + earlier), DialogInterface.BUTTON_POSITIVE);
        // Waits until entry 1 of the cached service list marks the previous day's checkout as
        // done.
        TestSupport.waitFor(() -> serviceList(1).getPreviewsDayCheckout());

        // With the earlier visit closed, Maple House can check in again.
        property(assigned, "Maple House").findViewById(R.id.parent_cv_assigned_list).performClick();
        TestSupport.waitFor(() -> "Checked in to Maple House".equals(ShadowToast.getTextOfLatestToast()));
    }
}
