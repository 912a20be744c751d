/*
 * Shows a dialog that runs a Bluetooth LE scan for a fixed period and lists each device it
 * reports, so the user can pick one to connect to. onCreateView checks for LE support and an
 * adapter, asks the system to turn Bluetooth on when it is off, builds the list and starts
 * scanning. scanLeDevice starts or stops the scan, queues the timed stop on mHandler and keeps the
 * progress bar in step with mScanning. The scan callback feeds devices to the adapter on the UI
 * thread. A tapped row stops the scan, hands the device's name and address to the
 * OnConnectListener and closes the dialog, but it closes only when a listener has been set.
 */
package com.elvetor.trashscan.ui.active.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.adapter.BleDevicesListAdapter;

import java.util.ArrayList;

public class BleScanningListDialog extends DialogFragment implements View.OnClickListener, BleDevicesListAdapter.OnClickListener {
    private static final long SCAN_PERIOD = 10000; // Stops scanning after 10 seconds.
    /**
     * Request code that onActivityResult matches to recognise the answer from the Bluetooth enable
     * screen.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    RecyclerView recyclerView;
    ImageView refreshIcon;
    LinearLayout connectionButtonLayout;
    ProgressBar progressBar;
    private static final int REQUEST_CODE = 101;
    BleDevicesListAdapter bleDevicesListAdapter;
    ArrayList<BluetoothDevice> bluetoothDeviceItems;
    OnConnectListener onConnectListener;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * True from startLeScan until a stop in scanLeDevice, the timed stop or onClickItem; it
     * decides whether the progress bar shows and whether a row tap must stop the scan first.
     */
    private boolean mScanning;
    /**
     * Created in onCreateView, on the thread that runs it, and holds at most one pending timed
     * stop, because each new scan removes every earlier message.
     */
    private Handler mHandler;
    private RelativeLayout scanningDialogLayout;

