/*
 * Shows a list of Bluetooth devices, one row per device with its name, and passes a tapped device
 * and its row view to a listener. The list given to the constructor is kept as it is, not copied,
 * so addItem and clearList change the caller's list too. addItem adds a device only if the list
 * does not already contain it, and clearList empties the list; both then redraw every row.
 */
package com.elvetor.trashscan.ui.active.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;

import java.util.ArrayList;

public class BleDevicesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = LogSheetAdapter.class.getSimpleName();
    ArrayList<BluetoothDevice> bluetoothDeviceItems = new ArrayList<>();
    Context mContext;
    OnClickListener onClickListener;

    public BleDevicesListAdapter(Context mContext, ArrayList<BluetoothDevice> itemList, OnClickListener onClickListener) {
        this.mContext = mContext;
        this.onClickListener = onClickListener;
        // The list is stored as given, so changes the caller makes to it show up only after a
        // notify call on this adapter.
        bluetoothDeviceItems = itemList;
    }

    /**
     * Every call replaces the listener. The row click handlers read this field when a tap happens,
     * so rows bound earlier also report to the new listener.
     */
    public void addItem(BluetoothDevice item, OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // contains uses the device's equals, so a device that is already listed is skipped and no
        // redraw happens.
        if(!bluetoothDeviceItems.contains(item)) {
            bluetoothDeviceItems.add(item);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_ble_list, null);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        String deviceName = "";
        // A missing name and the literal text "null" both show as "Unknown Device".
        if(bluetoothDeviceItems.get(position).getName()!= null && !bluetoothDeviceItems.get(position).getName().equals("null"))
            deviceName = bluetoothDeviceItems.get(position).getName();
        else {

            deviceName = "Unknown Device";
        }
        itemViewHolder.name.setText(deviceName);

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is fixed when the row is bound, and the device is looked up at that
                // index when the tap happens.
                onClickListener.onClickItem(bluetoothDeviceItems.get(position), view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bluetoothDeviceItems.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name, status;
        LinearLayout parentPanel;

        public ItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.device_name);
            status = view.findViewById(R.id.status);
            parentPanel = view.findViewById(R.id.parentPanel);
        }
    }

    /**
     * This empties the list object passed to the constructor, so the caller's list is cleared as
     * well.
     */
    public void clearList() {
        bluetoothDeviceItems.clear();
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClickItem(BluetoothDevice item, View view);
    }

}
