/*
 * Builds the middle level: one row per building of a property. Each row shows the building name
 * and address, and hides the name row for a single unnamed building. It hosts a nested list backed
 * by a new AddNotesAdapter_Unit for that building's units, which also receives the property so
 * unit rows can pass on its id.
 */
package com.elvetor.trashscan.ui.addnote.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.addnote.model.AddNotesListResponse;
import com.elvetor.trashscan.utils.CommonUtils;

import java.util.List;

public class AddNotesBuildingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<AddNotesListResponse.Buildings> mUnitsBuilding;
    private LinearLayoutManager layoutManager;
    AddNotesListResponse.Properties mProperties;
    private AddNotesAdapter_Unit mAddNotesAdapter_unit;
    int hasMultipleUnit;
    CommonUtils commonUtils;

    /**
     * The buildings are read from the property once, here; a null list leaves getItemCount at
     * zero.
     */
    public AddNotesBuildingAdapter(AddNotesListResponse.Properties properties, Context mContext, CommonUtils commonUtils) {
        this.mProperties = properties;
        this.mContext = mContext;
        mUnitsBuilding = properties.getBuildings();
        this.commonUtils = commonUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new BuildingHolderView(LayoutInflater.from
                (parent.getContext()).inflate(R.layout.adapter_item_add_notes_building_list, null));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AddNotesListResponse.Buildings unitBuilding = mUnitsBuilding.get(position);
        if (holder instanceof BuildingHolderView) {

            // A null or empty name leaves the text view unset.
            if (unitBuilding.getBuilding() != null && !unitBuilding.getBuilding().isEmpty()) {
                ((BuildingHolderView) holder).mBuildingNameTextView.setText(unitBuilding.getBuilding());
            }


            // A missing address uses INVISIBLE rather than GONE, so the row keeps the address's
            // space.
            if (unitBuilding.getBuildingAddress() != null && !unitBuilding.getBuildingAddress().isEmpty()) {
                ((BuildingHolderView) holder).mBuildingAddressTextView.setVisibility(View.VISIBLE);
                ((BuildingHolderView) holder).mBuildingAddressTextView.setText(unitBuilding.getBuildingAddress());
            } else {
                ((BuildingHolderView) holder).mBuildingAddressTextView.setVisibility(View.INVISIBLE);
            }

            // The name row is hidden only when the name is exactly empty, not null, and the
            // property has fewer than two buildings; one building named "" is hidden, while two
            // such buildings both keep the row.
            if (unitBuilding.getBuilding() != null && unitBuilding.getBuilding().isEmpty()
                    && mUnitsBuilding.size() < 2) {
                ((BuildingHolderView) holder).mBuildingNameView.setVisibility(View.GONE);
            }


            Log.d("Type", "onBindViewHolder: " + mProperties.getType());


            /*
             * This builder is get all unit by index position
             * */

            layoutManager = new LinearLayoutManager(mContext);
            ((BuildingHolderView) holder).mRecyclerView_addNotes.setLayoutManager(layoutManager);
            // A new unit adapter is built on every bind so a recycled row shows its current
            // building's units; hasMultipleUnit is passed on to the unit dialogs.
            mAddNotesAdapter_unit = new AddNotesAdapter_Unit(mContext, unitBuilding.getUnit(),
                    hasMultipleUnit, commonUtils, mProperties);
            ((BuildingHolderView) holder).mRecyclerView_addNotes.setAdapter(mAddNotesAdapter_unit);

        }

    }

    @Override
    public int getItemCount() {
        // A null building list yields zero rows.
        if (mUnitsBuilding != null)
            return mUnitsBuilding.size();
        else {
            return 0;
        }
    }

    public class BuildingHolderView extends RecyclerView.ViewHolder {

        TextView mBuildingNameTextView, mBuildingAddressTextView;
        RecyclerView mRecyclerView_addNotes;
        private RelativeLayout mBuildingNameView;

        public BuildingHolderView(View itemView) {
            super(itemView);
            mBuildingNameTextView = itemView.findViewById(R.id.buildingNameTextView);
            mBuildingAddressTextView = itemView.findViewById(R.id.buildingAddressTextView);
            mRecyclerView_addNotes = itemView.findViewById(R.id.recyclerview_add_notes);

            mBuildingNameView = itemView.findViewById(R.id.buildingNameView);
        }
    }

}
