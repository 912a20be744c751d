/*
 * Lists route checkpoints by unit number and lets the user search them as they type. The
 * constructor stores the same list in two fields. myFilterList stays the full source for every
 * search, while arrayList is what rows are drawn from and is swapped by the filter's publish step.
 * After each search the no-data text view is shown when nothing matches and hidden otherwise.
 * Every row also carries a scan icon, set up once per view holder.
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
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;

import java.util.ArrayList;
import java.util.List;

public class RouteCheckpointsAdapter extends RecyclerView.Adapter<RouteCheckpointsAdapter.MyViewHolder> implements Filterable {
    Context mContext;
    /**
     * Rows currently displayed; starts as the full list and becomes the latest search result.
     */
    ArrayList<DailyWorkPlanResponse.RouteCheckPoints> arrayList;
    /**
     * Full list every search runs against; it is never reassigned after construction.
     */
    ArrayList<DailyWorkPlanResponse.RouteCheckPoints> myFilterList;
    TextView mTextViewNoData;

    public RouteCheckpointsAdapter(Context context,
                                   ArrayList<DailyWorkPlanResponse.RouteCheckPoints> checkPoints,
                                   TextView textViewNoData) {
        mContext = context;
        arrayList = checkPoints;
        myFilterList = checkPoints;
        mTextViewNoData = textViewNoData;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<DailyWorkPlanResponse.RouteCheckPoints> result;

                // An empty query returns the full source list itself rather than a copy, so
                // clearing the search shows every checkpoint again.
                if (charSequence.toString().isEmpty()) {
                    result = myFilterList;
                } else {
                    List<DailyWorkPlanResponse.RouteCheckPoints> filteredList = new ArrayList<>();

                    for (DailyWorkPlanResponse.RouteCheckPoints row : myFilterList) {
                        // Matching is a case-insensitive substring test on the unit number. For
                        // example, the query "a1" matches "A12" and "BA1" but not "A2".
                        if (row.getUnitNumber().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = (ArrayList<DailyWorkPlanResponse.RouteCheckPoints>) filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android's Filter runs this on the UI thread, so swapping the displayed list,
                // toggling the no-data view and notifying the RecyclerView all happen together
                // there.
                arrayList = (ArrayList<DailyWorkPlanResponse.RouteCheckPoints>) filterResults.values;
                if (arrayList.size() == 0) {
                    mTextViewNoData.setVisibility(View.VISIBLE);
                } else {
                    mTextViewNoData.setVisibility(View.GONE);
                }

                notifyDataSetChanged();
            }
        };
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params without adding it to the parent; RecyclerView attaches it itself.
        View view = layoutInflater.inflate(R.layout.item_units, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.textView_propertyName.setText(arrayList.get(position).getUnitNumber());
    }

    @Override
    public int getItemCount() {
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textView_propertyName;
        RelativeLayout parentRl;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            this.textView_propertyName = itemView.findViewById(R.id.textView_propertyName);
            // The shared unit row layout contains a pickup image. Here it is forced visible and
            // given the scan drawable once per holder, because onBindViewHolder only sets the
            // text.
            itemView.findViewById(R.id.imgPickup).setVisibility(View.VISIBLE);
            ((ImageView) itemView.findViewById(R.id.imgPickup)).setImageResource(R.drawable.ic_scan_black);
            parentRl = itemView.findViewById(R.id.parent_rl);
        }
    }
}
