/*
 * Binds each building of one work plan property to a row. A tap stores that building's units on
 * the application object and opens DailyWorkPlanBuildingActivity with the property, the row
 * position, the building name, the manual pick-up flag and whether a re-route has been started for
 * the property. The re-route state is read at tap time from CommonUtils' service list, which the
 * assigned-properties screen stores again after each change.
 */
package com.elvetor.trashscan.ui.dailyworkplan.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanBuildingActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;

import java.util.ArrayList;

/**
 * The buildings of one property card. A tap opens that building's units, the same way a tap on a
 * single-building card does. A building without a name (a property without buildings) has no row.
 */
public class DailyWorkPlanBuildingAdapter extends RecyclerView.Adapter<DailyWorkPlanBuildingAdapter.BuildingHolderView> {

    private final Context mContext;
    private final DailyWorkPlanResponse.Properties mProperties;
    private final DailyWorkPlanActivityVM mActivity;
    /**
     * Not used for binding; it is passed on unchanged as the isManualPickUp extra.
     */
    private final int isManualPickup;

    public DailyWorkPlanBuildingAdapter(Context context, DailyWorkPlanResponse.Properties properties,
                                        DailyWorkPlanActivityVM dailyWorkPlanActivityVM, int isManualPickup) {
        this.mContext = context;
        this.mProperties = properties;
        this.mActivity = dailyWorkPlanActivityVM;
        this.isManualPickup = isManualPickup;
    }

    @Override
    public BuildingHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_daily_work_plan_building, parent, false);
        return new BuildingHolderView(view);
    }

    @Override
    public void onBindViewHolder(BuildingHolderView holder, int position) {
        final DailyWorkPlanResponse.Buildings building = mProperties.getBuildings().get(position);
        String name = building.getBuilding();
        // Rows are recycled, so a nameless building collapses its row to zero size and drops any
        // click listener left from an earlier bind, and the named branch below restores
        // visibility, full width and wrap height.
        if (name == null || name.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.mTextViewBuilding.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.setBlankQuery();
                ((AppConfig) mContext.getApplicationContext()).setUnit(building.getUnits());
                Intent intent = new Intent(mContext, DailyWorkPlanBuildingActivity.class);
                intent.putExtra("properties", mProperties);
                // Read when tapped, so it is the row's current adapter position, or -1 if the row
                // is no longer bound.
                intent.putExtra("position", holder.getAdapterPosition());
                intent.putExtra("building", building.getBuilding());
                intent.putExtra("isManualPickUp", isManualPickup);
                intent.putExtra("reRoute", checkServiceStatus(mProperties.getId()));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows when the property or its building list is null, so onBindViewHolder is not
        // reached with a null list.
        if (mProperties == null || mProperties.getBuildings() == null) {
            return 0;
        }
        return mProperties.getBuildings().size();
    }

    // True when a re-route has been started for the given property.
    private Boolean checkServiceStatus(int id) {
        // A new CommonUtils is made on each tap. Example: with entries {id 5, started 0} and {id
        // 7, started 1}, id 7 returns true at the second entry, while id 5, an id not in the list,
        // or an empty list all return false.
        ArrayList<AssignedPropertyResponse.PropertyList> propertyLists = new CommonUtils(mContext).getServiceList();
        for (int i = 0; i < propertyLists.size(); i++) {
            if (propertyLists.get(i).getId() == id && propertyLists.get(i).getReRouteStarted() == 1) {
                return true;
            }
        }
        return false;
    }

    public class BuildingHolderView extends RecyclerView.ViewHolder {
        TextView mTextViewBuilding;

        public BuildingHolderView(View itemView) {
            super(itemView);
            mTextViewBuilding = itemView.findViewById(R.id.textView_building);
        }
    }
}
