/*
 * Fills an inflated info-window layout with one porter record's details for the Google Maps marker
 * the adapter was built for. getInfoWindow returns null, so the map keeps its default frame and
 * asks getInfoContents for the body. getInfoContents calls the text helpers for each row; each
 * helper returns "" when data is missing, and an empty result hides that row. The helpers read
 * only the record's first activity. The adapter is tied to a single MapMarker, so the fragment
 * creates a new one, with a freshly inflated layout, on every marker click.
 */
package com.elvetor.trashscan.ui.dailyworkplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.fragment.DailyWorkPlanAdminMapFragment;
import com.elvetor.trashscan.ui.dailyworkplan.model.GetPortersDetailResponse;

public class MarkerInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final View infoWindow;
    private final DailyWorkPlanAdminMapFragment fragment;
    private final DailyWorkPlanAdminMapFragment.MapMarker mapMarker;
    private final Context context;

    public MarkerInfoWindowAdapter(Context context, DailyWorkPlanAdminMapFragment fragment, View infoWindow, DailyWorkPlanAdminMapFragment.MapMarker mapMarker) {
        // Keeps the application context rather than the caller's; the string and drawable lookups
        // below and the dialer launch all go through it.
        this.context = context.getApplicationContext();
        this.mapMarker = mapMarker;
        this.infoWindow = infoWindow;
        this.fragment = fragment;

    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null makes the map draw its default window frame and then call getInfoContents
        // for the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Each helper is called once for the test and again for the text. An empty result hides
        // the enclosing row rather than just the text view. Rows are only ever hidden here, never
        // shown again, which is why every adapter needs its own freshly inflated layout.
        if (getPorterName(mapMarker.getPorter()).length() != 0)
            ((TextView) infoWindow.findViewById(R.id.txvPorterName)).setText(getPorterName(mapMarker.getPorter()));
        else
            infoWindow.findViewById(R.id.llPorterName).setVisibility(View.GONE);

        if (getPropertyName(mapMarker.getPorter()).length() != 0)
            ((TextView) infoWindow.findViewById(R.id.txvPropertyName)).setText(getPropertyName(mapMarker.getPorter()));
        else
            infoWindow.findViewById(R.id.llPropertyName).setVisibility(View.GONE);

        if (getBuildingName(mapMarker.getPorter()).length() != 0)
            ((TextView) infoWindow.findViewById(R.id.txvBuildingName)).setText(getBuildingName(mapMarker.getPorter()));
        else
            infoWindow.findViewById(R.id.llBuilding).setVisibility(View.GONE);


        if (getUnitNumber(mapMarker.getPorter()).length() != 0)
            ((TextView) infoWindow.findViewById(R.id.txvUnitNo)).setText(getUnitNumber(mapMarker.getPorter()));
        else
            infoWindow.findViewById(R.id.llUnitNo).setVisibility(View.GONE);


        // getActivityName also sets the activity icon as a side effect, so the icon is set on both
        // calls.
        if (getActivityName(mapMarker.getPorter(), infoWindow.findViewById(R.id.ivActivity)).length() != 0)
            ((TextView) infoWindow.findViewById(R.id.txvActivityName)).setText(getActivityName(mapMarker.getPorter(), infoWindow.findViewById(R.id.ivActivity)));
        else
            infoWindow.findViewById(R.id.llActivity).setVisibility(View.GONE);

        // A null or empty mobile number hides both the call icon and the whole phone row.
        // Otherwise the call icon is made visible explicitly.
        if (mapMarker.getPorter().getMobile() != null && mapMarker.getPorter().getMobile().length() != 0) {
            infoWindow.findViewById(R.id.ivCall).setVisibility(View.VISIBLE);
            ((TextView) infoWindow.findViewById(R.id.txvPhoneNumber)).setText(mapMarker.getPorter().getMobile());
        } else {
            infoWindow.findViewById(R.id.ivCall).setVisibility(View.GONE);
            infoWindow.findViewById(R.id.llPhoneNumber).setVisibility(View.GONE);
        }

        ((TextView) infoWindow.findViewById(R.id.txvPhoneNumber)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The application context has no task of its own, so the dialer starts in a new one.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mapMarker.getPorter().getMobile()))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // The returned view becomes the contents inside the map's default frame.
        return infoWindow;

    }


    /**
     * Joins the available name parts with single spaces, title first. Title "Mr", first "A", last
     * null gives "Mr A". A lone first name, a lone last name or a lone title matches no branch and
     * gives "".
     */
    public String getPorterName(GetPortersDetailResponse.Records records) {
        if (records.getTitle() != null && records.getFirstname() != null && records.getLastname() != null) {
            return records.getTitle() + " " + records.getFirstname() + " " + records.getLastname();
        } else if (records.getFirstname() != null && records.getLastname() != null) {
            return records.getFirstname() + " " + records.getLastname();
        } else if (records.getTitle() != null && records.getFirstname() != null) {
            return records.getTitle() + " " + records.getFirstname();
        } else if (records.getTitle() != null && records.getLastname() != null) {
            return records.getTitle() + " " + records.getLastname();
        }
        return "";
    }

    /**
     * Reads only the first activity. The null checks do not cover an empty list; the fragment only
     * builds markers for records whose activity list is non-empty.
     */
    public String getPropertyName(GetPortersDetailResponse.Records records) {
        if (records.getActivities() != null && records.getActivities().get(0) != null && records.getActivities().get(0).getProperty() != null
                && records.getActivities().get(0).getProperty().getName() != null) {
            return records.getActivities().get(0).getProperty().getName();
        }
        return "";
    }

    public String getBuildingName(GetPortersDetailResponse.Records records) {
        if (records.getActivities() != null && records.getActivities().get(0) != null && records.getActivities().get(0).getBuilding() != null
                && records.getActivities().get(0).getBuilding().getBuilding_name() != null) {
            return records.getActivities().get(0).getBuilding().getBuilding_name();
        }
        return "";
    }

    public String getUnitNumber(GetPortersDetailResponse.Records records) {
        if (records.getActivities() != null && records.getActivities().get(0) != null && records.getActivities().get(0).getBuilding() != null) {
            // Concatenating with "" turns the unit value into text, so the result is non-empty
            // whenever the first activity has a building.
            return "" + records.getActivities().get(0).getBuilding().getUnit_number();
        }
        return "";
    }

    /**
     * Maps the first activity's code "1" to "6" to a string resource and returns "" for any other
     * code. Only codes "1" and "3" also change the icon in ivActivityType; for the other codes the
     * layout's icon is left as it is.
     */
    public String getActivityName(GetPortersDetailResponse.Records records, ImageView ivActivityType) {
        if (records.getActivities() != null && records.getActivities().get(0) != null && records.getActivities().get(0).getActivity_performed() != null) {
            String type = records.getActivities().get(0).getActivity_performed();

            if (type.equalsIgnoreCase("1")) {
                ivActivityType.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_violation_map, context.getTheme()));
                return context.getResources().getString(R.string.voilation);

            } else if (type.equalsIgnoreCase("2")) {
                return context.getResources().getString(R.string.route_checkpoint);

            } else if (type.equalsIgnoreCase("3")) {
                ivActivityType.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_pickup_map, context.getTheme()));
                return context.getResources().getString(R.string.pickup);

            } else if (type.equalsIgnoreCase("4")) {
                return context.getResources().getString(R.string.active_unit);

            } else if (type.equalsIgnoreCase("5")) {
                return context.getResources().getString(R.string.property_checkin);

            } else if (type.equalsIgnoreCase("6")) {
                return context.getResources().getString(R.string.property_checkout);
            }
            return "";
        }
        return "";
    }

}
