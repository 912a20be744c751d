package com.elvetor.trashscan.ui.active.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter for the building names of the activation dialog. The entry at hintPosition is
 * the blank placeholder: it can be shown as the selection but not picked from the drop-down.
 */
public class CustomAdapter extends ArrayAdapter<String> {

    private final int hintPosition;

    public CustomAdapter(Context context, int resource, List<String> items, int hintPosition) {
        super(context, resource, items);
        this.hintPosition = hintPosition;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != hintPosition;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }
}
