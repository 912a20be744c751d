/*
 * Robolectric tests that drive each job on the dashboard's side menu from start to finish. Each
 * test signs in through the shared dashboard helper and opens a screen with menu(), or with a push
 * or a started intent. It then checks the views, toasts, started intents, shared preferences and,
 * through direct ApiInterface calls, what the server kept. setUp starts the backend before each
 * test, and tearDown stops it and puts the locale back to English. The helpers row and text read
 * laid-out list rows, created catches activities recreated after a language change, and search
 * splits one Filter run across two threads.
 */
package com.elvetor.trashscan.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.changePassword.ChangePasswordActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.Task;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.dashboard.fragments.ReportFragment;
import com.elvetor.trashscan.ui.dashboard.model.ClockTimeRequest;
import com.elvetor.trashscan.ui.location.LocationFragment;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.profile.ProfileFragment;
import com.elvetor.trashscan.ui.serviceReport.PropertyDetailActivity;
import com.elvetor.trashscan.ui.serviceReport.ServicePropertyActivity;
import com.elvetor.trashscan.ui.serviceReport.UnitActivity;
import com.elvetor.trashscan.ui.serviceReport.adapter.TaskListAdapter;
import com.elvetor.trashscan.ui.tutorial.TutorialFragment;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import static com.elvetor.trashscan.ui.DashboardJobsTest.dashboard;
import static com.elvetor.trashscan.ui.DashboardJobsTest.menu;
import static com.elvetor.trashscan.ui.DashboardJobsTest.push;
import static com.elvetor.trashscan.ui.DashboardJobsTest.screen;
import static com.elvetor.trashscan.ui.DashboardJobsTest.settle;
import static com.elvetor.trashscan.ui.StartJobsTest.message;
import static com.elvetor.trashscan.ui.StartJobsTest.press;
import static com.elvetor.trashscan.ui.StartJobsTest.viewWithText;
import static com.elvetor.trashscan.ui.StartJobsTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The jobs behind the side menu, each from the dashboard against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensJobsTest {

    /**
     * The Robolectric application of the running test; it serves for permissions, shared
     * preferences, system services and string lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The dashboard signs in over the network, so the backend must be listening before any
        // test body runs.
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        // This runs after every test, including the one that stops the backend itself and puts its
        // own server on the same port.
        backend.Backend.stop();
        // The language tests switch to "es". The saved setting, the static languageCode and the
        // JVM default are all reset, so later tests read English strings again.
        LocalHelper.setLocale(app, "en");
        LocalHelper.languageCode = "en";
        Locale.setDefault(Locale.US);
    }

    /** Row i of a list, laid out. */
    static View row(RecyclerView list, int i) {
        // Robolectric does not draw, so the list is measured and laid out by hand: exactly 720 px
        // wide and at most 2000 px tall. Without this pass, findViewByPosition has no child views
        // to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        // This gives null for a position whose row was not laid out, for example one below the
        // 2000 px limit.
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * The id must name a TextView inside the row, or the cast or the lookup fails.
     */
    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    // My location: the screen asks for location, Update saves the device's position and says so.
    @Test
    public void updateSavesTheCurrentLocation() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        // Both location permissions are granted before the screen opens, so it goes straight to
        // reading the position.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device's position, in the location manager the screen's context reaches.
        LocationManager locationManager = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        // The fix carries the current time and the GPS provider is enabled, so the screen's
        // last-known-location lookup on this manager finds it.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.7817);
        here.setLongitude(-89.6501);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        menu(dashboard, R.id.update_location);
        LocationFragment location = (LocationFragment) screen(dashboard);
        // The map as Play services would hand it over: the current position gets its marker.
        List<MarkerOptions> markers = new ArrayList<>();
        // Play services does not run under Robolectric, so onMapReady is called directly with a
        // map that records every marker added into markers.
        location.onMapReady(TestSupport.playServicesMap(markers));
        assertEquals(1, markers.size());
        assertEquals(39.7817, markers.get(0).getPosition().latitude, 1e-9);
        viewWithText(location.getView(), app.getString(R.string.update)).performClick();
        assertEquals(app.getString(R.string.your_current_location_saved), ShadowToast.getTextOfLatestToast());
        // The position is stored as a JSON string under the same key in the
        // "user_current_location" preferences. The "{}" default lets the parse succeed if the key
        // is missing, and getDouble then fails with a clear error.
        JSONObject saved = new JSONObject(app.getSharedPreferences("user_current_location", Context.MODE_PRIVATE)
                .getString("user_current_location", "{}"));
        assertEquals(39.7817, saved.getDouble("lat"), 1e-9);
        assertEquals(-89.6501, saved.getDouble("lng"), 1e-9);
    }

    // My location without a position (no fix yet): Update saves nothing and does not say it saved.
    @Test
    public void updateWithoutAPositionDoesNotSayItSaved() throws Exception {
        // No location manager is set up here, so the screen has no last known position to save.
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        menu(dashboard, R.id.update_location);
        LocationFragment location = (LocationFragment) screen(dashboard);
        viewWithText(location.getView(), app.getString(R.string.update)).performClick();
        // This compares instead of checking for null, because the latest toast may be some other
        // message or none at all.
        assertFalse(app.getString(R.string.your_current_location_saved).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(app.getSharedPreferences("user_current_location", Context.MODE_PRIVATE).contains("user_current_location"));
    }

    /** Holds the latest activity created from now on (recreate() makes a new one). */
    private Activity[] created() {
        // A one-element array lets the anonymous callback write the activity and the test read it.
        // Each creation overwrites the slot, so it ends up holding the last one.
        Activity[] created = new Activity[1];
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
                created[0] = activity;
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
        return created;
    }

    // Change language: the menu asks, then the dashboard comes back in Spanish.
    @Test
    public void changeLanguageToSpanish() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        // This is registered before the menu action, so the activity made by the recreation is the
        // one captured.
        Activity[] recreated = created();
        menu(dashboard, R.id.change_language);
        AlertDialog ask = waitForDialog();
        // The dialog message has the target language "spanish" formatted into it.
        assertEquals(app.getString(R.string.do_you_want_to_change_language, "spanish"), message(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        // settle lets the recreation run to completion before the old and new activities are
        // checked.
        settle();
        assertEquals("es", LocalHelper.getLanguage(app));
        DashboardNew again = (DashboardNew) recreated[0];
        assertTrue(dashboard.isDestroyed());
        // The Spanish labels in both the side menu and the home screen show that the new activity
        // loaded the "es" resources.
        assertTrue(viewWithText(again.getResideMenu().getLeftMenuView(), "Inicio") != null);
        assertTrue(viewWithText(screen(again).getView(), "Menú") != null);
    }

    // Replay the tutorial inside the dashboard: three pages, the dots follow.
    @Test
    public void replayTheTutorialInTheDashboard() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        menu(dashboard, R.id.play_intro);
        TutorialFragment tutorial = (TutorialFragment) screen(dashboard);
        // The tutorial has three pages. Moving to index 2, the last page, and idling the main
        // looper lets the page-change listener update the indicator dots.
        assertEquals(3, tutorial.getBinding().viewpager1.getAdapter().getCount());
        tutorial.getBinding().viewpager1.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Each dot is identified by the drawable resource its background was created from:
        // selected for page 2, unselected for page 0.
        assertEquals(R.drawable.indicator_selected, shadowOf(tutorial.getBinding().introIndicator2.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.indicator_unselected, shadowOf(tutorial.getBinding().introIndicator0.getBackground()).getCreatedFromResId());
    }

    // The language changes over a replayed tutorial's second page; its pages go with the tutorial.
    @Test
    public void changeLanguageOverTheReplayedTutorial() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        menu(dashboard, R.id.play_intro);
        ((TutorialFragment) screen(dashboard)).getBinding().viewpager1.setCurrentItem(1);
        // The page change is settled before the language changes, so the recreation saves index 1.
        settle();
        // The callback is registered only after the tutorial is up, so it catches the recreated
        // dashboard and nothing earlier.
        Activity[] recreated = created();
        menu(dashboard, R.id.change_language);
        press(waitForDialog(), AlertDialog.BUTTON_POSITIVE);
        settle();
        DashboardNew again = (DashboardNew) recreated[0];
        // The recreated dashboard still shows the tutorial, still on page index 1.
        assertEquals(1, ((TutorialFragment) screen(again)).getBinding().viewpager1.getCurrentItem());
        assertTrue(viewWithText(screen(again).getView(), "Menú") != null);
        menu(again, R.id.home);
        // After going home, exactly one fragment remains, so the tutorial's restored page
        // fragments were removed along with it.
        assertEquals(1, again.getSupportFragmentManager().getFragments().size());
    }

    // Profile: shows the user, edits the mobile number, takes a photo, opens change password and help.
    @Test
    public void profileShowsEditsAndSavesTheUser() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        menu(dashboard, R.id.profile);
        ProfileFragment profile = (ProfileFragment) screen(dashboard);
        // The profile loads from the server asynchronously; waitFor polls until the username field
        // is filled.
        TestSupport.waitFor(() -> profile.getBinding().textUsername.getText().length() > 0);
        assertEquals("Mr Pete Porter", profile.getBinding().textUsername.getText().toString());
        assertEquals(app.getString(R.string.role_porter), profile.getBinding().textrole.getText().toString());
        assertEquals(TestSupport.PORTER, profile.getBinding().textemail.getText().toString());
        // The mobile number can be edited only after the edit icon is tapped.
        assertFalse(profile.getBinding().textMobileno.isEnabled());

        profile.getBinding().imageviewEdit.performClick();
        assertTrue(profile.getBinding().textMobileno.isEnabled());
        profile.getBinding().textMobileno.setText("5550199");
        profile.getBinding().imageviewCross.performClick();
        // The cross throws away the typed number and shows the value the server returned again.
        assertEquals("5550102", profile.getBinding().textMobileno.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        profile.getBinding().textviewChangeImg.performClick();
        // The camera launch is recorded as a start-for-result. Returning an 8×8 bitmap under
        // "data", the way a camera thumbnail arrives, makes Save appear.
        Intent camera = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(dashboard).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, profile.getBinding().textviewSave.getVisibility());
        profile.getBinding().textMobileno.setText("5550199");
        profile.getBinding().textviewSave.performClick();
        // Saving is a network call, so the test waits first for the success toast and then for the
        // field to lock again.
        TestSupport.waitFor(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.waitFor(() -> !profile.getBinding().textMobileno.isEnabled());
        // The profile is read back from the server with the session token, which confirms that the
        // new number and a non-empty image were stored.
        String token = new CommonUtils(app).getToken();
        com.elvetor.trashscan.ui.profile.model.UserProfileResponse.Data saved = APIClient.getClient().create(ApiInterface.class)
                .callUserProfile("Bearer " + token, "application/json", "UTC", "1.0").execute().body().getData();
        assertEquals("5550199", saved.getMobile());
        assertTrue(saved.getProfileImage().length() > 0);

        profile.getBinding().llChangePassword.performClick();
        // getNextStartedActivity takes started intents in order, so each click is checked against
        // its own intent.
        assertEquals(ChangePasswordActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        profile.getBinding().llHelp.performClick();
        Intent help = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // Help opens a VIEW intent on base_url with "help" appended.
        assertEquals(app.getString(R.string.base_url) + "help", help.getDataString());
    }

    // Property report: the property list with search, a property's detail, a building's units.
    @Test
    public void propertyReportListDetailAndUnits() throws Exception {
        DashboardNew dashboard = dashboard("manager@example.com", "manager123");
        menu(dashboard, R.id.propertyReportLayout);
        // TestSupport.launch starts the activity from the intent the dashboard fired, so it gets
        // the same extras.
        ServicePropertyActivity properties = TestSupport.launch(shadowOf(dashboard).getNextStartedActivity());
        RecyclerView list = properties.findViewById(R.id.recyclerviewList);
        // The list counts as loaded once the adapter holds the backend's four properties.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        SearchView search = (SearchView) shadowOf(properties).getOptionsMenu().findItem(R.id.search).getActionView();
        // "OAK" in capitals still finds "Oak Gardens", so the search ignores case. Passing false
        // filters the list without submitting the query.
        search.setQuery("OAK", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Oak Gardens", text(row(list, 0), R.id.textView_propertyName));

        // The click goes to the row's parent_rl view, the one that opens the detail.
        row(list, 0).findViewById(R.id.parent_rl).performClick();
        PropertyDetailActivity detail = TestSupport.launch(shadowOf(properties).getNextStartedActivity());
        RecyclerView buildings = detail.findViewById(R.id.recyclerBuildings);
        TestSupport.waitFor(() -> buildings.getAdapter() != null);
        assertEquals("Oak Gardens", detail.getSupportActionBar().getTitle().toString());
        assertEquals(2, buildings.getAdapter().getItemCount());
        // The detail screen fills four separate lists from one property: buildings, porters, tasks
        // and checkpoints.
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerPorters)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerTasks)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerCheckpoints)).getAdapter().getItemCount());

        row(buildings, 0).findViewById(R.id.parent_rl).performClick();
        UnitActivity units = TestSupport.launch(shadowOf(detail).getNextStartedActivity());
        // The units screen is titled with the name of the building that was tapped, "A".
        assertEquals("A", units.getSupportActionBar().getTitle().toString());
        RecyclerView unitList = units.findViewById(R.id.recyclerviewList);
        assertEquals(3, unitList.getAdapter().getItemCount());
        assertEquals("101", text(row(unitList, 0), R.id.textView_propertyName));
    }

    // Each search of the property report (properties, a property's checkpoints, a building's units) builds
    // its result on the filter's thread, but its list changes only when the result reaches the main thread.
    @Test
    public void propertyReportSearchesChangeTheirListsOnTheMainThread() throws Exception {
        DashboardNew dashboard = dashboard("manager@example.com", "manager123");
        menu(dashboard, R.id.propertyReportLayout);
        ServicePropertyActivity properties = TestSupport.launch(shadowOf(dashboard).getNextStartedActivity());
        RecyclerView list = properties.findViewById(R.id.recyclerviewList);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // This checks that the properties list keeps 4 rows while the filter works and drops to 1
        // only when the result is published.
        search(list, "OAK", 4, 1);

        row(list, 0).findViewById(R.id.parent_rl).performClick();
        PropertyDetailActivity detail = TestSupport.launch(shadowOf(properties).getNextStartedActivity());
        RecyclerView checkpoints = detail.findViewById(R.id.recyclerCheckpoints);
        TestSupport.waitFor(() -> checkpoints.getAdapter() != null);
        // For checkpoints, "gate" keeps 2 rows during filtering and leaves 1 after publishing.
        search(checkpoints, "gate", 2, 1);

        row(detail.findViewById(R.id.recyclerBuildings), 0).findViewById(R.id.parent_rl).performClick();
        UnitActivity units = TestSupport.launch(shadowOf(detail).getNextStartedActivity());
        // For units, "10" matches 2 of the 3 units, and the count changes only after publishing.
        search(units.findViewById(R.id.recyclerviewList), "10", 3, 2);
    }

    /**
     * Filters the list as Android does: performFiltering on the filter's worker thread, then publishResults on the
     * main thread (Robolectric's filter runs both at once on the calling thread), checking the list's size between.
     */
    private static void search(RecyclerView list, String query, int before, int after) throws Exception {
        // The adapter must implement Filterable, or this cast fails.
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        AtomicReference<Object> results = new AtomicReference<>();
        // performFiltering is protected, so it is called by reflection on a new thread. Its result
        // is passed back through an AtomicReference, so the main thread sees it.
        Thread worker = new Thread(() -> results.set(ReflectionHelpers.callInstanceMethod(filter, "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, query))));
        worker.start();
        // join waits until the result is ready and makes the worker's writes visible here.
        worker.join();
        // An unchanged count proves that performFiltering built its result without touching the
        // adapter's list.
        assertEquals(before, list.getAdapter().getItemCount());
        // FilterResults is a nested class, so it is loaded by its binary name to build the typed
        // reflection parameter.
        ReflectionHelpers.callInstanceMethod(filter, "publishResults", ReflectionHelpers.ClassParameter.from(CharSequence.class, query),
                ReflectionHelpers.ClassParameter.from(Class.forName("android.widget.Filter$FilterResults"), results.get()));
        assertEquals(after, list.getAdapter().getItemCount());
    }

    // A task row of a property's detail that the list reuses for a task without description or dates
    // shows none, not the earlier task's.
    @Test
    public void propertyTaskRowShowsOnlyItsOwnTask() throws Exception {
        DashboardNew dashboard = dashboard("manager@example.com", "manager123");
        menu(dashboard, R.id.propertyReportLayout);
        ServicePropertyActivity properties = TestSupport.launch(shadowOf(dashboard).getNextStartedActivity());
        RecyclerView list = properties.findViewById(R.id.recyclerviewList);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        row(list, 0).findViewById(R.id.parent_rl).performClick();
        PropertyDetailActivity detail = TestSupport.launch(shadowOf(properties).getNextStartedActivity());
        RecyclerView tasks = detail.findViewById(R.id.recyclerTasks);
        TestSupport.waitFor(() -> tasks.getAdapter() != null);

        Gson gson = new Gson();
        // Gson builds two tasks. The first has a description and both dates; the second has only a
        // name and a status. The click callback does nothing.
        TaskListAdapter adapter = new TaskListAdapter(detail, Arrays.asList(
                gson.fromJson("{\"id\":1,\"name\":\"Wash compactor\",\"description\":\"Rinse the pad.\",\"start_date\":\"2024-01-01\","
                        + "\"end_date\":\"2030-12-31\",\"task_status\":0}", Task.class),
                gson.fromJson("{\"id\":5,\"name\":\"Sweep lobby\",\"task_status\":0}", Task.class)), task -> {
        });
        // One holder bound first to task 0 and then to task 1 copies what happens when
        // RecyclerView reuses a row.
        TaskListAdapter.MyViewHolder holder = adapter.createViewHolder(tasks, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Sweep lobby", text(holder.itemView, R.id.edtTaskTitle));
        // Task 1 has no description or dates, so these fields must be cleared; otherwise they
        // would still show task 0's values.
        assertEquals("", text(holder.itemView, R.id.edtTaskDescription));
        assertEquals("", text(holder.itemView, R.id.editTextStartDate));
        assertEquals("", text(holder.itemView, R.id.editTextEndtDate));
    }

    // Leaving the property report before its list comes (here the call fails) does not crash.
    @Test
    public void propertyReportLeftBeforeItsListComes() throws Exception {
        // The latch holds every request until the activity has been torn down.
        CountDownLatch left = new CountDownLatch(1);
        // The backend is stopped to free its port, and this server binds DEFAULT_PORT so the app's
        // client reaches it unchanged.
        backend.Backend.stop();
        HttpServer slow = HttpServer.create(new InetSocketAddress("localhost", backend.Backend.DEFAULT_PORT), 0);
        slow.createContext("/", exchange -> {
            try {
                // The handler blocks and then closes the exchange without a response, so the list
                // call fails, and only after the screen is gone.
                left.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        slow.start();
        try {
            // setup runs create, start and resume, which start the list request and show the
            // progress dialog.
            ActivityController<ServicePropertyActivity> screen = Robolectric.buildActivity(ServicePropertyActivity.class).setup();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The activity is finished and fully destroyed before the latch is released.
            screen.get().finish();
            screen.pause().stop().destroy();
            // Releasing the latch lets the failed response arrive at a destroyed screen. The test
            // passes if the dialog closes and nothing throws.
            left.countDown();
            TestSupport.waitFor(() -> !progress.isShowing());
        } finally {
            // stop(0) in finally frees the port even when an assertion fails, and tearDown stops
            // the backend again.
            slow.stop(0);
        }
    }

    // Clock report: a type-4 push opens it for an admin, showing today's clock-in time.
    @Test
    public void clockReportShowsTodaysTimes() throws Exception {
        // The admin clocks in through the API directly, with an empty previous clock-out time and
        // an empty reason, so today has a clock-in time for the report.
        TestSupport.signIn("admin@example.com", "admin123");
        CommonUtils session = new CommonUtils(app);
        ClockTimeRequest clockIn = new ClockTimeRequest();
        clockIn.setClockIn(true);
        clockIn.setUserId(session.getLoggedInUserId());
        clockIn.setPreviousDayClockOutTime("");
        clockIn.setReason("");
        APIClient.getClient().create(ApiInterface.class).callClockTime("Bearer " + session.getToken(), "application/json", "UTC",
                "1.0", clockIn).execute();

        // A push of type "4" posts the notification that opens the clock report.
        push("4", "Your clock report is ready");
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        // The dashboard is opened with the intent saved in the notification's contentIntent, as a
        // tap would open it.
        DashboardNew dashboard = dashboard(shadowOf(notification.contentIntent).getSavedIntent());
        ReportFragment report = (ReportFragment) screen(dashboard);
        // "- - - " stays in the field until the report arrives; after that, the clock-in must look
        // like yyyy-MM-dd HH:mm:ss.
        TestSupport.waitFor(() -> !"- - - ".equals(text(report.getView(), R.id.textClockIn)));
        assertTrue(text(report.getView(), R.id.textClockIn).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Only a clock-in was recorded, so clock-out keeps its placeholder.
        assertEquals("- - - ", text(report.getView(), R.id.textClockOut));
    }

    // Log out: confirmation, the server forgets the session, the app too, login opens on a cleared task.
    @Test
    public void logOutClearsTheSessionAndOpensLogin() throws Exception {
        DashboardNew dashboard = dashboard(TestSupport.PORTER, TestSupport.PASSWORD);
        // The token is read before logging out, because logout clears it on the device.
        String token = new CommonUtils(app).getToken();
        menu(dashboard, R.id.logout);
        AlertDialog ask = waitForDialog();
        assertEquals(app.getString(R.string.are_you_sure_you_want_to_logout), message(ask));
        press(ask, AlertDialog.BUTTON_POSITIVE);
        Intent login = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so no earlier screen stays under
        // login.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        assertTrue(dashboard.isFinishing());
        assertFalse(new CommonUtils(app).isSession());
        ApiInterface api = APIClient.getClient().create(ApiInterface.class);
        // The server-side logout may finish after the dashboard closes. The old token is polled
        // until the profile call reports TOKEN_EXPIRED_CODE, and IOException is wrapped because
        // the lambda cannot throw checked exceptions.
        TestSupport.waitFor(() -> {
            try {
                return api.callUserProfile("Bearer " + token, "application/json", "UTC", "1.0").execute().body().getStatus()
                        == Constant.Companion.getTOKEN_EXPIRED_CODE();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
    }
}
