/*
 * Drives the forgot-password request for ForgotActivity. onServerForgotClick reads and validates
 * the email, CallForgotApi checks connectivity and offers a retry when offline, and forgotPassword
 * shows progress and posts a ForgotRequest with the email. The email field is the state shared
 * between these steps, so a retry resends the value read at the click. The response callback hides
 * progress and then either confirms with a toast and closes the screen or shows the server's
 * message in a dialog.
 */
package com.elvetor.trashscan.ui.forgotPassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.forgotPassword.model.ForgotRequest;
import com.elvetor.trashscan.ui.forgotPassword.model.ForgotResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivityVM extends ActivityViewModel<ForgotActivity> {

    private CommonUtils commonUtils;
    private String email;

    /**
     * One CommonUtils bound to the activity serves validation, connectivity, progress and dialogs
     * for this view model's lifetime.
     */
    public ForgotActivityVM(ForgotActivity forgotActivity) {
        super(forgotActivity);
        commonUtils = new CommonUtils(forgotActivity);
    }


    public void onServerForgotClick() {
        Log.i("ContentValues", "onServerForgotClick: ");

        // The text is stored before validation. When isEmail returns false no request is made, and
        // the stored value is replaced on the next click.
        email = getActivity().getBinding().usrName.getText().toString();

        if (!commonUtils.isEmail(getActivity(), getActivity().getBinding().usrName)) {
            return;
        }
        CallForgotApi();
    }

    /**
     * Finishing after starting LoginActivity removes this screen, so Back from login does not
     * return here.
     */
    public void onLoginClick() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    private void CallForgotApi() {

        if (commonUtils.isInternetAvailable(getActivity()))
            forgotPassword();
        else {
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    // The retry re-enters CallForgotApi, so connectivity is checked again on every
                    // attempt and the dialog reappears while still offline.
                    CallForgotApi();
                }
            });
        }
    }

    private void forgotPassword() {
        // Progress shown here is hidden at the start of both onResponse and onFailure, which
        // covers every outcome.
        commonUtils.showProgress(activity);
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        Log.i("ContentValues", "forgot: " + email);

        ForgotRequest forgotRequest = new ForgotRequest();
        forgotRequest.setEmail(email);

        apiService.callForgot(forgotRequest).enqueue(new Callback<ForgotResponse>() {
            @Override
            public void onResponse(Call<ForgotResponse> call, Response<ForgotResponse> response) {
                commonUtils.hideProgress();
                ForgotResponse forgotResponse = response.body();
                // An inner-code failure shows getResponsemsg from the data, while an outer-status
                // failure shows the top-level getMessage. No body (an HTTP error) shows server_issue.
                if (forgotResponse == null) {
                    commonUtils.showMessage(getActivity().getString(R.string.server_issue), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> dialog.dismiss());
                } else if (forgotResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    // The email counts as sent only when the outer status and the inner response
                    // code both equal SUCCESS_CODE.
                    if (forgotResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.email_send_successfully), Toast.LENGTH_LONG).show();
                        // Closing the activity after the toast returns to whatever screen opened
                        // it.
                        getActivity().finish();
                    } else {

                        commonUtils.showMessage(forgotResponse.getData().getResponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {

                                    dialog.dismiss();

                                }
                            }
                        });
                    }

                } else {

                    commonUtils.showMessage(forgotResponse.getMessage(), getActivity().getResources().getString(R.string.ok), false, activity, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                dialog.dismiss();

                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ForgotResponse> call, Throwable t) {
                commonUtils.hideProgress();
                // Only a ConnectException is logged, and no message is shown to the user for any
                // failure.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                }
            }
        });
    }
}
