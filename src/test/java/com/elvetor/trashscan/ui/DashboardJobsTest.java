package com.elvetor.trashscan.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.services.MyFirebaseMessagingService;
import com.elvetor.trashscan.ui.active.ActiveBarcodeActivity;
import com.elvetor.trashscan.ui.activitylog.ActiveLogActivity;
import com.elvetor.trashscan.ui.addnote.AddNoteActivity;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivity;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.dashboard.fragments.HomeFragment;
import com.elvetor.trashscan.ui.dashboard.fragments.ReportFragment;
import com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragment;
import com.elvetor.trashscan.ui.location.LocationFragment;
import com.elvetor.trashscan.ui.pickup.PickUpActivity;
import com.elvetor.trashscan.ui.profile.ProfileFragment;
import com.elvetor.trashscan.ui.serviceReport.ServicePropertyActivity;
import com.elvetor.trashscan.ui.tutorial.TutorialFragment;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.utils.CommonUtils;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.elvetor.trashscan.ui.StartJobsTest.message;
import static com.elvetor.trashscan.ui.StartJobsTest.press;
import static com.elvetor.trashscan.ui.StartJobsTest.viewWithText;
import static com.elvetor.trashscan.ui.StartJobsTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard jobs, each run from the dashboard as sign-in opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardJobsTest {

    /**
     * The Robolectric application, used for the CommonUtils checks, the notification manager and
     * the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // startBackend restarts from its seed, so every test begins from the same data.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // Frees the port for the next test's startBackend.
        backend.Backend.stop();
    }

    /** Signs in and opens the dashboard as the login screen does, then lets home load. */
    static DashboardNew dashboard(String email, String password) throws Exception {
        // signIn stores the token and user in CommonUtils first, so the dashboard loads as a
        // signed-in user.
        TestSupport.signIn(email, password);
        return dashboard(new Intent(RuntimeEnvironment.getApplication(), DashboardNew.class));
    }

    static DashboardNew dashboard(Intent intent) throws Exception {
        DashboardNew dashboard = TestSupport.launch(intent);
        settle();
        return dashboard;
    }

    /** Lets pending calls answer and animations end. */
    static void settle() {
        // Ten rounds move the main looper on by 300 ms each, 3 s in all, for delayed posts and
        // animations. The real 50 ms sleep gives network threads time to answer before the next
        // round delivers their callbacks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static Fragment screen(DashboardNew dashboard) {
        // The dashboard swaps its screens in R.id.main_fragment, so this returns whichever screen
        // was chosen last.
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
    }

    static void menu(DashboardNew dashboard, int itemId) {
        // Clicks the item inside the left menu view, then settles, so the fragment change and the
        // menu closing are done before the caller checks them.
        dashboard.getResideMenu().getLeftMenuView().findViewById(itemId).performClick();
        settle();
    }

    static boolean menuOpen(DashboardNew dashboard) {
        return dashboard.getResideMenu().getLeftMenuView().getVisibility() == View.VISIBLE;
    }

    static HomeFragment home(DashboardNew dashboard) {
        return (HomeFragment) screen(dashboard);
    }

    /** Delivers a push data message to the app's push service, as the push service does. */
    static void push(String type, String message) {
        // Builds the intent a push data message arrives in, with notificationType and message as
        // its data keys. Starting the service command runs the app's message handling, and the
        // idle runs whatever that handling posts.
        Intent intent = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("notificationType", type).putExtra("message", message);
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The side menu opens from each screen's menu button and switches between the screens.
    @Test
    public void sideMenuSwitchesScreens() throws Exception {
        DashboardNew dashboard = dashboard("manager@example.com", "manager123");
        // items and screens are parallel arrays: clicking items[i] must show screens[i]. Home
        // comes last, so the loop ends where it started.
        int[] items = {R.id.profile, R.id.update_location, R.id.report_issue, R.id.play_intro, R.id.clockReportLayout, R.id.home};
        Class<?>[] screens = {ProfileFragment.class, LocationFragment.class, ReportIssueFragment.class, TutorialFragment.class,
                ReportFragment.class, HomeFragment.class};
        assertTrue(screen(dashboard) instanceof HomeFragment);
        for (int i = 0; i < items.length; i++) {
            // Each screen has its own menu button, found by its text, and the menu must open from
            // every one of them.
            viewWithText(screen(dashboard).getView(), dashboard.getString(R.string.menu)).performClick();
            settle();
            assertTrue(screen(dashboard).getClass().getSimpleName(), menuOpen(dashboard));
            menu(dashboard, items[i]);
            assertFalse(menuOpen(dashboard));
            assertEquals(screens[i], screen(dashboard).getClass());
        }
        // The property report item starts ServicePropertyActivity instead of swapping a fragment.
        menu(dashboard, R.id.propertyReportLayout);
        assertEquals(ServicePropertyActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    // Clock In, then Clock Out, on home.
    @Test
    public void clockInThenClockOut() throws Exception {
        // A freshly seeded porter is not clocked in, so only Clock In shows.
        HomeFragment home = home(dashboard(TestSupport.PORTER, TestSupport.PASSWORD));
        assertEquals(View.VISIBLE, home.getBinding().buttonClockIn.getVisibility());
        assertEquals(View.GONE, home.getBinding().buttonClockOut.getVisibility());

        home.getBinding().buttonClockIn.performClick();
        TestSupport.waitFor(() -> home.getBinding().buttonClockOut.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.getBinding().buttonClockIn.getVisibility());
        // Times show as HH:mm:ss with a leading space, for example " 09:05:30"; the out time keeps
        // its "- - - " placeholder until clock out.
        assertTrue(home.getBinding().inTimeValue.getText().toString().matches(" \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("- - - ", home.getBinding().outTimeValue.getText().toString());
        // The clock-in state is also stored in CommonUtils, not only shown on screen.
        assertTrue(new CommonUtils(app).isPropertyCheckIn());

        home.getBinding().buttonClockOut.performClick();
        TestSupport.waitFor(() -> home.getBinding().buttonClockOut.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.getBinding().buttonClockIn.getVisibility());
        assertTrue(home.getBinding().outTimeValue.getText().toString().matches(" \\d\\d:\\d\\d:\\d\\d"));
    }

    // A "not ready" push is stored, shown on home, and its two answers reach the server; the notification
    // opens the dashboard and clearNotification removes it.
    @Test
    public void notReadyPushIsShownOnHomeAndAnswered() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        // Type 2 is the not-ready notification. The push posts one notification, whose tap opens
        // the dashboard with the message in the jsonObject extra.
        push("2", "Are you still working?");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DashboardNew.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getStringExtra("jsonObject").contains("Are you still working?"));

        // Reopening home makes it read the stored message and show it as a dialog.
        menu(dashboard, R.id.home);
        AlertDialog alert = waitForDialog();
        assertEquals("Are you still working?", message(alert));
        press(alert, AlertDialog.BUTTON_NEGATIVE);
        // Not clocked in: the server's answer to stillWorkingUpdate shows.
        assertEquals("You are not clocked in", message(waitForDialog()));
        press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        // Opening home again must not bring the answered message back: no new dialog may be
        // showing.
        menu(dashboard, R.id.home);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Once the porter is clocked in, the positive answer to the second message clocks the
        // porter out.
        home(dashboard).getBinding().buttonClockIn.performClick();
        TestSupport.waitFor(() -> home(dashboard).getBinding().buttonClockOut.getVisibility() == View.VISIBLE);
        push("2", "Please clock out");
        menu(dashboard, R.id.home);
        AlertDialog second = waitForDialog();
        assertEquals("Please clock out", message(second));
        press(second, AlertDialog.BUTTON_POSITIVE);
        TestSupport.waitFor(() -> home(dashboard).getBinding().buttonClockOut.getVisibility() == View.GONE);
        assertTrue(home(dashboard).getBinding().outTimeValue.getText().toString().matches(" \\d\\d:\\d\\d:\\d\\d"));

        // Each push adds its own notification, so clearing the first one's id leaves only the
        // second.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        MyFirebaseMessagingService.clearNotification(app, Integer.parseInt(opens.getStringExtra("notification_id")));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    // The home tiles open the field screens and the violation choice.
    @Test
    public void homeTilesOpenTheFieldScreens() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        HomeFragment home = home(dashboard);
        // tiles and opens are parallel arrays: clicking the parent view of tiles[i] must start
        // opens[i].
        TextView[] tiles = {home.getBinding().tvActive, home.getBinding().tvPickUp, home.getBinding().tvRollback,
                home.getBinding().tvAddNotes, home.getBinding().tvAddSubs};
        Class<?>[] opens = {ActiveBarcodeActivity.class, PickUpActivity.class, ActiveLogActivity.class, AddNoteActivity.class,
                DailyWorkPlanActivity.class};
        int primary = dashboard.getColor(R.color.colorPrimary);
        for (int i = 0; i < tiles.length; i++) {
            ((View) tiles[i].getParent()).performClick();
            assertEquals(opens[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
            // After each click only the clicked tile shows the primary colour. The equality checks
            // both directions, so a tile left highlighted from an earlier click fails.
            for (TextView tile : tiles) {
                assertEquals(tile == tiles[i], tile.getCurrentTextColor() == primary);
            }
        }

        ((View) home.getBinding().tvViolation.getParent()).performClick();
        // The violation tile asks a question first. The positive answer starts ViolationActivity
        // for a result and highlights the tile.
        AlertDialog choice = waitForDialog();
        press(choice, AlertDialog.BUTTON_POSITIVE);
        assertEquals(ViolationActivity.class.getName(), shadowOf(dashboard).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertEquals(primary, home.getBinding().tvViolation.getCurrentTextColor());

        ((View) home.getBinding().tvViolation.getParent()).performClick();
        press(waitForDialog(), AlertDialog.BUTTON_NEGATIVE);
        // The negative answer leads instead to a dialog with a property spinner; waitFor keeps
        // running the looper until that dialog is the latest one showing.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.spinner_property) != null);
        // The spinner must hold four entries.
        assertEquals(1 + 3, ((android.widget.Spinner) ShadowDialog.getLatestDialog().findViewById(R.id.spinner_property)).getCount());
    }

    /** The device's media store, as far as the app reads it: one picture and one video, each with its file path. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns one row holding only the DATA column, whatever its projection or
            // selection: the cached clip.mp4 for a uri containing video, photo.jpg otherwise.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{new File(getContext().getCacheDir(), uri.toString().contains("video") ? "clip.mp4" : "photo.jpg").getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    // Report an issue: category from the searchable list, description, an image then a video, the checks,
    // the upload and the form reset.
    @Test
    public void reportAnIssueWithAVideo() throws Exception {
        // Camera and storage permissions are granted up front, so the image and video buttons go
        // straight to their intents without asking.
        shadowOf(app).grantPermissions(BaseActivity.getExternalPermission(), Manifest.permission.CAMERA);
        Robolectric.buildContentProvider(MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // Whatever the app writes to the inserted picture uri lands in photo.jpg in the cache, the
        // path the provider reports for images.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"),
                new FileOutputStream(new File(app.getCacheDir(), "photo.jpg")));
        // clip.mp4 must exist, with some content, at the path the provider reports for videos.
        try (FileOutputStream clip = new FileOutputStream(new File(app.getCacheDir(), "clip.mp4"))) {
            clip.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        menu(dashboard, R.id.report_issue);
        ReportIssueFragment report = (ReportIssueFragment) screen(dashboard);

        // Submitting checks the category first, then the description, each with its own toast,
        // before any upload starts.
        report.getBinding().textDone.performClick();
        assertEquals(app.getString(R.string.please_select_category), ShadowToast.getTextOfLatestToast());
        report.getBinding().title.performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        ((EditText) list.findViewById(R.id.editTextSearch)).setText("equ");
        settle();
        RecyclerView rows = list.findViewById(R.id.recyclerViewList);
        assertEquals(1, rows.getAdapter().getItemCount());
        // A RecyclerView creates no row views until it is measured and laid out, so without this
        // getChildAt(0) would be null.
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 500);
        rows.getChildAt(0).performClick();
        assertEquals("Equipment", report.getBinding().title.getText().toString());
        report.getBinding().textDone.performClick();
        assertEquals(app.getString(R.string.please_enter_description), ShadowToast.getTextOfLatestToast());

        report.getBinding().addImage.performClick();
        Intent camera = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries its picture in the data extra, here an 8x8 bitmap, which the
        // fragment attaches as an image.
        shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        assertEquals("Image File Attached", report.getBinding().titleAttachedFile.getText().toString());

        report.getBinding().addVideo.performClick();
        Intent video = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        // The video button starts an explicit activity named by class. Its result extra is a media
        // uri that the provider maps to clip.mp4.
        assertEquals("com.dalbera.demo.camerax.MainActivity", video.getComponent().getClassName());
        shadowOf(dashboard).receiveResult(video, Activity.RESULT_OK,
                new Intent().putExtra("result", "content://media/external/video/media/7"));
        assertEquals("Video File Attached", report.getBinding().titleAttachedFile.getText().toString());
        assertEquals(app.getString(R.string.change_video), report.getBinding().addVideo.getText().toString());

        report.getBinding().etDescription.setText("The compactor door is stuck");
        report.getBinding().textDone.performClick();
        // The success toast comes only after the upload answers. The form then resets: the
        // category prompt, an empty description, no attachment and the add_video label.
        TestSupport.waitFor(() -> "Your issue has been reported".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.select_category), report.getBinding().title.getText().toString());
        assertEquals("", report.getBinding().etDescription.getText().toString());
        assertEquals("", report.getBinding().titleAttachedFile.getText().toString());
        assertEquals(app.getString(R.string.add_video), report.getBinding().addVideo.getText().toString());
    }

    // A report that does not get through: an error status or a dropped connection is said, not ignored.
    @Test
    public void aReportThatIsNotSentSaysSo() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        menu(dashboard, R.id.report_issue);
        ReportIssueFragment report = (ReportIssueFragment) screen(dashboard);
        report.getBinding().title.performClick();
        // Without a search, the first row of the category list is chosen, which is enough to pass
        // the category check.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewList);
        rows.measure(0, 0);
        rows.layout(0, 0, 500, 500);
        rows.getChildAt(0).performClick();
        report.getBinding().etDescription.setText("The compactor door is stuck");

        // A 500 status comes with no body, and the screen shows the server_issue dialog.
        TestSupport.backendFails(500);
        report.getBinding().textDone.performClick();
        AlertDialog answer = waitForDialog();
        assertEquals(app.getString(R.string.server_issue), message(answer));
        press(answer, AlertDialog.BUTTON_POSITIVE);

        // startBackend first stops the failing server, which frees the port for backendFails(0);
        // otherwise that call's bind would fail.
        TestSupport.startBackend();
        TestSupport.backendFails(0);
        report.getBinding().textDone.performClick();
        // When the connection is closed unanswered, the exception's text becomes the first toast
        // of this test, beginning with its java.io package.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.io."));
        // On failure the form is kept, so the report can be sent again.
        assertEquals("The compactor door is stuck", report.getBinding().etDescription.getText().toString());
    }
}
