/*
 * Lists the units of a building by unit number, each with a pickup icon, and supports typed search
 * by unit number. The constructor stores the same list as both the full source (myFilterList) and
 * the displayed rows (unitList). The filter's publish step replaces unitList and shows the no-data
 * view when the result is empty. This adapter attaches no click handling to its rows.
 */
package com.elvetor.trashscan.ui.serviceReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;

import java.util.ArrayList;
import java.util.List;

public class ServiceUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    Context mContext;
    ArrayList<GetPropertyDetailResponse.Unit> unitList, myFilterList;
    TextView mTextViewNoData;

    public ServiceUnitAdapter(Context context, ArrayList<GetPropertyDetailResponse.Unit> units, TextView mTextViewNoData) {
        mContext = context;
        unitList = units;
        myFilterList = units;
        this.mTextViewNoData = mTextViewNoData;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<GetPropertyDetailResponse.Unit> result;

                // An empty query returns the full source list itself, so all units are shown
                // again.
                if (charSequence.toString().isEmpty()) {
                    result = myFilterList;
                } else {
                    List<GetPropertyDetailResponse.Unit> filteredList = new ArrayList<>();

                    for (GetPropertyDetailResponse.Unit row : myFilterList) {
                        // The match here is case-sensitive. For example, query "1" matches "A10"
                        // and "21", while query "a" does not match "A10".
                        if (row.getUnitNumber().contains(charSequence.toString())) {
                            filteredList.add(row);
                        }
                    }
                    result = (ArrayList<GetPropertyDetailResponse.Unit>) filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread under Android's Filter contract. It swaps the displayed
                // list, then sets the no-data view visible only for an empty result before
                // redrawing.
                unitList = (ArrayList<GetPropertyDetailResponse.Unit>) filterResults.values;
                if (unitList.size() == 0) {
                    mTextViewNoData.setVisibility(View.VISIBLE);
                } else {
                    mTextViewNoData.setVisibility(View.GONE);
                }

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_units, null);
        return new ServiceUnitAdapter.LogSheetHolderView(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final GetPropertyDetailResponse.Unit data = unitList.get(position);


        if (holder instanceof ServiceUnitAdapter.LogSheetHolderView) {
            ((ServiceUnitAdapter.LogSheetHolderView) holder).textView_propertyName.setText(data.getUnitNumber());

            // A pickup value of 0 gives the plain pickup icon; any other value gives the coloured
            // one. Both branches set the image, so recycled rows are always updated.
            if (data.getPickup() == 0){
                ((LogSheetHolderView) holder).imgPickup.setImageResource(R.drawable.ic_pickup_icon);
            }else{
                ((LogSheetHolderView) holder).imgPickup.setImageResource(R.drawable.ic_pickup_icon_color);
            }
        }

    }

    @Override
    public int getItemCount() {
        if (unitList != null)
            return unitList.size();
        return 0;
    }

    public static class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView textView_propertyName;
        RelativeLayout parentRl;
        ImageView imgPickup;

        public LogSheetHolderView(@NonNull View itemView) {
            super(itemView);
            textView_propertyName = itemView.findViewById(R.id.textView_propertyName);
            imgPickup = itemView.findViewById(R.id.imgPickup);
            parentRl = itemView.findViewById(R.id.parent_rl);
        }
    }
}
