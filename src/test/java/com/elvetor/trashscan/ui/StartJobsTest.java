/*
 * Drives the app's entry screens under Robolectric, with a backend started before each test and
 * stopped after it. It covers the splash routing, the tutorial pages, sign-in, forgot password and
 * change password. The static helpers find a view by the text it shows, click it and then drain
 * the main looper so posted work has run before the assertions. waitForDialog polls until an
 * AlertDialog is showing, because server answers arrive asynchronously. StartRulesTest imports
 * click from here.
 */
package com.elvetor.trashscan.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.changePassword.ChangePasswordActivity;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.forgotPassword.ForgotActivity;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.splash.SplashActivity;
import com.elvetor.trashscan.ui.tutorial.TutorialActivity;
import com.elvetor.trashscan.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start and account jobs, each run from its entry screen against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * Application context from Robolectric, used for the launch intent, string resources and the
     * shared preferences the screens write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test begins with a running backend; a test that makes it fail must leave the port
        // free again, as the last test does.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Stopped after every test so the next setUp can start a new one.
        backend.Backend.stop();
    }

    /** The view in root's tree that shows exactly this text. */
    static View viewWithText(View root, String text) {
        // Depth-first search: a TextView, buttons included, matches when its character content
        // equals the string exactly, whatever CharSequence type holds it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, so when several views show the same text the first
            // one in tree order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null when nothing matches; click then fails with a NullPointerException on performClick.
        return null;
    }

    /**
     * Clicks the view that shows string resource textId anywhere in the activity's window, then
     * idles the main looper so that handlers posted by the click have run. Work on other threads,
     * such as network calls, is not waited for here.
     */
    static void click(Activity activity, int textId) {
        viewWithText(activity.getWindow().getDecorView(), activity.getString(textId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the latest AlertDialog exists and is showing, then returns it. An earlier dialog
     * that is still showing satisfies the wait at once, so callers expecting a second dialog first
     * wait for the latest one to change.
     */
    static AlertDialog waitForDialog() {
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks one of the dialog's buttons, e.g. AlertDialog.BUTTON_POSITIVE, then idles the looper
     * so the listener's effects, such as finishing the activity, are visible.
     */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        // The message text as the Robolectric shadow recorded it when the dialog was built.
        return shadowOf(dialog).getMessage().toString();
    }

    // The launcher waits its delay, then a first run opens the tutorial.
    @Test
    public void launchWaitsThenOpensTheTutorialOnAFirstRun() throws Exception {
        // Uses the launcher intent declared for the package, so the test also checks that
        // SplashActivity is the entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = TestSupport.launch(launch);
        assertTrue(splash instanceof SplashActivity);
        // After 3900 ms nothing has started; after another 200 ms (4100 ms in all) the tutorial
        // has, so the splash delay lies between the two. This test writes no TUTORIAL preference,
        // so the splash treats this as a first run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        assertEquals(TutorialActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Tutorial: three pages, the dots and the button follow the page; "Got It!" remembers the tutorial and opens login.
    @Test
    public void tutorialPagesThenGotItOpensLogin() throws Exception {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The adapter holds three pages, indices 0 to 2; each setCurrentItem is followed by idle
        // so the page-change handling has run before the dots and button are read.
        assertEquals(3, tutorial.mActivityTutorialBinding.viewpager.getAdapter().getCount());
        tutorial.mActivityTutorialBinding.viewpager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // getCreatedFromResId names the drawable the background came from: on page 1 its dot is
        // selected and dot 0 is not.
        assertEquals(R.drawable.indicator_selected, shadowOf(tutorial.mActivityTutorialBinding.introIndicator1.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_unselected, shadowOf(tutorial.mActivityTutorialBinding.introIndicator0.getBackground()).getCreatedFromResId());
        // The middle page still offers Skip; the last page, index 2, switches the same button to
        // Got It!.
        assertEquals("Skip", tutorial.mActivityTutorialBinding.introBtnSkip.getText().toString());
        tutorial.mActivityTutorialBinding.viewpager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Got It!", tutorial.mActivityTutorialBinding.introBtnSkip.getText().toString());

        // Clicking on the last page stores 1 under Visible in the TUTORIAL preferences;
        // StartRulesTest writes that same value to route past the tutorial.
        tutorial.mActivityTutorialBinding.introBtnSkip.performClick();
        assertEquals(1, app.getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).getInt("Visible", 0));
        assertEquals(LoginActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
    }

    // Sign in stores the session and opens the dashboard; a wrong password shows the server's message.
    @Test
    public void signInStoresTheSessionAndOpensTheDashboard() throws Exception {
        // setup() runs create, start and resume, so the layout is attached and its views can be
        // clicked.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.usrName);
        EditText password = login.findViewById(R.id.password);
        email.setText(TestSupport.PORTER);
        password.setText("wrong");
        // The form checks pass, so the wrong password reaches the server; its message appears as
        // is in a dialog, and no session is stored.
        click(login, R.string.login);
        assertEquals("Invalid e-mail or password", message(waitForDialog()));
        assertFalse(new CommonUtils(app).isSession());

        password.setText(TestSupport.PASSWORD);
        click(login, R.string.login);
        // Sign-in completes off the main thread, so the test waits for the activity to finish
        // instead of idling once.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(DashboardNew.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        CommonUtils session = new CommonUtils(app);
        assertTrue(session.isSession());
        // The session holds what the backend returned for PORTER: logged-in id 3, user type 3 and
        // 0 from getSubcriber, while getUserId returns the typed email.
        assertEquals(3, session.getLoggedInUserId());
        assertEquals(TestSupport.PORTER, session.getUserId());
        assertEquals(3, session.getUserType());
        assertEquals(0, session.getSubcriber());
    }

    // The forgot link opens ForgotActivity; Send says the mail went out and closes it; back to login.
    @Test
    public void forgotPasswordSendsTheMailAndGoesBackToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot link only records a started intent; TestSupport.launch turns that intent into
        // a running ForgotActivity.
        click(login, R.string.forgot_password);
        ForgotActivity forgot = TestSupport.launch(shadowOf(login).getNextStartedActivity());
        ((EditText) forgot.findViewById(R.id.usrName)).setText(TestSupport.PORTER);
        click(forgot, R.string.send);
        // Success is confirmed by a toast, not a dialog, and closes the screen.
        TestSupport.waitFor(forgot::isFinishing);
        assertEquals(app.getString(R.string.email_send_successfully), ShadowToast.getTextOfLatestToast());

        // The same login activity is used again; the second ForgotActivity checks the back link
        // instead of sending.
        click(login, R.string.forgot_password);
        forgot = TestSupport.launch(shadowOf(login).getNextStartedActivity());
        click(forgot, R.string.back_to_login);
        // Back to login starts LoginActivity again and finishes the forgot screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
        assertTrue(forgot.isFinishing());
    }

    // Change password: the call with the old and new password and the server's answer.
    @Test
    public void changePasswordShowsTheServersMessage() throws Exception {
        // A stored session from signIn is in place before the screen is built, as after a real
        // sign-in.
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.oldpassword)).setText("not-it");
        ((EditText) screen.findViewById(R.id.newpassword)).setText("secret9");
        ((EditText) screen.findViewById(R.id.confirmpassword)).setText("secret9");
        // All fields are filled and the new password matches its confirmation, so the call reaches
        // the server, which rejects the old password.
        screen.findViewById(R.id.button_done).performClick();
        AlertDialog dialog = waitForDialog();
        assertEquals("The old password is not correct", message(dialog));
        // OK on the error dialog leaves the screen open for another try.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.oldpassword)).setText(TestSupport.PASSWORD);
        screen.findViewById(R.id.button_done).performClick();
        // The first dialog can still be the latest one; waiting for a different dialog keeps
        // waitForDialog from returning the old one.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog done = waitForDialog();
        assertEquals("Your password has been changed", message(done));
        press(done, AlertDialog.BUTTON_POSITIVE);
        // OK on the success dialog finishes the screen.
        assertTrue(screen.isFinishing());
    }

    // Forgot and change password on an HTTP error (no body): the screen says so and stays open.
    @Test
    public void forgotAndChangePasswordShowTheServerIssueOnAnHttpError() throws Exception {
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // signIn ran while the backend still worked; from here on every call gets HTTP 500 with no
        // body.
        TestSupport.backendFails(500);
        ForgotActivity forgot = Robolectric.buildActivity(ForgotActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.usrName)).setText(TestSupport.PORTER);
        click(forgot, R.string.send);
        AlertDialog dialog = waitForDialog();
        // An HTTP error shows the app's own server_issue text, since there is no server message to
        // show.
        assertEquals(app.getString(R.string.server_issue), message(dialog));
        assertFalse(forgot.isFinishing());

        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.oldpassword)).setText(TestSupport.PASSWORD);
        ((EditText) screen.findViewById(R.id.newpassword)).setText("secret9");
        ((EditText) screen.findViewById(R.id.confirmpassword)).setText("secret9");
        screen.findViewById(R.id.button_done).performClick();
        // The forgot dialog was never dismissed, so the test waits for a newer dialog before
        // reading its message.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        assertEquals(app.getString(R.string.server_issue), message(waitForDialog()));
        assertFalse(screen.isFinishing());
        TestSupport.startBackend(); // frees the port from the failing server (tearDown stops the stand-in)
    }
}
