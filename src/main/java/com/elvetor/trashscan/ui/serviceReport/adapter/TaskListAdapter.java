/*
 * Shows tasks as rows of EditText fields for title, description, start date, end date and status,
 * and forwards row taps to an OnClickItem callback. The list reference is final and read directly
 * by every method, so the caller must supply a non-null list. Any later change to that list
 * appears only after the caller notifies the adapter.
 */
package com.elvetor.trashscan.ui.serviceReport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.model.Task;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.MyViewHolder> {

    private final Context context;
    private final List<Task> propertyTasksList;
    private final OnClickItem onClick;

    public TaskListAdapter(Context context, List<Task> tasksList, OnClickItem onClick) {
        this.context = context;
        this.propertyTasksList = tasksList;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public TaskListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = layoutInflater.inflate(R.layout.item_task, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TaskListAdapter.MyViewHolder holder, int position) {

        final Task taskDetails = propertyTasksList.get(position);
        // Each null field is set to empty text rather than skipped, so a recycled holder never
        // keeps text left over from another task.
        if (taskDetails.getName() != null) {
            holder.edtTaskTitle.setText(taskDetails.getName());
        } else {
            holder.edtTaskTitle.setText("");
        }

        if (taskDetails.getDescription() != null) {
            holder.edtTaskDescription.setText(taskDetails.getDescription());
        } else {
            holder.edtTaskDescription.setText("");
        }

        if (taskDetails.getStart_date() != null) {
            holder.editTextStartDate.setText(taskDetails.getStart_date());
        } else {
            holder.editTextStartDate.setText("");
        }

        if (taskDetails.getEnd_date() != null) {
            holder.editTextEndtDate.setText(taskDetails.getEnd_date());
        } else {
            holder.editTextEndtDate.setText("");
        }

        // A status of 0 shows the pending colour and text; any other value is shown as completed.
        if (taskDetails.getTask_status() == 0) {
            holder.editTextTaskStatus.setTextColor(context.getResources().getColor(R.color.pending));
            holder.editTextTaskStatus.setText(R.string.pending);
        } else {
            holder.editTextTaskStatus.setTextColor(context.getResources().getColor(R.color.completed));
            holder.editTextTaskStatus.setText(R.string.completed);
        }

        // A new listener is set on every bind so that it captures this row's task. A recycled
        // holder therefore reports the task it currently shows.
        holder.llTaskDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.onPropertyItem(taskDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return propertyTasksList.size();
    }

    /**
     * Inner holder that caches the row's container and its five EditText fields once per inflated
     * view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llTaskDetails;
        private final EditText edtTaskTitle;
        private final EditText edtTaskDescription;
        private final EditText editTextStartDate;
        private final EditText editTextTaskStatus;
        private final EditText editTextEndtDate;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llTaskDetails = itemView.findViewById(R.id.llTaskDetails);
            edtTaskTitle = itemView.findViewById(R.id.edtTaskTitle);
            edtTaskDescription = itemView.findViewById(R.id.edtTaskDescription);
            editTextStartDate = itemView.findViewById(R.id.editTextStartDate);
            editTextTaskStatus = itemView.findViewById(R.id.editTextTaskStatus);
            editTextEndtDate = itemView.findViewById(R.id.editTextEndtDate);
        }
    }

    /**
     * Implemented by the screen using this adapter; it receives the Task object of the tapped row.
     */
    public interface OnClickItem {
        void onPropertyItem(Task task);
    }

}
