package com.elvetor.trashscan.ui.dailyworkplan;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.card;
import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.cards;
import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WorkPlanTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    /** Job 1: today's properties as cards with their buildings. */
    @Test
    public void planShowsTodaysPropertiesAsCards() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        DailyWorkPlanActivity plan = FieldWork.openPlan();

        assertEquals(3, cards(plan).getAdapter().getItemCount());
        View tower = card(plan, "Pine Tower");
        assertEquals("9 Pine Plaza, Shelbyville, Indiana, 46176", text(tower, R.id.textViewAddress));
        RecyclerView buildings = tower.findViewById(R.id.recyclerview_unit);
        assertEquals("Tower", text(buildings.getChildAt(0), R.id.textView_building));
        TestSupport.screenshot(plan, "plan");
    }

    /** Job 2: typing filters the cards here, submitting asks the server, an empty query brings all back. */
    @Test
    public void searchFiltersThePlanLocallyAndOnTheServer() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        SearchView search = FieldWork.searchView(plan);

        search.setQuery("birch", false);
        TestSupport.waitFor(() -> cards(plan).getAdapter().getItemCount() == 1);
        assertEquals("Birch Townhomes", text(cards(plan).getChildAt(0), R.id.textViewBuildingName));

        // no name has "501" in it, but a unit of Pine Tower has: only the server finds it
        search.setQuery("501", true);
        TestSupport.waitFor(() -> cards(plan).getChildCount() == 1
                && text(cards(plan).getChildAt(0), R.id.textViewBuildingName).equals("Pine Tower"));

        search.setQuery("", false);
        TestSupport.waitFor(() -> cards(plan).getAdapter().getItemCount() == 3);
    }
}
