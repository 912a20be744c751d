/*
 * Lists properties with a completion status icon and lets the user search them by name. A tap
 * opens PropertyDetailActivity for that property. As in the other searchable adapters,
 * myFilterList keeps the full list while propertyList holds what is displayed, and the filter's
 * publish step swaps propertyList and toggles the no-data view. Every tap also sends along the
 * single response data object held by the adapter.
 */
package com.elvetor.trashscan.ui.serviceReport.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.elvetor.trashscan.ui.serviceReport.PropertyDetailActivity;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyResponse;

import java.util.ArrayList;
import java.util.List;

public class ServicePropertyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    Context mContext;
    /**
     * One response object shared by every row and passed whole to the detail screen on each tap.
     */
    GetPropertyResponse.Data responseData;
    ArrayList<GetPropertyResponse.PropertyListItem> propertyList, myFilterList;

    TextView mTextViewNoData;

    public ServicePropertyAdapter(Context context, ArrayList<GetPropertyResponse.PropertyListItem> propertyListItems,
                                  GetPropertyResponse.Data getData, TextView textViewNodata) {
        mContext = context;
        propertyList = propertyListItems;
        myFilterList = propertyListItems;
        responseData = getData;
        mTextViewNoData = textViewNodata;

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Built here on the filter thread; the shown list changes only in publishResults.
                ArrayList<GetPropertyResponse.PropertyListItem> result;

                // An empty query returns the full source list itself, restoring every property.
                if (charSequence.toString().isEmpty()) {
                    result = myFilterList;
                } else {
                    List<GetPropertyResponse.PropertyListItem> filteredList = new ArrayList<>();

                    for (GetPropertyResponse.PropertyListItem row : myFilterList) {
                        // Matching is a case-insensitive substring test on the property name. For
                        // example, "oak" matches both "Oak Ridge" and "Sunny Oaks".
                        if (row.getPropertyName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = (ArrayList<GetPropertyResponse.PropertyListItem>) filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Android's Filter calls this on the UI thread, so replacing the displayed list
                // and refreshing the RecyclerView happen there. The no-data view is shown only
                // when the result is empty.
                propertyList = (ArrayList<GetPropertyResponse.PropertyListItem>) filterResults.values;
                if (propertyList.size() == 0) {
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
                .inflate(R.layout.item_property, null);
        return new LogSheetHolderView(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Uses the displayed list, so after a search, position indexes the filtered results and
        // not the full list.
        final GetPropertyResponse.PropertyListItem data = propertyList.get(position);


        if (holder instanceof LogSheetHolderView) {
            ((LogSheetHolderView) holder).textView_propertyName.setText(data.getPropertyName());
            // All-complete is checked first, so a fully complete property shows the complete icon
            // even if its check count is positive. Otherwise a positive count shows in-progress
            // and zero shows pending.
            if (data.isAllComplete()) {
                ((LogSheetHolderView) holder).imgCheckInProperty.setImageResource(R.drawable.ic_complete);
            } else if (data.getCheckPropertyCount() > 0) {
                ((LogSheetHolderView) holder).imgCheckInProperty.setImageResource(R.drawable.ic_in_progress);
            } else {
                ((LogSheetHolderView) holder).imgCheckInProperty.setImageResource(R.drawable.ic_pending);
            }

            ((LogSheetHolderView) holder).parentRl.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PropertyDetailActivity.class);
                intent.putExtra("id", data.getPropertyId());
                intent.putExtra("data", responseData);
                // The position extra comes from the item's own getPosition value, not the adapter
                // position, so filtering does not change what is sent.
                intent.putExtra("position", data.getPosition());
                mContext.startActivity(intent);
            });


        }
    }

    @Override
    public int getItemCount() {
        if (propertyList != null)
            return propertyList.size();
        return 0;
    }

    public static class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView textView_propertyName, textViewAddress;
        RelativeLayout parentRl;
        ImageView imgCheckInProperty;

        public LogSheetHolderView(@NonNull View itemView) {
            super(itemView);
            textView_propertyName = itemView.findViewById(R.id.textView_propertyName);
            textViewAddress = itemView.findViewById(R.id.textViewAddress);
            parentRl = itemView.findViewById(R.id.parent_rl);
            imgCheckInProperty = itemView.findViewById(R.id.imgCheckInProperty);

        }
    }
}
