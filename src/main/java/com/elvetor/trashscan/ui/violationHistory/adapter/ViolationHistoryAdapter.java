/*
 * Shows violation records in a RecyclerView, one row per record, with each row filled from a view
 * binding. A row whose record has images also shows a button; its label counts the images, and
 * tapping it passes that record's image list to the OnClickListener. setRecordsList replaces the
 * list and addRecord extends it, and both then refresh every row.
 */
package com.elvetor.trashscan.ui.violationHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ViewViolationHistoryBinding;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;

import java.util.List;

public class ViolationHistoryAdapter extends RecyclerView.Adapter<ViolationHistoryAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference. It stays null until setRecordsList is first called.
     */
    private List<ViolationListResponse.Records> recordsList;
    private Context mContext;
    private OnClickListener listener;

    public void setRecordsList(List<ViolationListResponse.Records> recordsList) {
        this.recordsList = recordsList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list, so setRecordsList must already have been given a non-null,
     * modifiable list. Otherwise addAll throws NullPointerException or
     * UnsupportedOperationException.
     */
    public void addRecord(List<ViolationListResponse.Records> recordsList) {
        this.recordsList.addAll(recordsList);
        notifyDataSetChanged();
    }

    public List<ViolationListResponse.Records> getRecordsList(){
        return recordsList;
    }

    public interface OnClickListener {
        void onImagesClick(List<ViolationListResponse.Images> imageList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ViewViolationHistoryBinding binding;

        public MyViewHolder(ViewViolationHistoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }

    public ViolationHistoryAdapter(Context context, OnClickListener listener) {
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(ViewViolationHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.binding.txvHeading.setText(recordsList.get(position).getPropertyOb().getAddress());
        holder.binding.txvSubheading.setText(recordsList.get(position).getPropertyDetail());
        holder.binding.txvViolationActionVal.setText(recordsList.get(position).getAction().getValue());
        holder.binding.txvViolationRuleVal.setText(recordsList.get(position).getReason().getValue());
        holder.binding.txvViolationCreatedDateVal.setText(recordsList.get(position).getCreateAt());
        holder.binding.txvViolationNotesVal.setText(recordsList.get(position).getSpecialNote());

        // Both branches set the visibility because holders are recycled. A row without images must
        // hide a button that an earlier record may have shown.
        if (recordsList.get(position).getImages().size() > 0) {
            holder.binding.buttonImage.setVisibility(View.VISIBLE);
            holder.binding.buttonImage.setText(getImageText(recordsList.get(position).getImages().size()));
            // The lambda keeps the position from this bind. Every list change calls
            // notifyDataSetChanged, so rows are rebound before that position can point at another
            // record.
            holder.binding.buttonImage.setOnClickListener(view -> listener.onImagesClick(recordsList.get(position).getImages()));
        } else {
            holder.binding.buttonImage.setVisibility(View.GONE);
        }
    }

    /**
     * The plural resource picks its form from the count and also formats the count into the text.
     * For example, 1 takes the "one" form with 1, and 3 takes the "other" form with 3.
     */
    private String getImageText(int imageCount) {
        return mContext.getResources().getQuantityString(R.plurals.image_count, imageCount, imageCount);
    }

    @Override
    public int getItemCount() {
        // Gives zero rows before setRecordsList has supplied a list.
        return (recordsList == null) ? 0 : recordsList.size();
    }
}
