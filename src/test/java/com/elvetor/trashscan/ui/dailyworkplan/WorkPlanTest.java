/*
 * Covers the daily work plan screen, through Robolectric, against a local backend started before
 * each test and stopped after it. Each test signs in its own user, a porter or an admin, and
 * changes server state through FieldWork before opening the plan. It reopens the plan after each
 * change, so assertions read cards bound from the new state. The tests cover cards and their
 * buildings, local and server search, an admin's map of porters, and a porters call that fails
 * after the map is left. They also cover walk-throughs, exceptions and the buttons each card
 * shows, which assertVisible checks three at a time.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.ui.dailyworkplan.adapter.MarkerInfoWindowAdapter;
import com.elvetor.trashscan.ui.dailyworkplan.fragment.DailyWorkPlanAdminMapFragment;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;

import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.card;
import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.cards;
import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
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

    /** Today's properties as cards with their buildings. */
    @Test
    public void planShowsTodaysPropertiesAsCards() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        DailyWorkPlanActivity plan = FieldWork.openPlan();

        // Three properties are on this porter's plan.
        assertEquals(3, cards(plan).getAdapter().getItemCount());
        View tower = card(plan, "Pine Tower");
        assertEquals("9 Pine Plaza, Shelbyville, Indiana, 46176", text(tower, R.id.textViewAddress));
        RecyclerView buildings = tower.findViewById(R.id.recyclerview_unit);
        // Each card carries its own list of buildings, and Pine Tower's first is Tower.
        assertEquals("Tower", text(buildings.getChildAt(0), R.id.textView_building));
    }

    /** Typing filters the cards here, submitting asks the server, an empty query brings all back. */
    @Test
    public void searchFiltersThePlanLocallyAndOnTheServer() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        SearchView search = FieldWork.searchView(plan);
        // the filter's worker thread leaves the list the cards are bound from to the main thread
        FieldWork.filterOnWorker(cards(plan), "birch");
        assertEquals(3, cards(plan).getAdapter().getItemCount());

        search.setQuery("birch", false);
        // Typing filters the loaded cards by name without asking the server.
        TestSupport.waitFor(() -> cards(plan).getAdapter().getItemCount() == 1);
        assertEquals("Birch Townhomes", text(cards(plan).getChildAt(0), R.id.textViewBuildingName));

        // no name has "501" in it, but a unit of Pine Tower has: only the server finds it
        search.setQuery("501", true);
        // The server's answer replaces the cards with the one property it found.
        TestSupport.waitFor(() -> cards(plan).getChildCount() == 1
                && text(cards(plan).getChildAt(0), R.id.textViewBuildingName).equals("Pine Tower"));

        search.setQuery("", false);
        // An empty query restores all three cards.
        TestSupport.waitFor(() -> cards(plan).getAdapter().getItemCount() == 3);
    }

    /** An admin switches to the porters' map (one marker per porter) and back to the list. */
    @Test
    @SuppressWarnings("unchecked")
    public void adminSeesPortersOnAMapAndGoesBackToTheList() throws Exception {
        FieldWork.signIn("admin@example.com", "admin123");
        DailyWorkPlanActivity plan = FieldWork.openPlan();

        // The map icon swaps the list for the admin map fragment and changes the header text.
        plan.findViewById(R.id.imageViewMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(plan.getString(R.string.location), FieldWork.text(plan.getWindow().getDecorView(), R.id.textView_dailyWorkPlan));
        DailyWorkPlanAdminMapFragment map = (DailyWorkPlanAdminMapFragment) plan.getSupportFragmentManager().findFragmentById(R.id.fragments);
        // Play services hands the map to the screen once it is ready; here the test does
        List<MarkerOptions> markers = new ArrayList<>();
        map.onMapReady(TestSupport.playServicesMap(markers));
        // Two porters make two markers, collected in the list given to the map.
        TestSupport.waitFor(() -> markers.size() == 2);
        assertEquals(Arrays.asList("Mr Pete Porter", "Ms Paula Porter"), Arrays.asList(markers.get(0).getTitle(), markers.get(1).getTitle()));
        // The latitude is compared to within 1e-6 degrees.
        assertEquals(39.7817, markers.get(0).getPosition().latitude, 1e-6);
        // a tap on a marker opens its porter's window, whose phone number opens the dialer
        Field porters = DailyWorkPlanAdminMapFragment.class.getDeclaredField("mapMarkers");
        porters.setAccessible(true);
        View window = plan.getLayoutInflater().inflate(R.layout.map_marker_info_window, null);
        // getInfoContents fills the inflated window for the first porter, read from the fragment's
        // private mapMarkers list, and the marker argument is passed as null.
        new MarkerInfoWindowAdapter(plan, map, window, ((List<DailyWorkPlanAdminMapFragment.MapMarker>) porters.get(map)).get(0)).getInfoContents(null);
        window.findViewById(R.id.txvPhoneNumber).performClick();
        // The dial intent is started through the application, so it is read from the application's
        // shadow instead of the plan's.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550102", dial.getDataString());

        plan.findViewById(R.id.imageViewList).performClick();
        // Back on the list, the admin sees four cards.
        TestSupport.waitFor(() -> cards(plan).getChildCount() == 4);
        assertEquals(plan.getString(R.string.list), FieldWork.text(plan.getWindow().getDecorView(), R.id.textView_dailyWorkPlan));
    }

    /** The porters' request fails with a refused connection after the admin has gone back to the list: nothing to show it on. */
    @Test
    public void portersFailingAfterTheMapIsLeftAreDropped() throws Exception {
        FieldWork.signIn("admin@example.com", "admin123");
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        plan.findViewById(R.id.imageViewMap).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DailyWorkPlanAdminMapFragment map = (DailyWorkPlanAdminMapFragment) plan.getSupportFragmentManager().findFragmentById(R.id.fragments);

        // the app's calls go to a port that refuses connections (the stand-in keeps its own)
        Field client = APIClient.class.getDeclaredField("retrofit");
        client.setAccessible(true);
        Retrofit standIn = (Retrofit) client.get(null);
        try (Socket refusing = new Socket()) {
            // Binding to port 0 takes a free port but never listens on it, so a connection there
            // is refused.
            refusing.bind(new InetSocketAddress("localhost", 0));
            client.set(null, standIn.newBuilder().baseUrl("http://localhost:" + refusing.getLocalPort() + "/").build());
            // The porters' request goes out as the map becomes ready, through the swapped client.
            map.onMapReady(TestSupport.playServicesMap(new ArrayList<>()));
            Dialog progress = ShadowDialog.getLatestDialog();
            // Going back to the list before the refused call returns removes the map fragment.
            plan.findViewById(R.id.imageViewList).performClick();
            plan.getSupportFragmentManager().executePendingTransactions();
            assertFalse(map.isAdded());
            // The progress dialog still closes once the call fails.
            TestSupport.waitFor(() -> !progress.isShowing());
        } finally {
            // Restored in finally, even when an assertion throws, so the app's calls go to the
            // backend again afterwards.
            client.set(null, standIn);
        }
        // No alert reports the failure, since the map it belonged to is gone.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A walk-through of a building, after which its card greys the button out. */
    @Test
    public void walkThroughIsDoneOnceADay() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        assertTrue(card(plan, "Maple House").findViewById(R.id.imageView_walk_through).isEnabled());

        card(plan, "Maple House").findViewById(R.id.imageView_walk_through).performClick();
        // Confirming the walk-through finishes the plan and starts it again.
        FieldWork.press(FieldWork.alert("Walk-through done"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(plan.isFinishing());
        DailyWorkPlanActivity again = TestSupport.launch(shadowOf(plan).getNextStartedActivity());
        TestSupport.waitFor(() -> cards(again).getChildCount() == 3);
        // The relaunched plan disables the walk-through button on Maple House's card.
        assertFalse(card(again, "Maple House").findViewById(R.id.imageView_walk_through).isEnabled());
    }

    /** An exception reported for a property with one of the server's reasons. */
    @Test
    public void exceptionIsReportedWithAReason() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        DailyWorkPlanActivity plan = FieldWork.openPlan();

        card(plan, "Maple House").findViewById(R.id.imageView_add_exception).performClick();
        // The form is waited for until its reason group holds the server's three reasons.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup_reasons) != null
                && ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.radioGroup_reasons)).getChildCount() == 3);
        Dialog form = ShadowDialog.getLatestDialog();
        RadioGroup reasons = form.findViewById(R.id.radioGroup_reasons);
        assertEquals("Gate locked", ((RadioButton) reasons.getChildAt(0)).getText().toString());
        reasons.getChildAt(0).performClick();
        ((EditText) form.findViewById(R.id.editText_description)).setText("Code changed");
        form.findViewById(R.id.text_submit).performClick();
        FieldWork.alert("Exception reported for Maple House");
        // A submitted exception closes the form, after the confirmation alert.
        assertFalse(form.isShowing());
    }

    /** The buttons a card shows for its state: building-level or property-level, and check-in / check-out. */
    @Test
    public void cardButtonsFollowThePropertysState() throws Exception {
        FieldWork.signIn(FieldWork.PORTER2, TestSupport.PASSWORD);
        FieldWork.reRoute(4, true);
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        // one building without a name, or type 4: manual input, walk-through, exception
        for (String name : new String[]{"Maple House", "Birch Townhomes"}) {
            assertEquals(View.VISIBLE, card(plan, name).findViewById(R.id.llBuildingBtns).getVisibility());
            assertEquals(View.GONE, card(plan, name).findViewById(R.id.llPropertyBtns).getVisibility());
            assertTrue(card(plan, name).findViewById(R.id.imageView_manual_input).isEnabled());
        }
        assertEquals(plan.getString(R.string.redundant_route_in_progress), text(card(plan, "Birch Townhomes"), R.id.propertyMsg));
        assertEquals(View.GONE, card(plan, "Maple House").findViewById(R.id.propertyMsg).getVisibility());
        // a named building: the property's buttons; not checked in yet: only its tasks
        View tower = card(plan, "Pine Tower");
        assertEquals(View.GONE, tower.findViewById(R.id.llBuildingBtns).getVisibility());
        assertVisible(tower, true, false, false);

        FieldWork.checkIn(3, FieldWork.tz());
        FieldWork.reRoute(4, false);
        plan = FieldWork.openPlan();
        assertVisible(card(plan, "Pine Tower"), true, true, true);
        // Once checked in, the checkout button has no left drawable.
        assertNull(((TextView) card(plan, "Pine Tower").findViewById(R.id.mTextview_btn_property_checkout)).getCompoundDrawables()[0]);
        assertEquals(plan.getString(R.string.redundant_route_complete), text(card(plan, "Birch Townhomes"), R.id.propertyMsg));

        // The check point has to be routed first for the checkout to go through.
        FieldWork.routeCheck("CP-3101");
        FieldWork.checkOut(3);
        plan = FieldWork.openPlan();
        assertVisible(card(plan, "Pine Tower"), true, false, true);
        TextView checkout = card(plan, "Pine Tower").findViewById(R.id.mTextview_btn_property_checkout);
        // Once checked out, a left drawable appears and the button turns the grey colour.
        assertNotNull(checkout.getCompoundDrawables()[0]);
        assertEquals(plan.getColor(R.color.gray_color_btn), ((ColorDrawable) checkout.getBackground()).getColor());
    }

    /** A card reused for another property takes that property's checkout state, and with it no tap of the card it showed before. */
    @Test
    public void reusedCardTakesTheCheckoutStateOfItsProperty() throws Exception {
        FieldWork.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        FieldWork.checkIn(2, FieldWork.tz());
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        RecyclerView.ViewHolder oak = cards(plan).getChildViewHolder(card(plan, "Oak Gardens"));
        assertVisible(oak.itemView, true, true, true);
        // Pine Tower is not checked in yet: no note, no checkout
        FieldWork.bind(cards(plan), oak, cards(plan).getChildAdapterPosition(card(plan, "Pine Tower")));
        assertEquals("Pine Tower", text(oak.itemView, R.id.textViewBuildingName));
        assertVisible(oak.itemView, true, false, false);

        FieldWork.checkIn(3, FieldWork.tz());
        FieldWork.routeCheck("CP-3101");
        FieldWork.checkOut(3);
        DailyWorkPlanActivity again = FieldWork.openPlan();
        RecyclerView.ViewHolder reused = cards(again).getChildViewHolder(card(again, "Oak Gardens"));
        // Pine Tower is checked out: its grey checkout does nothing, rather than check out Oak Gardens
        FieldWork.bind(cards(again), reused, cards(again).getChildAdapterPosition(card(again, "Pine Tower")));
        assertVisible(reused.itemView, true, false, true);
        // performClick returns false when no click listener is set, so the grey checkout keeps
        // none from the Oak Gardens binding.
        assertFalse(reused.itemView.findViewById(R.id.mTextview_btn_property_checkout).performClick());
    }

    private static void assertVisible(View card, boolean task, boolean note, boolean checkout) {
        // Each flag states whether the button is VISIBLE; GONE and INVISIBLE both count as hidden.
        assertEquals(task, card.findViewById(R.id.mTextview_btn_view_task).getVisibility() == View.VISIBLE);
        assertEquals(note, card.findViewById(R.id.mTextview_btn_service_note).getVisibility() == View.VISIBLE);
        assertEquals(checkout, card.findViewById(R.id.mTextview_btn_property_checkout).getVisibility() == View.VISIBLE);
    }
}
