/*
 * Shows the buildings of a property and opens UnitActivity for the tapped building. Each row shows
 * the building's name, address, unit count and pickup total, plus walk-through and pickup icons.
 * The list is fixed at construction and no method here replaces it. Each bind sets both branches
 * of every status view, so recycled rows do not keep icons from a previous building.
 */
package com.elvetor.trashscan.ui.serviceReport.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.serviceReport.UnitActivity;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;

import java.util.ArrayList;

public class ServiceBuildingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<GetPropertyDetailResponse.Buildings> buildingsList;

    public ServiceBuildingAdapter(Context context, ArrayList<GetPropertyDetailResponse.Buildings> buildings) {
        mContext = context;
        buildingsList = buildings;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_building, null);
        return new ServiceBuildingAdapter.LogSheetHolderView(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Read before the holder type check, so every position counted by getItemCount must exist
        // in buildingsList.
        final GetPropertyDetailResponse.Buildings data = buildingsList.get(position);


        if (holder instanceof ServiceBuildingAdapter.LogSheetHolderView) {
            ((LogSheetHolderView) holder).textViewBuildingName.setText(data.getBuilding());
            ((LogSheetHolderView) holder).textViewAddress.setText(data.getBuildingAddress());
            ((LogSheetHolderView) holder).txtNounit.setText(mContext.getString(R.string.total_units) + " :" + data.getUnit().size());
            ((LogSheetHolderView) holder).txtPickup.setText(data.getTotalPickup() + "");

            // A walk-through value of 0 shows imgWalk; any other value shows imgWalkGreen. Exactly
            // one of the two is visible after binding.
            if (data.getWalkThrough() == 0) {
                ((ServiceBuildingAdapter.LogSheetHolderView) holder).imgWalk.setVisibility(View.VISIBLE);
                ((ServiceBuildingAdapter.LogSheetHolderView) holder).imgWalkGreen.setVisibility(View.GONE);
            } else {
                ((ServiceBuildingAdapter.LogSheetHolderView) holder).imgWalk.setVisibility(View.GONE);
                ((ServiceBuildingAdapter.LogSheetHolderView) holder).imgWalkGreen.setVisibility(View.VISIBLE);
            }

            // Zero pickups gives the grey pickup icon; any other total gives the coloured one.
            if (data.getTotalPickup() == 0){
                ((ServiceBuildingAdapter.LogSheetHolderView) holder).imgPickup.setImageResource(R.drawable.ic_pickup_icon_grey);
            }else{
                ((ServiceBuildingAdapter.LogSheetHolderView) holder).imgPickup.setImageResource(R.drawable.ic_pickup_icon_color);
            }

            ((ServiceBuildingAdapter.LogSheetHolderView) holder).parentRl.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, UnitActivity.class);
                // The building object itself travels as an extra, which requires its type to be
                // Serializable or Parcelable. The name is sent separately under "name".
                intent.putExtra("building", data);
                intent.putExtra("name", data.getBuilding());
                mContext.startActivity(intent);
            });
        }
    }

    @Override
    public int getItemCount() {

        if (this.buildingsList != null)
            return buildingsList.size();
        return 0;
    }

    /**
     * Non-static inner holder that caches the row's views, so binding does no repeated lookups.
     */
    public class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView textViewBuildingName, textViewAddress, txtNounit, txtPickup;
        ImageView imgPickup, imgWalk, imgWalkGreen;
        RelativeLayout parentRl;

        public LogSheetHolderView(@NonNull View itemView) {
            super(itemView);
            textViewBuildingName = itemView.findViewById(R.id.textViewBuildingName);
            textViewAddress = itemView.findViewById(R.id.textViewAddress);
            txtNounit = itemView.findViewById(R.id.txtNounit);
            txtPickup = itemView.findViewById(R.id.txtPickup);
            parentRl = itemView.findViewById(R.id.parent_rl);
            imgPickup = itemView.findViewById(R.id.imgPickup);
            imgWalk = itemView.findViewById(R.id.imgWalk);
            imgWalkGreen = itemView.findViewById(R.id.imgWalkGreen);
        }
    }
}
