/*
 * Adapts a list of checkpoints to RecyclerView rows, one row per entry, each showing that
 * checkpoint's unit number in the view_checkpoint layout.
 */
package com.elvetor.trashscan.ui.pending_task.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailResponse;

import java.util.ArrayList;

public class CheckpointsAdapter extends RecyclerView.Adapter<CheckpointsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list is kept as passed in. Later changes to it show on screen only after a notify call.
     */
    private ArrayList<TaskDetailResponse.CheckPoint> pendingCheckpoints;

    public CheckpointsAdapter(Context mContext,ArrayList<TaskDetailResponse.CheckPoint> checkPoints) {
        this.mContext = mContext;
        this.pendingCheckpoints = checkPoints;
    }

    /**
     * Caches the row's text view so binding does not look it up again for every position.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txvCheckpointName;

        public MyViewHolder(View itemView) {
            super(itemView);

            txvCheckpointName = (TextView) itemView.findViewById(R.id.txvName);
        }
    }

    @Override
    public CheckpointsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new CheckpointsAdapter.MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_checkpoint, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckpointsAdapter.MyViewHolder holder, int position) {
        holder.txvCheckpointName.setText(pendingCheckpoints.get(position).getUnit_number());
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the activity creates this adapter only with a non-empty list.
        return pendingCheckpoints.size();
    }

}
