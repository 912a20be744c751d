/*
 * Checks the rules that the start and dashboard flows depend on, using the same per-test backend
 * lifecycle as StartJobsTest. It covers form validation that must stop before any call, splash
 * routing by tutorial flag and session, the home clock buttons for each clock status the server
 * reports, and what each user type sees in the menu, clock and alert. Besides click from
 * StartJobsTest, it relies on the dashboard, home, menu, push and settle helpers from
 * DashboardJobsTest.
 */
package com.elvetor.trashscan.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.changePassword.ChangePasswordActivity;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.dashboard.fragments.HomeFragment;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.splash.SplashActivity;
import com.elvetor.trashscan.utils.CustomManualClcokDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.elvetor.trashscan.ui.DashboardJobsTest.dashboard;
import static com.elvetor.trashscan.ui.DashboardJobsTest.home;
import static com.elvetor.trashscan.ui.DashboardJobsTest.menu;
import static com.elvetor.trashscan.ui.DashboardJobsTest.push;
import static com.elvetor.trashscan.ui.DashboardJobsTest.settle;
import static com.elvetor.trashscan.ui.StartJobsTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the start and dashboard jobs rest on: the sign-in and password checks, the routing of the launch
 * screen, the clock status layouts, and what each user type sees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    /**
     * Application context for shared preferences and string resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    private static String error(EditText field) {
        // Returns the field's error as a String, or null when none is set, so it can be compared
        // with assertEquals and assertNull.
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void loginChecksEmailAndPasswordBeforeCalling() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.usrName);
        EditText password = login.findViewById(R.id.password);
        // With both fields empty, each one gets its own error.
        click(login, R.string.login);
        assertEquals(login.getString(R.string.please_enter_email), error(email));
        assertEquals(login.getString(R.string.please_enter_password), error(password));

        // This address fails the email format check. The password error is cleared by hand first,
        // so the null read afterwards shows that the password passed this time.
        email.setText("porter@example");
        password.setText(TestSupport.PASSWORD);
        password.setError(null);
        click(login, R.string.login);
        assertEquals(login.getString(R.string.please_enter_valid_email), error(email));
        assertNull(error(password));

        // No next activity and no dialog after settle show that the invalid form never led to a
        // sign-in call.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void changePasswordNeedsEveryFieldAndAMatchingConfirmation() throws Exception {
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText old = screen.findViewById(R.id.oldpassword);
        EditText fresh = screen.findViewById(R.id.newpassword);
        EditText confirm = screen.findViewById(R.id.confirmpassword);
        // With all three fields empty, each one shows please_enter_password.
        screen.findViewById(R.id.button_done).performClick();
        for (EditText field : new EditText[]{old, fresh, confirm}) {
            assertEquals(screen.getString(R.string.please_enter_password), error(field));
        }

        old.setText(TestSupport.PASSWORD);
        fresh.setText("secret9");
        // The new password and its confirmation differ (secret9 and secret8). The confirmation's
        // old error is cleared first, so the assertion sees the mismatch error and not the
        // leftover empty-field error.
        confirm.setText("secret8");
        confirm.setError(null);
        screen.findViewById(R.id.button_done).performClick();
        assertEquals(screen.getString(R.string.password_does_not_match), error(confirm));
        settle();
        // No dialog appears: the mismatch stops the screen before any server call.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void launchRoutesBySeenTutorialAndSession() throws Exception {
        // Visible=1 marks the tutorial as seen. commit writes synchronously, before any splash
        // reads the value.
        app.getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).edit().putInt("Visible", 1).commit();
        // The first pass has no session and goes to login; the second signs in first and goes to
        // the dashboard.
        Class<?>[] expected = {LoginActivity.class, DashboardNew.class};
        for (Class<?> next : expected) {
            if (next == DashboardNew.class) TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Four seconds of looper time let the splash timer fire in each pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            assertEquals(next.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Compares the visibility of Clock In, Clock Out and the times container with View constants.
     * When out is given, it is a regex that the clock-out text must match in full, because
     * String.matches anchors both ends.
     */
    private static void assertClock(HomeFragment home, int clockIn, int clockOut, int times, String out) {
        assertEquals(clockIn, home.getBinding().buttonClockIn.getVisibility());
        assertEquals(clockOut, home.getBinding().buttonClockOut.getVisibility());
        assertEquals(times, home.getBinding().container.getVisibility());
        if (out != null) assertTrue(home.getBinding().outTimeValue.getText().toString().matches(out));
    }

    @Test
    public void homeClockFollowsTheServersClockStatus() throws Exception {
        // Yesterday still open: only the manual clock-out dialog, which wants a reason.
        DashboardNew dashboard = dashboard("porter2@example.com", TestSupport.PASSWORD);
        // While the manual clock-out dialog is up, all three clock views are hidden.
        assertClock(home(dashboard), View.GONE, View.GONE, View.GONE, null);
        Dialog manual = ShadowDialog.getLatestDialog();
        assertTrue(manual instanceof CustomManualClcokDialog);
        // Only the start of the message is compared, so the date that follows does not matter.
        assertTrue(((TextView) manual.findViewById(R.id.txtMsg)).getText().toString().startsWith("You forgot to clock out on 20"));
        EditText reason = manual.findViewById(R.id.message);
        // A single space reads back as empty, so the field's input handling strips it and the
        // reason counts as missing.
        reason.setText(" ");
        assertEquals("", reason.getText().toString());
        manual.findViewById(R.id.buttonSubmit).performClick();
        // An empty reason is refused with a toast, and the dialog stays open.
        assertEquals(app.getString(R.string.please_enter_the_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(manual.isShowing());
        reason.setText("Left with the truck");
        manual.findViewById(R.id.buttonSubmit).performClick();
        // A real reason closes the dialog; the wait then covers the call and the home refresh that
        // shows Clock In.
        assertFalse(manual.isShowing());
        TestSupport.waitFor(() -> home(dashboard).getBinding().buttonClockIn.getVisibility() == View.VISIBLE);

        // Today as the server reports it each time home opens: not in, in, in and out.
        String time = " \\d\\d:\\d\\d:\\d\\d";
        // Reopening home reads the clock status from the server again, so each step below sees the
        // server's latest state.
        menu(dashboard, R.id.home);
        assertClock(home(dashboard), View.VISIBLE, View.GONE, View.GONE, null);
        home(dashboard).getBinding().buttonClockIn.performClick();
        settle();
        menu(dashboard, R.id.home);
        // Once clocked in, the out time shows the placeholder until clock out; time then matches a
        // space followed by HH:MM:SS, e.g. " 17:05:42".
        assertClock(home(dashboard), View.GONE, View.VISIBLE, View.VISIBLE, "- - - ");
        home(dashboard).getBinding().buttonClockOut.performClick();
        settle();
        menu(dashboard, R.id.home);
        assertClock(home(dashboard), View.GONE, View.GONE, View.VISIBLE, time);
    }

    @Test
    public void menuClockAndNotReadyAlertFollowTheUserType() throws Exception {
        String[][] users = {{TestSupport.PORTER, TestSupport.PASSWORD}, {"manager@example.com", "manager123"},
                {"admin@example.com", "admin123"}};
        // Parallel arrays indexed like users: menu report items visible, clock shown, alert shown
        // after the push.
        boolean[] reports = {false, true, true};
        boolean[] clock = {true, true, false};
        boolean[] alert = {true, false, false};
        for (int i = 0; i < users.length; i++) {
            // Reset so that a dialog left by the previous user cannot be taken for this user's.
            ShadowAlertDialog.reset();
            TestSupport.signIn(users[i][0], users[i][1]);
            ActivityController<DashboardNew> controller = Robolectric.buildActivity(DashboardNew.class).setup();
            settle();
            DashboardNew dashboard = controller.get();
            View menuView = dashboard.getResideMenu().getLeftMenuView();
            // The user's email is the assertion message, so a failure names the user.
            assertEquals(users[i][0], reports[i], menuView.findViewById(R.id.report).getVisibility() == View.VISIBLE);
            assertEquals(users[i][0], reports[i], menuView.findViewById(R.id.reportExpand).getVisibility() == View.VISIBLE);
            assertEquals(users[i][0], clock[i], dashboard.isShowClock);
            // The clock status call shows Clock In (not clocked in today) only where the clock is shown.
            assertEquals(users[i][0], clock[i], home(dashboard).getBinding().buttonClockIn.getVisibility() == View.VISIBLE);

            // After the push, returning to home shows the alert only for the first user (alert is
            // true only at index 0).
            push("2", "Are you ready?");
            menu(dashboard, R.id.home);
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(users[i][0], alert[i], shown != null && shown.isShowing());
            // Dismissed so it cannot remain showing into the next pass.
            if (shown != null) shown.dismiss();
            // The dashboard is torn down and its DashBoard preferences cleared, so the next user
            // starts without this user's state.
            controller.pause().stop().destroy();
            app.getSharedPreferences("DashBoard", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }
}
