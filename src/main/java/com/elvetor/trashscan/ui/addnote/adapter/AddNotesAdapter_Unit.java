/*
 * Builds the innermost level: one row per unit of a building, showing its unit number. Tapping the
 * add icon opens the add-note dialog prefilled with the unit's address, number and barcode id.
 * Tapping the row opens NoteListActivity with the unit's details and the property's id as extras.
 * The unit list, multiple-units flag and property are supplied by AddNotesBuildingAdapter for each
 * building row.
 */
package com.elvetor.trashscan.ui.addnote.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.addnote.NoteListActivity;
import com.elvetor.trashscan.ui.addnote.model.AddNotesListResponse;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class AddNotesAdapter_Unit extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * The initial empty list is replaced by the constructor argument, which may be null;
     * getItemCount treats null as empty.
     */
    List<AddNotesListResponse.Unit> unit_list = new ArrayList<>();
    AddNotesListResponse.Properties mProperties;
    /**
     * Passed unchanged into every add-note dialog opened from this list.
     */
    private int hasMultipleUnits;
    CommonUtils commonUtils;

    public AddNotesAdapter_Unit(Context context
            , List<AddNotesListResponse.Unit> unit
            , int hasMultipleUnits, CommonUtils commonUtils,
                                AddNotesListResponse.Properties mProperties) {
        this.mContext = context;
        this.unit_list = unit;
        this.hasMultipleUnits = hasMultipleUnits;
        this.commonUtils = commonUtils;
        this.mProperties = mProperties;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new LogSheetHolderView(LayoutInflater.from
                (parent.getContext()).inflate(R.layout.adapter_item_add_notes_unit_row, null));

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AddNotesListResponse.Unit unitObject = unit_list.get(position);
        if (holder instanceof LogSheetHolderView) {
            final LogSheetHolderView holderObject = (LogSheetHolderView) holder;
            holderObject.mTextView_unit.setText(unitObject.getUnitNumber());

            // Listeners are set again on each bind, so a recycled row acts on the unit it now
            // shows.
            holderObject.mImageView_addNotes.setOnClickListener(view -> {
                // The dialog gets the unit's own address, number and barcode id, with "madatory"
                // in the position where the activity's add button passes "optional".
                commonUtils.showAddNoteDialog(false, unitObject.getAddress1(),
                        unitObject.getAddress2(), unitObject.getUnitNumber(),
                        unitObject.getBarcodeId(), "madatory"
                        , hasMultipleUnits, mContext,
                        "0",0);
            });

            holderObject.relativeLayoutView.setOnClickListener(view -> {
                Intent intent = new Intent(mContext, NoteListActivity.class);
                intent.putExtra(Constant.Companion.getKEY_INTENT_UNIT(),unitObject.getUnitNumber());
                intent.putExtra(Constant.Companion.getKEY_INTENT_ADDRESS_ONE(),unitObject.getAddress1());
                intent.putExtra(Constant.Companion.getKEY_INTENT_ADDRESS_TWO(),unitObject.getAddress2());
                intent.putExtra(Constant.Companion.getKEY_INTENT_BARCODE_ID(),unitObject.getBarcodeId());
                // The property id comes from the enclosing property, since the unit extras above
                // carry no property reference.
                intent.putExtra(Constant.Companion.getKEY_INTENT_PROPERTY_ID(),mProperties.getId());
                // mContext is the activity context passed down from AddNoteActivity, so the new
                // screen starts in the same task without extra flags.
                mContext.startActivity(intent);
            });

        }
    }

    @Override
    public int getItemCount() {
        // A building with a null unit list shows no unit rows.
        if (unit_list != null) {
            return unit_list.size();
        } else {

            return 0;
        }
    }

    public class LogSheetHolderView extends RecyclerView.ViewHolder {

        ImageView mImageView_addNotes;
        TextView mTextView_unit;
        RelativeLayout relativeLayoutView;

        public LogSheetHolderView(View itemView) {
            super(itemView);
            mImageView_addNotes = itemView.findViewById(R.id.imageView_add_notes);
            mTextView_unit = itemView.findViewById(R.id.textView_unit);
            relativeLayoutView = itemView.findViewById(R.id.unitView);

        }
    }

}
