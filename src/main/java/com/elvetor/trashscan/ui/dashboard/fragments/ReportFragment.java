/*
 * Fetches and shows today's clock-in and clock-out times: onCreateView binds the two text views
 * and the menu button, then getDataFromServer either calls callClockReport or offers a retry when
 * there is no connection. callClockReport sends the user id with token, time-zone and app-version
 * headers, and its callback fills the texts, shows the server's message, or sends the user to
 * login once the token has expired. A progress indicator is shown before the request and hidden
 * first in both callbacks.
 */
package com.elvetor.trashscan.ui.dashboard.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.dashboard.model.ClockStatusRequest;
import com.elvetor.trashscan.ui.dashboard.model.ClockStatusResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.ResideMenu;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clock report: today's clock-in and clock-out times of the signed-in user, read from
 * clockInClockOutDetail. The host activity must be DashboardNew.
 */
public class ReportFragment extends Fragment {
    /**
     * Side menu owned by DashboardNew, fetched on each view creation; the left title-bar button
     * opens it.
     */
    public ResideMenu resideMenu;
    private CommonUtils commonUtils;
    private TextView textClockIn, textClockOut;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        resideMenu = ((DashboardNew) getActivity()).getResideMenu();
        commonUtils = new CommonUtils(getActivity());
        textClockIn = view.findViewById(R.id.textClockIn);
        textClockOut = view.findViewById(R.id.textClockOut);
        view.findViewById(R.id.title_bar_left_menu).setOnClickListener(v -> resideMenu.openMenu(ResideMenu.DIRECTION_LEFT));
        // The request starts as soon as the view is built, so each time the view is recreated the
        // times are fetched again.
        getDataFromServer();
        return view;
    }

    private void getDataFromServer() {
        if (commonUtils.isInternetAvailable(getActivity())) {
            callClockReport();
        } else {
            // With no connection, the dialog's retry calls getDataFromServer again, which rechecks
            // the connection, so retries repeat until one gets through or the user stops.
            commonUtils.showMessage(getActivity(), new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    getDataFromServer();
                }
            });
        }
    }

    private void callClockReport() {
        // Shown before enqueuing; onResponse and onFailure both hide it as their first step, so
        // every finished call clears it.
        commonUtils.showProgress(getActivity());
        ClockStatusRequest clockStatusRequest = new ClockStatusRequest();
        clockStatusRequest.setUserId(commonUtils.getLoggedInUserId());
        // The token goes in as a Bearer authorization value, along with the content type, the
        // device time zone and the app version read from the AppConfig application object.
        APIClient.getClient().create(ApiInterface.class).checkClockStatus("Bearer " + commonUtils.getToken(), "application/json",
                commonUtils.getTimeZone(), ((AppConfig) getActivity().getApplicationContext()).getAppVersion(), clockStatusRequest).enqueue(new Callback<ClockStatusResponse>() {
            @Override
            public void onResponse(Call<ClockStatusResponse> call, Response<ClockStatusResponse> response) {
                commonUtils.hideProgress();
                ClockStatusResponse clockStatusResponse = response.body();
                // A null body, which Retrofit gives for a non-2xx reply, ends here with the
                // progress already hidden and nothing shown.
                if (clockStatusResponse == null) {
                    return;
                }
                // Both codes must equal the success code: first the outer status, then data's
                // responseCode; a failed inner code shows the server's message instead.
                if (clockStatusResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    if (clockStatusResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                        ClockStatusResponse.Data data = clockStatusResponse.getData();
                        // A time is shown only once that clock event happened; otherwise "- - - ".
                        textClockIn.setText("true".equalsIgnoreCase(data.getIsClockedin()) ? data.getClockInTime() : "- - - ");
                        // Calling equalsIgnoreCase on the literal gives false for a null flag, so
                        // a missing flag shows the placeholder instead of throwing.
                        textClockOut.setText("true".equalsIgnoreCase(data.getIsClockedOut()) ? data.getClockOutTime() : "- - - ");
                    } else {
                        // Only OK is offered; the dialog closes and the texts keep their layout
                        // values.
                        commonUtils.showMessage(clockStatusResponse.getData().getResponseMsg(), getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else if (clockStatusResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                    // A token-expired status shows the server message; OK opens LoginActivity with
                    // NEW_TASK and CLEAR_TASK so the dashboard stack is dropped and back cannot
                    // return to it. Any other status shows nothing.
                    commonUtils.showMessage(clockStatusResponse.getData().getResponseMsg(), getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<ClockStatusResponse> call, Throwable t) {
                commonUtils.hideProgress();
                commonUtils.showMessage(getString(R.string.server_issue), getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }
}
