/*
 * Builds the outer level of the notes list: one row per property, showing the property name and a
 * joined address line. Each row hosts a nested list whose adapter is a new AddNotesBuildingAdapter
 * for that property's buildings, so a property expands into buildings and then units. The
 * CommonUtils instance is passed down so the deepest rows can open the add-note dialog.
 */
package com.elvetor.trashscan.ui.addnote.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.addnote.model.AddNotesListResponse;
import com.elvetor.trashscan.utils.CommonUtils;

import java.util.ArrayList;

public class AddNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AddNotesAdapter";

    Context mContext;
    ArrayList<AddNotesListResponse.Properties> logItemList;
    AddNotesBuildingAdapter mAddNotesBuildingAdapter;
    CommonUtils commonUtils;
    private LinearLayoutManager layoutManager;


    /**
     * The property list is stored by reference, so it is the same list the activity holds in
     * addnoteslist.
     */
    public AddNotesAdapter(Context context,
                           ArrayList<AddNotesListResponse.Properties> logItemList,
                           RecyclerView mRecyclerViewew_log_sheet, CommonUtils commonUtils) {
        this.mContext = context;
        this.logItemList = logItemList;
        this.commonUtils = commonUtils;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new LogSheetHolderView(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_addnotes_item, null));

    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder,
                                 final int position) {
        // The property is read before the holder check; only LogSheetHolderView rows are bound.
        final AddNotesListResponse.Properties properties = logItemList.get(position);
        if (holder instanceof LogSheetHolderView) {
            final LogSheetHolderView holderObject = (LogSheetHolderView) holder;
            holderObject.mTextView_Address.setText(properties.getName());
            // The parts are joined with ", ", for example "12 Main St", "Springfield", "IL",
            // "62701" gives "12 Main St, Springfield, IL, 62701".
            holderObject.mTextView_city.setText(properties.getAddress() + ", " + properties.getCity()
                    + ", " + properties.getState() + ", " + properties.getZip());

            // The manual-pickup and walk-through icons in this shared row layout are hidden on
            // every bind in this list.
            holderObject.mImageView_manualPickup.setVisibility(View.GONE);
            holderObject.mImageView_walkThrough.setVisibility(View.GONE);
            // A fresh layout manager and building adapter are created on every bind, so a recycled
            // row always shows its current property; the fields keep only the last ones made.
            layoutManager = new LinearLayoutManager(mContext);
            holderObject.mRecyclerView_addNotes.setLayoutManager(layoutManager);

            /*
             * This builder is get Unit or building details by
             * add notes index position
             * */
            mAddNotesBuildingAdapter = new AddNotesBuildingAdapter(logItemList.get(position), mContext, commonUtils);
            holderObject.mRecyclerView_addNotes.setAdapter(mAddNotesBuildingAdapter);


        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        if (logItemList != null)
            return logItemList.size();
        return 0;
    }

    public class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView mTextView_Address, mTextView_city;
        ImageView mImageView_manualPickup, mImageView_walkThrough;
        RecyclerView mRecyclerView_addNotes;

        public LogSheetHolderView(View itemView) {
            super(itemView);
            mTextView_Address = (TextView) itemView.findViewById(R.id.textViewBuildingName);
            mRecyclerView_addNotes = (RecyclerView) itemView.findViewById(R.id.recyclerview_unit);
            mTextView_city = (TextView) itemView.findViewById(R.id.textViewAddress);
            mImageView_manualPickup = (ImageView) itemView.findViewById(R.id.imageView_manual_input);
            mImageView_walkThrough = (ImageView) itemView.findViewById(R.id.imageView_walk_through);
        }
    }


}
