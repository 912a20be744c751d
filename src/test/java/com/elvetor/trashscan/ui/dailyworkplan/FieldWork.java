package com.elvetor.trashscan.ui.dailyworkplan;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dailyworkplan.model.PropertyCheckInRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailRequest;
import com.elvetor.trashscan.ui.violation.model.ReRouteRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the field-work tests share: signing in on a device with a position, the work plan, its cards. */
final class FieldWork {
    static final String PORTER2 = "porter2@example.com";
    static final double LAT = 39.5201, LNG = -85.7768;

    private FieldWork() {
    }

    /** Grants location, puts the device at LAT/LNG and signs in; clears what earlier tests left in CommonUtils' statics. */
    static void signIn(String email, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        at(app);
        CommonUtils commonUtils = new CommonUtils(app);
        commonUtils.setServiceList(new ArrayList<>());
        commonUtils.setPos(-1);
        commonUtils.setBarCode("");
        commonUtils.setScanStatus(false);
        TestSupport.signIn(email, password);
    }

    /**
     * Puts the device at LAT/LNG for this context: Robolectric keeps a location manager per context (one Android
     * shares), so a screen that reads the position is given it too.
     */
    static void at(Context context) {
        ShadowLocationManager slm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(LAT);
        location.setLongitude(LNG);
        location.setTime(System.currentTimeMillis());
        slm.simulateLocation(location);
    }

    /**
     * Opens the work plan as the dashboard tile does and waits for its cards. On a device the first frame (which
     * builds the toolbar menu with its SearchView) comes before the network answers; Robolectric would run the
     * answers between its lifecycle steps, so the backend's answers wait until the screen is up.
     */
    static DailyWorkPlanActivity openPlan() throws Exception {
        Field state = backend.Backend.class.getDeclaredField("state");
        state.setAccessible(true);
        DailyWorkPlanActivity plan;
        synchronized (state.get(null)) {
            plan = Robolectric.buildActivity(DailyWorkPlanActivity.class).setup().get();
        }
        TestSupport.waitFor(() -> cards(plan).getChildCount() > 0);
        return plan;
    }

    static RecyclerView cards(Activity plan) {
        return rows(plan, R.id.recyclerview_dailyworkplan);
    }

    /** A list of the screen, laid out so its rows exist (as a frame would). */
    static RecyclerView rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        if (list != null && list.getAdapter() != null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 720, list.getMeasuredHeight());
        }
        return list != null ? list : new RecyclerView(activity);
    }

    /** Binds a row's holder to another position of its list, as the list does when it reuses the row. */
    @SuppressWarnings("unchecked")
    static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
    }

    /**
     * Runs the step a Filter runs on its worker thread (performFiltering) on a worker thread, and leaves the results
     * unpublished, as they are until the main thread takes them.
     */
    static void filterOnWorker(RecyclerView list, String query) throws Exception {
        Filter filter = ((Filterable) list.getAdapter()).getFilter();
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        Exception[] failed = new Exception[1];
        Thread worker = new Thread(() -> {
            try {
                performFiltering.invoke(filter, query);
            } catch (Exception e) {
                failed[0] = e;
            }
        });
        worker.start();
        worker.join();
        if (failed[0] != null) throw failed[0];
    }

    /** The row of a list whose text view textId shows text. */
    static View row(Activity activity, int listId, int textId, String text) {
        RecyclerView list = rows(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(text(list.getChildAt(i), textId))) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The card of the property with this name. */
    static View card(Activity plan, String name) {
        return row(plan, R.id.recyclerview_dailyworkplan, R.id.textViewBuildingName, name);
    }

    /** The search field of the screen's action bar menu. */
    static SearchView searchView(Activity activity) {
        Toolbar bar = find(activity.getWindow().getDecorView(), Toolbar.class);
        return (SearchView) bar.getMenu().findItem(R.id.search).getActionView();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for an alert with this message. */
    static AlertDialog alert(String message) {
        TestSupport.waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ApiInterface api() {
        return APIClient.getClient().create(ApiInterface.class);
    }

    static String bearer() {
        return "Bearer " + new CommonUtils(RuntimeEnvironment.getApplication()).getToken();
    }

    static String version() {
        return ((AppConfig) RuntimeEnvironment.getApplication()).getAppVersion();
    }

    /** Scans a route check point as the check-point screen does. */
    static void routeCheck(String barcode) throws Exception {
        ViolationRequest request = new ViolationRequest();
        request.setBarcodeId(barcode);
        request.setLat(String.valueOf(LAT));
        request.setLng(String.valueOf(LNG));
        assertEquals(Constant.Companion.getSUCCESS_CODE(), api().callRouteCheck(bearer(), "application/json", request, tz(), version())
                .execute().body().getData().getResponsecode());
    }

    static void checkOut(int propertyId) throws Exception {
        TaskDetailRequest request = new TaskDetailRequest();
        request.setProperty_id(propertyId);
        request.setReason("");
        assertEquals(Constant.Companion.getSUCCESS_CODE(), api().callPropertyCheckout(bearer(), "application/json", tz(), version(), request)
                .execute().body().getData().getResponseCode());
    }

    static void reRoute(int propertyId, boolean start) throws Exception {
        ReRouteRequest request = new ReRouteRequest();
        request.setPropertyId(propertyId);
        request.setReRoute(start);
        assertEquals(Constant.Companion.getSUCCESS_CODE(), api().callReRoute(bearer(), "application/json", request, tz(), version())
                .execute().body().getData().getResponsecode());
    }

    static String tz() {
        return new CommonUtils(RuntimeEnvironment.getApplication()).getTimeZone();
    }

    /** Checks the signed-in user in to a property (the time zone decides the server's day). */
    static void checkIn(int propertyId, String timeZone) throws Exception {
        PropertyCheckInRequest request = new PropertyCheckInRequest();
        request.setPropertyId(propertyId);
        assertEquals(Constant.Companion.getSUCCESS_CODE(), api().callPropertyCheckIn(bearer(), "application/json", timeZone, request, version())
                .execute().body().getData().getResponsecode());
    }
}
