/*
 * Runs a route check point end to end, starting from the units screen of one building. The test
 * fetches the daily work plan synchronously through the REST client and picks Oak Gardens. It
 * opens DailyWorkPlanBuildingActivity on that property's first building and taps the first row's
 * scan button. It then builds the CheckPointActivity that the tap started, feeds it a barcode and
 * brings the units screen back. The barcode and scan status that CommonUtils reads back connect
 * the two screens.
 */
package com.elvetor.trashscan.ui.checkpoint;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.ScannerSupport;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanBuildingActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A route check point scanned from the units screen is marked there. */
@RunWith(RobolectricTestRunner.class)
public class CheckPointActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test method.
        ScannerSupport.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        backend.Backend.stop();
    }

    @Test
    public void scannedCheckPointIsMarkedOnTheUnitsScreen() throws Exception {
        // The units screen of Oak Gardens, building A, opened as the work plan's building row does.
        AppConfig app = (AppConfig) RuntimeEnvironment.getApplication();
        CommonUtils utils = new CommonUtils(app);
        // The call is made with execute(), so the plan is in hand before the screen is built. It
        // sends the same bearer token, content type, time zone and app version that the app sends.
        DailyWorkPlanResponse plan = APIClient.getClient().create(ApiInterface.class)
                .callDailyWorkPlan("Bearer " + utils.getToken(), "application/json", utils.getTimeZone(), app.getAppVersion())
                .execute().body();
        // If several properties are named Oak Gardens, the loop keeps the last one. If none is,
        // oak stays null and the next use throws a NullPointerException.
        DailyWorkPlanResponse.Properties oak = null;
        for (DailyWorkPlanResponse.Properties p : plan.getData().getProperties()) {
            if (p.getName().equals("Oak Gardens")) oak = p;
        }
        // The first building's units are stored on the application before the activity is built,
        // so they are already set while it goes through setup.
        app.setUnit(oak.getBuildings().get(0).getUnits());
        Intent open = new Intent(app, DailyWorkPlanBuildingActivity.class).putExtra("properties", oak).putExtra("position", 0)
                .putExtra("building", "A").putExtra("isManualPickUp", 1).putExtra("reRoute", false);
        ActivityController<DailyWorkPlanBuildingActivity> units = Robolectric.buildActivity(DailyWorkPlanBuildingActivity.class, open).setup();
        RecyclerView rows = units.get().findViewById(R.id.recyclerview_building);
        // Taking child 0 requires that setup laid out at least one row.
        TextView scan = rows.getChildAt(0).findViewById(R.id.imageView_scan);
        assertTrue(scan.isEnabled());
        scan.performClick();

        Intent started = shadowOf(units.get()).getNextStartedActivity();
        // An extra "pos" of 0 ties the started check-point screen to the tapped row 0.
        assertEquals(0, started.getIntExtra("pos", -1));
        // Pausing and stopping puts the units screen in the background, as it is while the
        // check-point screen is in front.
        units.pause().stop();
        CheckPointActivity screen = Robolectric.buildActivity(CheckPointActivity.class, started).setup().get();
        ScannerSupport.scan(screen, "CP-2101");
        waitFor(screen::isFinishing);
        assertEquals("Route check point Gate A done", ShadowToast.getTextOfLatestToast());
        assertEquals("CP-2101", utils.getBarcode());
        assertTrue(utils.getScanStatus());

        units.restart().resume();
        waitFor(() -> true);
        // The view is looked up again on row 0 instead of reusing scan, so the assertion reads
        // whatever the row shows after the screen resumes.
        assertFalse(((TextView) rows.getChildAt(0).findViewById(R.id.imageView_scan)).isEnabled());
    }
}
