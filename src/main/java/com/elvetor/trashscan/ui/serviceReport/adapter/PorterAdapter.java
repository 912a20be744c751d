/*
 * Shows porters in a RecyclerView, one row each, with a display name built from title, first name
 * and last name. Taps on a row's settings icon are handed back to the caller through
 * PorterItemClickEvent. The adapter reports zero rows until setlist supplies a list, and each
 * setlist call replaces the list and redraws every row.
 */
package com.elvetor.trashscan.ui.serviceReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.serviceReport.model.GetPropertyDetailResponse;
import com.elvetor.trashscan.utils.PorterItemClickEvent;

import java.util.List;

public class PorterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept from the constructor but not read by any method here; inflation uses the parent's
     * context instead.
     */
    Context mContext;
    PorterItemClickEvent itemEvent;
    List<GetPropertyDetailResponse.Porter> porterList;

    public PorterAdapter(Context context, PorterItemClickEvent itemClickEvent) {
        this.mContext = context;
        this.itemEvent = itemClickEvent;
    }

    /**
     * Replaces the list reference and asks RecyclerView to rebind all rows. Passing null shows an
     * empty list, because getItemCount treats null as zero rows.
     */
    public void setlist(List<GetPropertyDetailResponse.Porter> porterList) {
        this.porterList = porterList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_porter, null);
        return new PorterAdapter.LogSheetHolderView(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Read before the holder type check, so any position within getItemCount must exist in
        // porterList.
        final GetPropertyDetailResponse.Porter data = porterList.get(position);

        if (holder instanceof PorterAdapter.LogSheetHolderView) {
            // The title is prefixed only when it is non-null and non-empty. A porter titled "Mr"
            // named "Ann Lee" shows "Mr Ann Lee", while one with an empty title shows "Ann Lee".
            if (data.getTitle() != null && data.getTitle().length() > 0) {
                ((LogSheetHolderView) holder).textView_propertyName.setText(data.getTitle() + " " + data.getFirstname() + " " + data.getLastname());
            } else {
                ((LogSheetHolderView) holder).textView_propertyName.setText(data.getFirstname() + " " + data.getLastname());
            }

            ((PorterAdapter.LogSheetHolderView) holder).imgSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The summary is read back from the row's text view at tap time, so the
                    // callback gets exactly the name string shown on that row together with the
                    // porter object.
                    String summary = ((PorterAdapter.LogSheetHolderView) holder).textView_propertyName.getText().toString();
                    itemEvent.showAction(data, summary);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (this.porterList != null)
            return porterList.size();
        return 0;
    }

    public static class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView textView_propertyName;
        RelativeLayout parentRl;
        ImageView imgSetting;

        public LogSheetHolderView(@NonNull View itemView) {
            super(itemView);
            textView_propertyName = itemView.findViewById(R.id.textView_propertyName);
            imgSetting = itemView.findViewById(R.id.imgSetting);
            parentRl = itemView.findViewById(R.id.parent_rl);
        }
    }
}
