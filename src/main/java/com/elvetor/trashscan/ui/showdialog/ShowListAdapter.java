/*
 * Binds ShowList items to rows holding a name and a checkbox, and filters them by name. The
 * adapter keeps the given list itself; updateList swaps it and redraws every row. getSearchList
 * builds a new list from a source list and passes it through updateList, so the caller must keep
 * the full list to search it again.
 */
package com.elvetor.trashscan.ui.showdialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.model.ShowList;

import java.util.ArrayList;

public class ShowListAdapter extends RecyclerView.Adapter<ShowListAdapter.ViewHolder> {

    private ArrayList<ShowList> list;

    public ShowListAdapter(ArrayList<ShowList> mList) {
        this.list = mList;
    }

    public void updateList(ArrayList<ShowList> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    /**
     * Returns the current list, which is the filtered copy once a search has run.
     */
    public ArrayList<ShowList> getList() {
        return list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View customView = layoutInflater.inflate(R.layout.item_custom_dialog, parent, false);

        return new ViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShowList showList = list.get(position);
        // Both states are set because rows are recycled; a reused row would otherwise keep the
        // tick of an earlier item.
        if (showList.getSelected()) {
            holder.appCompatCheckBox.setChecked(true);
        } else {
            holder.appCompatCheckBox.setChecked(false);
        }
        holder.itemName.setText(showList.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView itemName;
        public AppCompatCheckBox appCompatCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);

            itemName = itemView.findViewById(R.id.itemName);
            appCompatCheckBox = itemView.findViewById(R.id.playerCB);
        }
    }

    /**
     * Matches case-insensitive substrings, e.g. "ma" keeps "Main" and "Pima"; empty text keeps
     * every item. Passing getList() after a search narrows only the items already shown.
     */
    public void getSearchList(String text, ArrayList<ShowList> showListArrayList) {
        ArrayList<ShowList> list = new ArrayList<>();
        for (int i = 0; i < showListArrayList.size(); i++) {
            if (showListArrayList.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                list.add(showListArrayList.get(i));
            }
        }
        updateList(list);
    }
}
