/*
 * Drives the login screen. onServerLoginClick checks connectivity, then reads and validates the
 * email and password fields into this object's fields, and login posts a LoginRequest through
 * Retrofit. A response whose outer status and inner response code both equal the success code
 * stores the session values through CommonUtils and replaces this screen with DashboardNew. An
 * inner error shows the server's message, and a network failure shows the exception text. Because
 * login reads the stored fields, it must run only after onServerLoginClick has filled them.
 */
package com.elvetor.trashscan.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.forgotPassword.ForgotActivity;
import com.elvetor.trashscan.ui.login.model.LoginRequest;
import com.elvetor.trashscan.ui.login.model.LoginResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivityVM extends ActivityViewModel<LoginActivity> {
    private final LoginActivity activity;
    /**
     * Filled by onServerLoginClick and read by login; they keep their last values between
     * attempts.
     */
    private String email, password, deviceToken;
    private CommonUtils commonUtils;
    private LinearLayout linearLayout;

    public LoginActivityVM(LoginActivity activity) {
        super(activity);
        this.activity = activity;
        this.commonUtils = new CommonUtils(this.activity);
    }

    /**
     * Fields are read and validated only when online. The offline retry starts over here, so the
     * fields are read and checked once the device is online.
     */
    public void onServerLoginClick() {
        if (commonUtils.isInternetAvailable(activity)) {
            Log.i("ContentValues", "onServerLoginClick: ");
            password = activity.getBinding().password.getText().toString();
            email = activity.getBinding().usrName.getText().toString();
            // both fields are validated so that each one shows its own error
            boolean isPasswordValid = commonUtils.isEmptyPassword(activity, activity.getBinding().password);
            boolean isValid = commonUtils.isEmail(activity, activity.getBinding().usrName) &&
                    isPasswordValid;
            if (isValid) {
                // This fixed value is both sent with the request and stored by setDeviceToken
                // after a successful login.
                deviceToken = "bnnnmnmmn";
                CallLoginApi();
            }
        } else {
            commonUtils.showMessage(activity, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    LoginActivityVM.this.onServerLoginClick();
                }
            });
        }


    }


    public void onForgotPasswordClick() {
        Log.i("ContentValues", "onForgotPasswordClick: ");
        Intent intent = new Intent(activity, ForgotActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Connectivity is checked again just before the call; its retry re-enters here, not
     * onServerLoginClick, so the fields read earlier are reused.
     */
    private void CallLoginApi() {
        if (commonUtils.isInternetAvailable(activity)) {
            login();
        } else {
            commonUtils.showMessage(activity, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    LoginActivityVM.this.CallLoginApi();
                }
            });
        }
    }

    private void login() {
        // Shown here and hidden at the start of both onResponse and onFailure.
        commonUtils.showProgress(activity);
        ApiInterface apiService =
                APIClient.getClient().create(ApiInterface.class);
        LoginRequest param = new LoginRequest();
        param.setEmail(email);
        param.setPassword(password);
        param.setDevice_token(deviceToken);
        param.setPlatform("android");
        // The application object must be an AppConfig, or this cast fails.
        param.setAppVersion(((AppConfig) activity.getApplicationContext()).getAppVersion());
        // Runs asynchronously; Retrofit on Android delivers the callback on the main thread, so
        // the UI calls inside are allowed.
        apiService.callLogin(param).enqueue(new Callback<LoginResponse>() {

            @Override
            public void onResponse(Call<LoginResponse> call, final Response<LoginResponse> response) {
                commonUtils.hideProgress();
                LoginResponse loginResponse = response.body();
                // A null body, or an outer status other than the success code, only hides the
                // progress and shows nothing else.
                if (loginResponse != null && loginResponse.status == Constant.Companion.getSUCCESS_CODE()) {
                    if (loginResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                        CommonUtils commonUtils = new CommonUtils(activity);
                        commonUtils.setToken(loginResponse.getData().getAuthtoken());
                        commonUtils.setLoggedInUserId(loginResponse.getData().getUserId());
                        // The typed email is stored as the user id, while setLoggedInUserId keeps
                        // the id from the server.
                        commonUtils.setUserId(email);
                        commonUtils.setSubcriber(loginResponse.getData().getIsSubscriber());
                        commonUtils.setUserType(loginResponse.getData().getUserType());
                        commonUtils.setDeviceToken(LoginActivityVM.this.deviceToken);

                        Intent intent = new Intent(activity, DashboardNew.class);
                        activity.startActivity(intent);
                        // Finishing removes the login screen, so going back from the dashboard
                        // does not return to it.
                        activity.finish();
                    } else {
                        // The server's inner response message becomes the dialog text; the OK
                        // button only dismisses it and leaves the typed fields in place.
                        commonUtils.showMessage(loginResponse.getData().getResponsemsg(), activity.getResources().getString(R.string.ok), false, activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int option) {
                                if (option == DialogInterface.BUTTON_POSITIVE) {
                                    dialogInterface.dismiss();
                                }
                            }
                        });
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, final Throwable t) {
                commonUtils.hideProgress();
                // Every failure shows a dialog, with the exception's toString() as its text.
                Log.i("Login", "onFailure: " + t.toString());
                commonUtils.showMessage(t.toString(), activity.getResources().getString(R.string.ok), false, activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int option) {
                        if (option == DialogInterface.BUTTON_POSITIVE) {
                            dialogInterface.dismiss();
                        }
                    }
                });

            }
        });
    }

}
