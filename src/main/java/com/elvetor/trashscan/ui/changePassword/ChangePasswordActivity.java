/*
 * Change-password screen with a custom action bar title, three password fields and a Done button.
 * Done trims and validates the inputs, checks connectivity, then posts the old and new passwords
 * through Retrofit with bearer token, time zone and app version headers. The reply's status
 * decides the dialog: success closes the screen on OK, a failed inner code keeps it open, and an
 * expired token sends the user to login. A progress dialog covers the request, and any open dialog
 * is dismissed on pause.
 */
package com.elvetor.trashscan.ui.changePassword;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.changePassword.model.ChangePasswordRequest;
import com.elvetor.trashscan.ui.changePassword.model.ChangePasswordResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {
    Button mButton_done;
    EditText mEditText_oldPassword, mEditText_newPassword, mEditText_confPassword;
    private CommonUtils commonUtils;

    /**
     * Filled in onClick and read later by changePassword, so the request carries the values as
     * they were when Done was tapped.
     */
    String old_password, new_password, confirm_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        commonUtils = new CommonUtils(this);
        // Custom display mode lets the inflated view fill the action bar, centred, with its title
        // text taken from resources.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mCustomView = inflater.inflate(R.layout.view_custom_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((TextView) mCustomView.findViewById(R.id.title)).setText(getString(R.string.change_password));
        getSupportActionBar().setCustomView(mCustomView, params);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mButton_done = (Button) findViewById(R.id.button_done);
        mEditText_confPassword = (EditText) findViewById(R.id.confirmpassword);
        mEditText_oldPassword = (EditText) findViewById(R.id.oldpassword);
        mEditText_newPassword = (EditText) findViewById(R.id.newpassword);
        mButton_done.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Leading and trailing spaces are dropped from the values that are sent. The checks below
        // read the fields themselves, not these trimmed strings.
        old_password = mEditText_oldPassword.getText().toString().trim();
        new_password = mEditText_newPassword.getText().toString().trim();
        confirm_password = mEditText_confPassword.getText().toString().trim();
        // Each result is stored before they are combined, so all four checks run even when an
        // earlier one fails. The request is made only when every check returns true.
        boolean isOldPasswordValid = commonUtils.isEmptyPassword(ChangePasswordActivity.this, mEditText_oldPassword);
        boolean isNewPasswordValid = commonUtils.isEmptyPassword(ChangePasswordActivity.this, mEditText_newPassword);
        boolean isConfirmPasswordValid = commonUtils.isEmptyPassword(ChangePasswordActivity.this, mEditText_confPassword);
        // Compares the confirm field against the new-password field; the old password plays no
        // part in this check.
        boolean isPasswordConfirmed = commonUtils.isEqlPassword(ChangePasswordActivity.this, mEditText_confPassword, mEditText_newPassword);

        if (isOldPasswordValid && isNewPasswordValid && isConfirmPasswordValid && isPasswordConfirmed) {
            CallPasswordApi();
        }
    }

    /**
     * Without a connection, a message offers try again. That calls this method once more and
     * re-checks connectivity, with no limit on retries.
     */
    private void CallPasswordApi() {
        if (commonUtils.isInternetAvailable(ChangePasswordActivity.this)) {
            changePassword();
        } else {
            commonUtils.showMessage(ChangePasswordActivity.this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    CallPasswordApi();
                }
            });
        }

    }

    private void changePassword() {
        // Progress is shown here and hidden in both onResponse and onFailure, so every completed
        // call clears it.
        commonUtils.showProgress(ChangePasswordActivity.this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setNewPassword(new_password);
        changePasswordRequest.setOldPassword(old_password);
        // A second CommonUtils instance supplies the stored token and time zone.
        CommonUtils utils = new CommonUtils(this);

        // The token is sent with the Bearer prefix; for example, token abc becomes Bearer abc.
        String token = "Bearer " + utils.getToken();
        String contentType = "application/json";
        String timeZone = utils.getTimeZone();
        // The cast requires the application object to be AppConfig; any other class throws
        // ClassCastException here.
        AppConfig appConfig = ((AppConfig) getApplicationContext());
        String appVersion = appConfig.getAppVersion();
        Call<ChangePasswordResponse> call = apiInterface.callchangePassword(changePasswordRequest, token, contentType, timeZone, appVersion);
        // Runs asynchronously. Retrofit on Android delivers both callbacks on the main thread, so
        // they can update the UI directly.
        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                commonUtils.hideProgress();
                // Statuses other than success and token expired match none of the branches below
                // and show no dialog.
                ChangePasswordResponse changePasswordResponse = response.body();
                // Outcome comes from the status in the body, not the HTTP code. Status 200 with
                // inner responsecode 200 is success. No body (an HTTP error) shows server_issue.
                if (changePasswordResponse == null) {
                    commonUtils.showMessage(getString(R.string.server_issue), getResources().getString(R.string.ok), false, ChangePasswordActivity.this, (dialog, which) -> dialog.dismiss());
                } else if (changePasswordResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (changePasswordResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        commonUtils.showMessage(changePasswordResponse.getData().getResponsemsg(), getResources().getString(R.string.ok), false,
                                ChangePasswordActivity.this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the OK button closes this screen.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            dialog.dismiss();
                                            ChangePasswordActivity.this.finish();
                                        }
                                    }
                                });
                    } else {
                        // A non-success inner code shows the server's message and leaves the form
                        // open for another try.
                        commonUtils.showMessage(changePasswordResponse.getData().getResponsemsg(), getResources().getString(R.string.ok), false,
                                ChangePasswordActivity.this, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }


                } else if (changePasswordResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    commonUtils.hideProgress();
                    // For an expired token, the server message is shown. Pressing OK opens login.
                    commonUtils.showMessage(changePasswordResponse.getData().getResponsemsg(), "Ok", false, ChangePasswordActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent i = new Intent(ChangePasswordActivity.this, LoginActivity.class);
                                // CLEAR_TASK together with NEW_TASK makes login the only activity,
                                // so back cannot return to this screen.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                dialog.dismiss();
                            }

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                commonUtils.hideProgress();
                // Only a ConnectException is logged. For any failure the form stays as it was and
                // no message is shown.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, and the menu event still reaches the base class
            // afterwards.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog CommonUtils is showing when the screen pauses.
        if (commonUtils != null) {
            commonUtils.dismissDailog();
        }
    }
}
