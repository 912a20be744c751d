/*
 * Non-cancelable dialog that asks for a manual clock-out after a missed one on the given date; the
 * user picks a time and types a reason. Both buttons first check the network through CommonUtils,
 * and when offline they show a message and leave the dialog open. Submit needs a non-blank reason
 * and sends the time as HH:mm to ManualDialogEvent.submitManualTime with the last flag true.
 * Cancel sends empty strings with that flag false. Back is ignored, so only the two buttons close
 * the dialog.
 */
package com.elvetor.trashscan.utils;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.elvetor.trashscan.R;

public class CustomManualClcokDialog extends Dialog implements TimePickerDialog.OnTimeSetListener, View.OnClickListener {
    private TimePicker timePicker;
    private EditText editText;
    private String mDate;
    private Context mContext;

    private CommonUtils commonUtils;
    ManualDialogEvent manualEvent;

    public CustomManualClcokDialog(Context context, String mDate, ManualDialogEvent listener) {
        super(context);
        mContext = context;
        this.mDate = mDate;
        manualEvent = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_manual_clock);
        // Together with the empty onBackPressed, this leaves the two buttons as the only way to
        // dismiss the dialog.
        setCancelable(false);
        // Created here, so submitData and cancelEvent must not run before the dialog has been
        // shown.
        commonUtils = new CommonUtils(mContext);
        timePicker = (TimePicker) findViewById(R.id.timePicker);
        Button cancel = (Button) findViewById(R.id.buttonCancel);
        Button submit = (Button) findViewById(R.id.buttonSubmit);
        TextView message = (TextView) findViewById(R.id.txtMsg);
        editText = (EditText) findViewById(R.id.message);
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
        // Clears the field whenever its text starts with a space, so typing " a" empties it. The
        // setText call fires the watcher again with "", which does not start with a space, so the
        // clearing stops there.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.toString().startsWith(" ")) {
                    editText.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        message.setText("You forgot to clock out on " + mDate + ", In order to clock in for today please clock out manually.");
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hours, int minute) {
        Log.e("time is...", "hours.." + hours + "minute.." + minute);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.buttonCancel:
                cancelEvent();
                break;
            case R.id.buttonSubmit:
                submitData();
                break;
        }

    }

    /**
     * The blank check uses the trimmed text, but the untrimmed field text is what gets sent. The
     * dialog is dismissed before the callback runs.
     */
    public void submitData() {
        if (commonUtils.isInternetAvailable(mContext)) {
            String message = editText.getText().toString().trim();
            String time = getClockTime();
            if (!message.isEmpty()) {
                dismiss();
                manualEvent.submitManualTime(false, editText.getText().toString(), time, true);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.please_enter_the_reason), Toast.LENGTH_SHORT).show();
            }
        } else {
            commonUtils.showMessage(mContext.getResources().getString(R.string.connection_lost_check_your_internet_settings),
                    mContext.getResources().getString(R.string.ok), false, mContext, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    public void cancelEvent() {
        if (commonUtils.isInternetAvailable(mContext)) {
            dismiss();
            // Cancel reports empty reason and time strings and false as the last argument.
            manualEvent.submitManualTime(false, "", "", false);
        } else {
            commonUtils.showMessage(mContext.getResources().getString(R.string.connection_lost_check_your_internet_settings),
                    mContext.getResources().getString(R.string.ok), false, mContext, (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * API 23 and above read getHour and getMinute, and older versions read the deprecated getters.
     * Both give a 0-23 hour, and both pad each part to two digits, so 7 and 5 become "07:05".
     */
    public String getClockTime() {
        String time = "";
        String hh, mm;
        if (Build.VERSION.SDK_INT >= 23) {
            int hour = timePicker.getHour();
            int min = timePicker.getMinute();
            if (hour < 10) {
                hh = "0" + hour;
            } else {
                hh = "" + hour;
            }
            if (min < 10) {
                mm = "0" + min;
            } else {
                mm = "" + min;
            }
            time = hh + ":" + mm;
        } else {
            int hour = timePicker.getCurrentHour();
            int min = timePicker.getCurrentMinute();
            if (hour < 10) {
                hh = "0" + hour;
            } else {
                hh = "" + hour;
            }
            if (min < 10) {
                mm = "0" + min;
            } else {
                mm = "" + min;
            }
            time = hh + ":" + mm;
        }
        return time;
    }

    @Override
    public void onBackPressed() {
    }
}