    public BleScanningListDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ble_scan_list, container);
        // Replaces the dialog window's default background with a transparent one, so only the
        // inflated layout draws.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView(view);
        mHandler = new Handler();
        // check if ble is supportable
        if (!getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getActivity(), getString(R.string.bluetooth_not_supported), Toast.LENGTH_SHORT).show();
            // dismiss() does not end this method, so the code below still runs after the
            // unsupported-device toast.
            dismiss();
        }
        // get the Bluetooth adapter from the system service
        final BluetoothManager bluetoothManager = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2 ?
                null :
                (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (mBluetoothAdapter == null) {
            Toast.makeText(getActivity(), getString(R.string.bluetooth_not_supported), Toast.LENGTH_SHORT).show();
            dismiss();
        }

        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            if (!mBluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                // The answer arrives in onActivityResult, which scans again once Bluetooth is on.
                // Scanning still starts below without waiting for the user to answer.
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }
        bluetoothDeviceItems = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this list and this fragment as its click target; rows tapped later
        // arrive in onClickItem.
        bleDevicesListAdapter = new BleDevicesListAdapter(getActivity(), bluetoothDeviceItems, this);
        recyclerView.setAdapter(bleDevicesListAdapter);
        scanLeDevice(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning stops whenever the dialog leaves the foreground. onResume does not restart it;
        // the refresh icon does, and so does an accepted Bluetooth enable request.
        scanLeDevice(false);
        bluetoothDeviceItems.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A refused enable request closes the dialog; an accepted one scans again, since the
        // enable screen paused the dialog and so stopped the scan. Other results go to super.
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_CANCELED) {
            dismiss();
        } else if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK) {
            scanLeDevice(true);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerview_ble);
        refreshIcon = view.findViewById(R.id.refresh_icon);
        progressBar = view.findViewById(R.id.progress_bar);
        connectionButtonLayout = view.findViewById(R.id.connect_button_layout);
        scanningDialogLayout = view.findViewById(R.id.scanning_dialog);
        refreshIcon.setOnClickListener(this);
    }

    /**
     * Sizes the window to 80% of the screen width and 70% of its height, truncated to whole
     * pixels: a 1080 x 1920 screen gives 864 x 1344.
     */
    private void setSize() {
        double dx = 0;
        double dy = 0;
        int deviceWidth;
        int deviceHeight;
        int mDialogWidth;
        int mDialogHeight;

        deviceWidth = getResources().getDisplayMetrics().widthPixels;
        deviceHeight = getResources().getDisplayMetrics().heightPixels;

        dx = 0.8f;
        dy = 0.7f;
        mDialogWidth = (int) (deviceWidth * dx);
        mDialogHeight = (int) (deviceHeight * dy);

        getDialog().getWindow().setLayout(mDialogWidth, mDialogHeight);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the size is applied again from the current display metrics each
        // time the dialog comes back into view.
        setSize();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh_icon) {
            // Empties both the local list and the adapter's rows before the new scan, so the list
            // then holds only devices from this scan.
            bluetoothDeviceItems.clear();
            bleDevicesListAdapter.clearList();
            scanLeDevice(true);
        }
    }

    /**
     * Legacy LE scan callback, passed to every start and stop, so stopLeScan gets the same
     * callback that startLeScan began with.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback =
            new BluetoothAdapter.LeScanCallback() {
                @Override
                public void onLeScan(final BluetoothDevice device, int rssi,
                                     byte[] scanRecord) {
                    // Results are dropped once the fragment has no activity; otherwise they are
                    // posted so the list and adapter change only on the UI thread. Every report is
                    // appended, with no duplicate check here.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                bluetoothDeviceItems.add(device);
                                bleDevicesListAdapter.addItem(device, BleScanningListDialog.this);
                            }
                        });
                    }
                }
            };

    private void scanLeDevice(final boolean enable) {
        // Every call, start or stop and even with no adapter, replaces bluetoothDeviceItems with a
        // new empty list; the scan callback then appends to that new list.
        bluetoothDeviceItems = new ArrayList<>();
        if (mBluetoothAdapter == null) {
            return;
        }
        if (enable) {
            // Stops scanning after a pre-defined scan period, counted from this start: an earlier
            // scan's pending stop is dropped.
            mHandler.removeCallbacksAndMessages(null);
            // Example: a scan started at 0 s stops at 10 s; a refresh at 4 s drops that stop and
            // queues one for 14 s. The timed stop hides the progress bar and leaves the list as it
            // is.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScanning = false;
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                    progressBar.setVisibility(View.GONE);
                }
            }, SCAN_PERIOD);

            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        } else {
            mScanning = false;
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // The bar shows only while a scan runs, so a stop request, or an early return with no
        // adapter, leaves it hidden.
        if (mScanning) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClickItem(BluetoothDevice bluetoothDeviceItem, View view) {
        // A null device is ignored, and the scan and the dialog stay as they were.
        if (bluetoothDeviceItem == null)
            return;
        // The scan is stopped before the device is handed on; the timed stop stays queued and
        // later calls stopLeScan once more and hides the bar again.
        if (mScanning) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mScanning = false;
            progressBar.setVisibility(View.GONE);
        }
        // The device is passed on and the dialog closed only when a listener is set; without one,
        // the tap only stops the scan.
        if (getOnConnectListener() != null) {
            getOnConnectListener().onConnect(bluetoothDeviceItem.getName(), bluetoothDeviceItem.getAddress());
            dismiss();
        }
    }

    public interface OnConnectListener {
        /**
         * deviceName comes from BluetoothDevice.getName(), which can be null for devices that
         * advertise no name.
         */
        void onConnect(String deviceName, String deviceAddress);
    }

    public OnConnectListener getOnConnectListener() {
        return onConnectListener;
    }

    public void setOnConnectListener(OnConnectListener onConnectListener) {
        this.onConnectListener = onConnectListener;
    }
}
