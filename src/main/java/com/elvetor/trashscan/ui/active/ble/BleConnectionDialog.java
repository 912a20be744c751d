/*
 * Full-screen dialog that connects the phone to a Bluetooth LE scanner and passes each scanned
 * code on to the host. The connect button checks Bluetooth, asks for it to be enabled if needed,
 * and opens BleScanningListDialog. The chosen device is handed to the shared BluetoothLeService,
 * and a 30-second timer runs until the first service broadcast arrives. mGattUpdateReceiver turns
 * those broadcasts into status text and button state, and shows a confirm dialog for each code; OK
 * forwards the code to OnBarcodeListen. A swipe up or a tap on the bottom strip opens a sheet with
 * up to five recent log records taken from CommonUtils.
 */
package com.elvetor.trashscan.ui.active.ble;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.OnSwipeTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The drawer and bottom-sheet callbacks only enable or disable views and rotate the arrow icon;
 * they hold no connection state.
 */
public class BleConnectionDialog extends DialogFragment implements
        View.OnClickListener,
        SlidingDrawer.OnDrawerOpenListener,
        SlidingDrawer.OnDrawerCloseListener,
        BottomSheetDialogFragment.OnBottomShitOpenOrClose {

    /**
     * Receives the confirmed code from the OK button of the result dialog; while it is null, OK
     * passes nothing on.
     */
    public OnBarcodeListen onBarcodeListen;
    LinearLayout connectionButtonLayout;
    TextView statusConnection;
    EditText scannedCodeEt;
    Button connectBtn;
    /**
     * Request code that onActivityResult matches to recognise the system "enable Bluetooth"
     * screen.
     */
    private static final int REQUEST_ENABLE_BT = 1421;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeService mBluetoothLeService;
    /**
     * Set by the device-list callback or by checkDeviceAlreadyConnetedDevice, and reused by
     * onResume to reconnect; it is null until one of those runs.
     */
    private String mDeviceAddress;
    private String mDeviceName;
    /**
     * Written only by the broadcast receiver; nothing in this class reads it.
     */
    private boolean mConnected = false;
    private BottomSheetDialogFragment bottomSheetDialogFragment;
    private ImageView upDownImageScanner;
    private RelativeLayout bottomSheetLayoutScanner, parentLayoutScanner;
    CommonUtils commonUtils;
    private GestureDetector gestureDetector;
    // Connection timeout: polls every intervalTime ms until maxTime seconds have passed
    int startTime = 0;
    int maxTime = 30;
    int intervalTime = 2000;
    /**
     * The no-argument Handler posts to the looper of the thread that builds the fragment, so the
     * runnable runs on that thread and may touch views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds 2 because runs are 2000 ms apart, so startTime counts elapsed seconds:
            // the 1st run gives 2, the 14th gives 28 and reposts, the 15th gives 30 and times out,
            // 30 s after the first post.
            startTime += 2;
            Log.d("hander", "calling" + startTime);
            if (startTime < maxTime) {
                handler.postDelayed(runnable, intervalTime);
            } else {
                // After the timeout the counter is reset and the service is closed, and disConnect
                // re-enables the button so the user can try again.
                Toast.makeText(getActivity(), mContext.getString(R.string.connection_timeout_please_try_again), Toast.LENGTH_LONG).show();
                removeCallBacks();
                disConnect();
            }
        }
    };

    /**
     * Set in onAttach; the timeout runnable reads it for the message text.
     */
    Context mContext;
    Toolbar toolbar;
    AlertDialog alertDialog;


    /**
     * These four action strings must match the ones the receiver compares against and the ones the
     * service broadcasts, or broadcasts are silently missed.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app theme with a normal style; onStart later stretches the window to the
        // full screen.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppTheme);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for CommonUtils calls and the timeout message, which may run later than the view
        // callbacks.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The transparent background lets the inflated layout draw its own edges instead of the
        // default dialog frame.
        View view = inflater.inflate(R.layout.dialog_ble_scan, container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        commonUtils = new CommonUtils();
        // initView must run first because the next two calls use commonUtils, the bottom-sheet
        // views and the parent layout that it looks up.
        initView(view);
        callActivityLogService();
        setBottomScrollGesture();
        return view;
    }

    /**
     * Looks up every view field, then wires the connect button and the toolbar.
     * checkDeviceAlreadyConnetedDevice runs here, before onViewCreated fetches the service, so it
     * only reads the system's list of connected devices.
     */
    public void initView(View view) {

        connectionButtonLayout = view.findViewById(R.id.connect_button_layout);
        statusConnection = view.findViewById(R.id.status_connection);
        scannedCodeEt = view.findViewById(R.id.editext);
        connectBtn = view.findViewById(R.id.btn_connect);

        bottomSheetLayoutScanner = view.findViewById(R.id.bottom_sheet_layout);
        upDownImageScanner = view.findViewById(R.id.arrow_view);
        parentLayoutScanner = view.findViewById(R.id.parent_layout_scanner);
        bottomSheetLayoutScanner.setOnClickListener(this);
        connectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final BluetoothManager bluetoothManager =
                        (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
                // A device without Bluetooth hardware gets a toast, and the list dialog is never
                // opened.
                if (mBluetoothAdapter == null) {
                    Toast.makeText(getActivity(), getString(R.string.bluetooth_not_supported), Toast.LENGTH_SHORT).show();
                    return;
                }
                // When Bluetooth is off, the device list is opened from onActivityResult once the
                // user has turned it on; otherwise it opens at once.
                if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

                } else {
                    openListDialog();
                }
            }
        });

        toolbar = view.findViewById(R.id.toolbar);
        // The back arrow only dismisses this dialog; it does not disconnect the scanner.
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back_arrow));
        // show the status of an already connected device
        checkDeviceAlreadyConnetedDevice();

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Loads the log records now when online, or shows a retry message whose callback makes the
     * same call. It passes the bottomSheetDialogFragment field, which stays null until
     * openBottomLogSheet has run.
     */
    private void callActivityLogService() {
        if (commonUtils.isInternetAvailable(mContext)) {
            commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
        } else {
            commonUtils.showMessage(mContext, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    commonUtils.callActiveLogService(true, bottomSheetDialogFragment);
                }
            });
        }
    }

    /**
     * Only an upward swipe does anything, and it repeats the record copy done by onClick before
     * opening the sheet.
     */
    private void setBottomScrollGesture() {
        gestureDetector = new GestureDetector(getContext(), new OnSwipeTouchListener() {
            @Override
            public boolean onSwipe(Direction direction) {
                if (direction == Direction.up) {
                    /** MOVE TO RECORDS */
                    activeLogResponseList.clear();
                    // Copies at most the first five non-null records into a freshly cleared list.
                    // With 8 records, indices 0 to 4 are taken; with 3 records, indices 0 to 2 are
                    // taken and 3 and 4 are skipped; with a null or empty source the sheet gets an
                    // empty list.
                    for (int i = 0; i < 5; i++) {
                        if (commonUtils.activeLogResponseList != null && commonUtils.activeLogResponseList.size() >= 5) {
                            if (commonUtils.activeLogResponseList.get(i) != null) {
                                activeLogResponseList.add(commonUtils.activeLogResponseList.get(i));
                            }
                        } else {
                            if (commonUtils.activeLogResponseList != null && commonUtils.activeLogResponseList.size() > 0
                                    && i < commonUtils.activeLogResponseList.size() && commonUtils.activeLogResponseList.get(i) != null) {
                                activeLogResponseList.add(commonUtils.activeLogResponseList.get(i));
                            }
                        }
                    }
                    openBottomLogSheet();
                }
                return true;
            }
        });
        // Android calls the touch listener only while the view is enabled, so onDrawerOpened turns
        // this gesture off by disabling the layout.
        parentLayoutScanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes ACTION_DOWN, which the detector needs in order to
                // receive the later move and up events of the swipe.
                return true;
            }
        });
    }

    /**
     * The fragment launched the enable request itself, so the result comes back here and not only
     * to the activity.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case REQUEST_ENABLE_BT:
                // If the user refuses, nothing happens and the button stays available for another
                // attempt.
                if (resultCode == Activity.RESULT_OK) {
                    final BluetoothManager bluetoothManager =
                            (BluetoothManager) getActivity().getSystemService(Context.BLUETOOTH_SERVICE);
                    mBluetoothAdapter = bluetoothManager.getAdapter();
                    if (mBluetoothAdapter == null) {
                        return;
                    }
                    // The adapter is fetched again and checked once more before the device list
                    // opens.
                    if (mBluetoothAdapter.isEnabled()) {
                        openListDialog();
                    }
                }
                break;
        }
    }

    /**
     * Runs on first show and on every return to the foreground, so the receiver is registered
     * again after each onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        connectAndRegisterReciver();
        // The sheet exists only after it has been opened once; it is then refreshed and the log is
        // reloaded with false as the first argument.
        if (bottomSheetDialogFragment != null) {
            bottomSheetDialogFragment.refreshAdapter();
            commonUtils.callActiveLogService(false, bottomSheetDialogFragment);
        }
    }

    /**
     * Registers for the service broadcasts, then reconnects to the last chosen address unless the
     * system already reports a suitable LE device as connected. Any exception is printed and
     * ignored, so a failure here only leaves the dialog without updates.
     */
    private void connectAndRegisterReciver() {
        try {
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            getActivity().registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                    Context.RECEIVER_NOT_EXPORTED);
            if (!checkDeviceAlreadyConnetedDevice()) {
                if (mBluetoothLeService != null) {
                    // On the first resume mDeviceAddress may still be null; what the service does
                    // with that is decided inside the service.
                    mBluetoothLeService.connect(mDeviceAddress);
                    Log.d("new connection", "connect");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The receiver is unregistered on every pause and registered again in onResume. The catch
        // absorbs the IllegalArgumentException that Android throws when the receiver is not
        // registered.
        try {
            getActivity().unregisterReceiver(mGattUpdateReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timeout so its runnable cannot show a toast or disconnect after the dialog is
        // gone.
        removeCallBacks();
        mBluetoothLeService = null;
    }

    /**
     * Adopts the first GATT-connected device of type LE whose name does not start with "SPEN" (or
     * that has no name), storing its name and address and showing it as connected. Returns false,
     * leaving the UI untouched, when there is no adapter or no such device.
     */
    private boolean checkDeviceAlreadyConnetedDevice() {
        // Starts empty so that, without a default adapter, the method falls straight through to
        // false.
        List<BluetoothDevice> bluetoothDeviceList = new ArrayList<>();
        if (BluetoothAdapter.getDefaultAdapter() != null) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) Objects.requireNonNull(getActivity()).getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothDeviceList = Objects.requireNonNull(bluetoothManager).getConnectedDevices(BluetoothProfile.GATT);
            for (BluetoothDevice element : bluetoothDeviceList
            ) {
                if (element.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    if (element.getName() == null || !element.getName().startsWith("SPEN")) {
                        setButtonEnableOrDisable(false);
                        // A device without a name is shown by its address, as in openListDialog.
                        mDeviceName = TextUtils.isEmpty(element.getName()) ? element.getAddress() : element.getName();
                        mDeviceAddress = element.getAddress();
                        statusConnection.setText(getString(R.string.connected_to) + mDeviceName);
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Resets the counter before cancelling, so the next device choice starts a new 30-second
     * window.
     */
    private void removeCallBacks() {
        startTime = 0;
        startTime = 0;
        handler.removeCallbacks(runnable);
    }

    /**
     * Closes the service connection and then re-enables the button; the timeout runnable calls
     * this.
     */
    public void disConnect() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.close();
            mBluetoothLeService.disconnect();
        }
        // Enabling the button also sets the status text to "not connected".
        setButtonEnableOrDisable(true);
    }

    /**
     * true makes the button usable and overwrites the status text; false only greys out and locks
     * the button, so callers set their own status text.
     */
    private void setButtonEnableOrDisable(boolean aEnable) {
        if (aEnable) {
            connectBtn.setEnabled(true);
            connectBtn.setClickable(true);
            connectBtn.setPressed(false);
            connectBtn.setBackground(getResources().getDrawable(R.drawable.ble_connection_btn_bg));
            statusConnection.setText(getResources().getString(R.string.not_connected));
        } else {

            connectBtn.setBackground(getResources().getDrawable(R.drawable.ble_connection_btn_bg_disable));
            connectBtn.setPressed(true);
            connectBtn.setEnabled(false);
            connectBtn.setClickable(false);
        }
    }

    /**
     * Shows a small confirm dialog with the scanned text. Any earlier result dialog is dismissed
     * first, so only one is on screen when codes arrive quickly.
     */
    public void showScannedResultDialog(final String result) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogLayout = layoutInflater.inflate(R.layout.dialog_qrcode, null);
        builder.setView(dialogLayout);
        TextView textView = dialogLayout.findViewById(R.id.text_dialog);
        textView.setText(result);
        alertDialog = builder.create();
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Buttons are added after create() through setButton, with the OK label hard-coded and the
        // Cancel label taken from resources.
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener the OK button forwards nothing. With one, this dialog and the
                // log sheet are dismissed first and the code is delivered last.
                if (getOnBarcodeListen() != null) {
                    alertDialog.dismiss();
                    dismiss();
                    if (bottomSheetDialogFragment != null) {
                        bottomSheetDialogFragment.dismiss();
                    }
                    getOnBarcodeListen().barCodeListen(result);
                }
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Every broadcast first cancels the timeout, so any event from the service, even a disconnect,
     * ends the 30-second wait.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            System.out.println("action = " + action);
            removeCallBacks();
            // A connection or a discovery of services locks the connect button; a disconnect
            // unlocks it.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                mConnected = true;
                statusConnection.setText(getString(R.string.connected_to) + mDeviceName);
                setButtonEnableOrDisable(false);

            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                mConnected = false;
                statusConnection.setText(getString(R.string.disconnect) + mDeviceName);
                setButtonEnableOrDisable(true);
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                setButtonEnableOrDisable(false);
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The scanned payload is read from the EXTRA_DATA string; an empty or missing
                // value shows no dialog.
                String qrCodeResult = intent.getExtras().getString("com.example.bluetooth.le.EXTRA_DATA");
                if (!TextUtils.isEmpty(qrCodeResult)) {
                    showScannedResultDialog(qrCodeResult);
                }
            }
        }
    };


    /**
     * Uses the stored mDeviceName and mDeviceAddress; it does nothing while the service is null.
     */
    private void connect(String deviceName) {
        if (mBluetoothLeService != null) {
            statusConnection.setText(getString(R.string.connecting) + mDeviceName);
            mBluetoothLeService.connect(mDeviceAddress);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and sets the window to the display's pixel width and height, giving
        // a full-screen dialog.
        setSize();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The BLE service is shared through the AppConfig singleton rather than bound here.
        // Without it the dialog cannot work, so it closes right after a toast.
        mBluetoothLeService = AppConfig.getAppConfigInstance().getmBluetoothLeService();
        if (mBluetoothLeService == null) {
            Toast.makeText(getActivity(), R.string.unable_to_initialize_bluetooth, Toast.LENGTH_LONG).show();
            dismiss();
        }
    }


    /**
     * Resets the status, then shows the device list through the activity's fragment manager.
     */
    public void openListDialog() {
        statusConnection.setText(getResources().getString(R.string.not_connected));
        final BleScanningListDialog bleScanningListDialog = new BleScanningListDialog();
        bleScanningListDialog.show(getActivity().getSupportFragmentManager(), "child_dialog");
        // The listener is set just after show(); the fragment transaction commits later, so it is
        // in place before the user can pick a device.
        bleScanningListDialog.setOnConnectListener(new BleScanningListDialog.OnConnectListener() {
            @Override
            public void onConnect(String deviceName, String deviceAddress) {
                mDeviceAddress = deviceAddress;
                // A device with no advertised name is shown by its address, for example "Connected
                // to" followed by the MAC address.
                if (TextUtils.isEmpty(deviceName)) {
                    mDeviceName = mDeviceAddress;
                } else {
                    mDeviceName = deviceName;
                }
                setButtonEnableOrDisable(false);
                // The timeout is started before the connect call, so it also covers a connect
                // request that never produces a broadcast.
                handler.postDelayed(runnable, intervalTime);
                connect(mDeviceName);
            }
        });
    }


    private void setSize() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        getDialog().getWindow().setLayout(width, height);
    }


    /**
     * Read when OK is pressed, not when the code arrives, so a listener set while the result
     * dialog is open is still used.
     */
    public OnBarcodeListen getOnBarcodeListen() {
        return onBarcodeListen;
    }

    public void setOnBarcodeListen(OnBarcodeListen onBarcodeListen) {
        this.onBarcodeListen = onBarcodeListen;
    }

    /**
     * Implemented by the host to receive the confirmed code as plain text.
     */
    public interface OnBarcodeListen {
        void barCodeListen(String barcode);
    }

    /**
     * Only the bottom strip is registered with this listener; it fills the record list the same
     * way as an upward swipe.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_sheet_layout) {
            /** MOVE TO RECORDS */
            activeLogResponseList.clear();
            for (int i = 0; i < 5; i++) {
                if (commonUtils.activeLogResponseList != null && commonUtils.activeLogResponseList.size() >= 5) {
                    if (commonUtils.activeLogResponseList.get(i) != null) {
                        activeLogResponseList.add(commonUtils.activeLogResponseList.get(i));
                    }
                } else {
                    if (commonUtils.activeLogResponseList != null && commonUtils.activeLogResponseList.size() > 0
                            && i < commonUtils.activeLogResponseList.size() && commonUtils.activeLogResponseList.get(i) != null) {
                        activeLogResponseList.add(commonUtils.activeLogResponseList.get(i));
                    }
                }
            }
            openBottomLogSheet();

        }
    }

    /**
     * Closing the drawer lets the bottom strip and the swipe area react again.
     */
    @Override
    public void onDrawerClosed() {
        bottomSheetLayoutScanner.setEnabled(true);
        parentLayoutScanner.setEnabled(true);
    }

    /**
     * While the drawer is open, disabled views block both the tap on the bottom strip and the
     * swipe listener.
     */
    @Override
    public void onDrawerOpened() {
        bottomSheetLayoutScanner.setEnabled(false);
        parentLayoutScanner.setEnabled(false);
    }

    /**
     * Called by the log sheet when it opens or closes, so the arrow icon follows the sheet's
     * state.
     */
    @Override
    public void bottomSheetOpenOrClose(boolean sheetState) {
        if (sheetState) {
            upDownImageScanner.startAnimation(animationArrowRotateView(true));
        } else {
            upDownImageScanner.startAnimation(animationArrowRotateView(false));
        }
    }

    /**
     * true (sheet open) loads rotate_down and false loads rotate_up; the linear interpolator turns
     * the arrow at a constant speed.
     */
    private Animation animationArrowRotateView(boolean isUp) {
        final Animation rotate;
        if (isUp) {
            rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        } else {
            rotate = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        }
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    /**
     * Cleared and refilled before each opening of the sheet, so records never pile up across
     * openings.
     */
    private ArrayList<ActiveLogResponse.Records> activeLogResponseList = new ArrayList<>();

    private void openBottomLogSheet() {
        // A new sheet is built on every opening, with this dialog as the open/close callback
        // target and the same CommonUtils instance that holds the records.
        bottomSheetDialogFragment = new BottomSheetDialogFragment(this, commonUtils, "ActiveBarcode", false);
        bottomSheetDialogFragment.setActiveLogResponseList(activeLogResponseList);
        // The sheet cannot be cancelled by tapping outside it or pressing back.
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getFragmentManager(), bottomSheetDialogFragment.getTag());
    }

}
