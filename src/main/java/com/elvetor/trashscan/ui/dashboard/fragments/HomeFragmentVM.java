/*
 * View model behind the home dashboard fragment: it opens feature screens from menu tiles, keeps
 * the tapped tile highlighted, and drives the employee's clock-in and clock-out state through a
 * REST API. Every network method follows the same pattern: build a fresh CommonUtils, send a
 * bearer token, time zone and app version, show a progress indicator, then enqueue a Retrofit
 * call. Each callback hides the progress indicator, checks the envelope status first and the inner
 * response code second, and sends the user back to login when the token has expired. A status
 * fetch feeds updateUI, which can open a manual clock dialog whose submission returns through
 * submitManualTime into reportManualTime. The violation tile shows a confirmation dialog whose
 * answers come back through callScanEvent or callManualEvent.
 */
package com.elvetor.trashscan.ui.dashboard.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentHomeBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.ActiveBarcodeActivity;
import com.elvetor.trashscan.ui.activitylog.ActiveLogActivity;
import com.elvetor.trashscan.ui.addnote.AddNoteActivity;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.dashboard.model.ClockStatusRequest;
import com.elvetor.trashscan.ui.dashboard.model.ClockStatusResponse;
import com.elvetor.trashscan.ui.dashboard.model.ClockTimeRequest;
import com.elvetor.trashscan.ui.dashboard.model.ClockTimeResponse;
import com.elvetor.trashscan.ui.dashboard.model.ManualCheckoutRequest;
import com.elvetor.trashscan.ui.dashboard.model.ReportingManagerRequest;
import com.elvetor.trashscan.ui.dashboard.model.ReportingManagerResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.pickup.PickUpActivity;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.CustomManualClcokDialog;
import com.elvetor.trashscan.utils.ManualDialogEvent;
import com.elvetor.trashscan.utils.ResideMenu;
import com.elvetor.trashscan.utils.VoilationConformationEvent;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.FragmentViewModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives callbacks from dialogs it opens by passing itself as the listener, so the overridden
 * event methods below are entry points as well as the public click handlers.
 */
public class HomeFragmentVM extends FragmentViewModel<HomeFragment> implements ManualDialogEvent, VoilationConformationEvent {
    private static final String TAG = "HomeFragmentVM";
    /**
     * Reassigned by every network method; callbacks read this field when they run, not when the
     * request was made, so they use whichever instance the most recent call stored.
     */
    private CommonUtils commonUtils;
    /**
     * Written only by callDailyWorkPlanList, where it holds the text chosen for the empty property
     * list message just before that message is shown.
     */
    private String msg;
    /**
     * Request code passed to startActivityForResult in callScanEvent, so a result for the
     * violation scan screen can be told apart from other launched activities.
     */
    static final int CALL_SCAN = 1;

    public HomeFragmentVM(HomeFragment homeFragment) {
        super(homeFragment);
    }

    /**
     * Tile handlers start their screen first and then highlight the matching tile; the key passed
     * to ChangeIconColor must match one of its exact, case-sensitive strings or nothing stays
     * highlighted.
     */
    public void onActiveClick() {
        getActivity().startActivity(new Intent(getActivity(), ActiveBarcodeActivity.class));
        ChangeIconColor("Active");
    }

    public void onPickUpClick() {
        getActivity().startActivity(new Intent(getActivity(), PickUpActivity.class));
        ChangeIconColor("PickUp");
    }

    /**
     * No screen opens and no tile is highlighted here; the confirmation dialog gets this view
     * model as its callback, and the highlight happens later in callScanEvent if the scan path is
     * chosen.
     */
    public void onViolationClick() {
        new CommonUtils(getActivity()).voilationConformationDialog(getActivity(), this);
    }

    public void onRollbackClick() {
        getActivity().startActivity(new Intent(getActivity(), ActiveLogActivity.class));
        ChangeIconColor("Rollback");
    }
    public void onAddNoteClick() {
        getActivity().startActivity(new Intent(getActivity(), AddNoteActivity.class));
        ChangeIconColor("AddNote");
    }
    /**
     * The "AddSubscriber" key is the one ChangeIconColor ties to the tvAddSubs and ivAddSubs
     * views, which are the views this tile uses.
     */
    public void onDailyWorkPlanClick() {
        getActivity().startActivity(new Intent(getActivity(), DailyWorkPlanActivity.class));
        ChangeIconColor("AddSubscriber");
    }

    /**
     * Relies on the fragment having set up its resideMenu before any click reaches this method.
     */
    public void onMenuClick() {
        getFragment().resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    /**
     * Gives single-selection highlighting in two passes: every one of the six tiles is first reset
     * to black text and its plain icon, then only the tile named by val gets the primary color and
     * its colored icon. An unknown key, such as "Settings", leaves all six tiles in the reset
     * state.
     */
    private void ChangeIconColor(final String val) {
        getFragment().getBinding().tvActive.setTextColor(getActivity().getResources().getColor(R.color.black));
        getFragment().getBinding().ivActive.setImageResource(R.drawable.ic_archive_icon);
        getFragment().getBinding().tvPickUp.setTextColor(getActivity().getResources().getColor(R.color.black));
        getFragment().getBinding().ivPickUp.setImageResource(R.drawable.ic_pickup_icon);
        getFragment().getBinding().tvRollback.setTextColor(getActivity().getResources().getColor(R.color.black));
        getFragment().getBinding().ivRollback.setImageResource(R.drawable.activity_log_black);
        getFragment().getBinding().tvAddNotes.setTextColor(getActivity().getResources().getColor(R.color.black));
        getFragment().getBinding().ivAddNotes.setImageResource(R.drawable.ic_add_notes_icon);
        getFragment().getBinding().tvAddSubs.setTextColor(getActivity().getResources().getColor(R.color.black));
        getFragment().getBinding().ivAddSubs.setImageResource(R.drawable.daily_work_plan_black);
        getFragment().getBinding().tvViolation.setTextColor(getActivity().getResources().getColor(R.color.black));
        getFragment().getBinding().ivViolation.setImageResource(R.drawable.ic_violation_icon___active);
        // The comparison uses equals, so "active" in lower case would not match and no tile would
        // be highlighted.
        if (val.equals("Active")) {
            getFragment().getBinding().tvActive.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getFragment().getBinding().ivActive.setImageResource(R.drawable.ic_archive_color_icon);
        } else if (val.equals("PickUp")) {
            getFragment().getBinding().tvPickUp.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getFragment().getBinding().ivPickUp.setImageResource(R.drawable.ic_pickup_icon_color);
        } else if (val.equals("Violation")) {
            getFragment().getBinding().tvViolation.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getFragment().getBinding().ivViolation.setImageResource(R.drawable.ic_violation_icon___active_color);
        } else if (val.equals("Rollback")) {
            getFragment().getBinding().tvRollback.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getFragment().getBinding().ivRollback.setImageResource(R.drawable.activity_log_active);
        } else if (val.equals("AddNote")) {
            getFragment().getBinding().tvAddNotes.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getFragment().getBinding().ivAddNotes.setImageResource(R.drawable.ic_add_notes_icon_color);
        } else if (val.equals("AddSubscriber")) {
            getFragment().getBinding().tvAddSubs.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getFragment().getBinding().ivAddSubs.setImageResource(R.drawable.daily_work_plan_active);
        }
    }

    /**
     * Both buttons share reportClockTime; the flag alone decides whether the server records a
     * clock-in or a clock-out and which layout the success branch applies.
     */
    public void onCheckInClick() {
        reportClockTime(true);
    }

    public void onCheckOutClick() {
        reportClockTime(false);
    }

    /**
     * Asks the server whether the logged-in user is clocked in, stores the answer through
     * setPropertyCheckIn, and hands the returned data to updateUI to pick which buttons and times
     * to show. stillWorkingApi also calls it after a successful update.
     */
    public void reportClockstatus() {

        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        commonUtils = new CommonUtils(getActivity());
        // The token is sent with a "Bearer " prefix in the authorization argument; the time zone
        // and app version travel as further request arguments so the server can read times in the
        // device's zone.
        final String auth_token = "Bearer " + commonUtils.getToken();
        String timeZone = commonUtils.getTimeZone();
        commonUtils.showProgress(getActivity());
        ClockStatusRequest clockStatusRequest = new ClockStatusRequest();
        clockStatusRequest.setUserId(commonUtils.getLoggedInUserId());
        Log.e("version", ((AppConfig) getActivity().getApplicationContext()).getAppVersion());
        // Retrofit runs the request in the background and, on Android, delivers onResponse and
        // onFailure on the main thread, which is why the callbacks can touch views and show
        // dialogs directly.
        mApiInterface.checkClockStatus(auth_token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion(), clockStatusRequest).enqueue(new Callback<ClockStatusResponse>() {
            @Override
            public void onResponse(Call<ClockStatusResponse> call, Response<ClockStatusResponse> response) {
                commonUtils.hideProgress();
                // A null body, for example from an HTTP error response, falls through every
                // branch, so only the progress indicator is hidden and the user sees no message.
                final ClockStatusResponse clockStatusResponse = response.body();
                if (clockStatusResponse != null) {
                    // Two layers of status: the envelope status must equal SUCCESS_CODE, then the
                    // inner response code must as well; an envelope status that is neither the
                    // success code nor the token expired code produces no message at all.
                    if (clockStatusResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (clockStatusResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                            // The flag arrives as a string, so "true" in any letter case counts as
                            // clocked in and every other value counts as not clocked in.
                            if (clockStatusResponse.getData().getIsClockedin().equalsIgnoreCase("true")) {
                                commonUtils.setPropertyCheckIn(true);
                            } else {
                                commonUtils.setPropertyCheckIn(false);
                            }
                            // Runs after the check-in flag is stored, so code reacting to the UI
                            // change sees the stored value already in place.
                            updateUI(clockStatusResponse.getData());
                        } else {
                            // The server's own response message is shown with a single OK button
                            // that only dismisses the dialog.
                            commonUtils.showMessage(clockStatusResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (clockStatusResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.hideProgress();
                        // Closing this dialog with OK starts LoginActivity with NEW_TASK and
                        // CLEAR_TASK, which removes every activity in the current task so Back
                        // cannot return to the dashboard with an expired token.
                        commonUtils.showMessage(clockStatusResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                getActivity().startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ClockStatusResponse> call, Throwable t) {
                commonUtils.hideProgress();
                // Any transport failure, such as no network or a timeout, shows the generic server
                // issue string instead of the exception text.
                commonUtils.showMessage(getActivity().getResources().getString(R.string.server_issue), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Records a clock-in when isClockIn is true and a clock-out otherwise, then rearranges the
     * clock controls from the server's reply.
     */
    public void reportClockTime(final boolean isClockIn) {

        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        commonUtils = new CommonUtils(getActivity());
        final String auth_token = "Bearer " + commonUtils.getToken();
        String timeZone = commonUtils.getTimeZone();
        commonUtils.showProgress(getActivity());
        ClockTimeRequest clockTimeRequest = new ClockTimeRequest();
        // Unlike reportManualTime, the normal path sends empty strings for the previous-day
        // clock-out time and the reason, and the request has no manual checkout flag.
        clockTimeRequest.setClockIn(isClockIn);
        clockTimeRequest.setUserId(commonUtils.getLoggedInUserId());
        clockTimeRequest.setPreviousDayClockOutTime("");
        clockTimeRequest.setReason("");
        mApiInterface.callClockTime(auth_token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion(), clockTimeRequest).enqueue(new Callback<ClockTimeResponse>() {
            @Override
            public void onResponse(Call<ClockTimeResponse> call, Response<ClockTimeResponse> response) {
                commonUtils.hideProgress();
                final ClockTimeResponse clockTimeResponse = response.body();
                if (clockTimeResponse != null) {
                    if (clockTimeResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (clockTimeResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                            // After a clock-in, only the clock-out button is shown with the in
                            // time filled and the out time left as a dash placeholder; after a
                            // clock-out both buttons are hidden, so no further clocking is offered
                            // on this screen.
                            if (isClockIn) {
                                getFragment().getBinding().buttonClockOut.setVisibility(View.VISIBLE);
                                getFragment().getBinding().buttonClockIn.setVisibility(View.GONE);
                                getFragment().getBinding().container.setVisibility(View.VISIBLE);
                                // substring(10) drops the first ten characters and keeps the rest;
                                // a value laid out as a ten-character date, a separator and a time
                                // shows as that separator and time. A value shorter than ten
                                // characters throws StringIndexOutOfBoundsException.
                                getFragment().getBinding().inTimeValue.setText(clockTimeResponse.getData().getClockInTime().substring(10));
                                getFragment().getBinding().outTimeValue.setText("- - - ");
                                commonUtils.setPropertyCheckIn(true);
                            } else {
                                // The clock-out branch does not call setPropertyCheckIn, so the
                                // stored check-in flag stays as it was until the next status fetch
                                // updates it.
                                getFragment().getBinding().buttonClockOut.setVisibility(View.GONE);
                                getFragment().getBinding().buttonClockIn.setVisibility(View.GONE);
                                getFragment().getBinding().container.setVisibility(View.VISIBLE);
                                // Both times come from this response, so the in time on screen is
                                // refreshed from the server rather than kept from the earlier
                                // clock-in.
                                getFragment().getBinding().inTimeValue.setText(clockTimeResponse.getData().getClockInTime().substring(10));
                                getFragment().getBinding().outTimeValue.setText(clockTimeResponse.getData().getClockOutTime().substring(10));
                            }
                        } else {
                            commonUtils.showMessage(clockTimeResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (clockTimeResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.hideProgress();
                        commonUtils.showMessage(clockTimeResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                getActivity().startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ClockTimeResponse> call, Throwable t) {
                commonUtils.hideProgress();
                commonUtils.showMessage(getActivity().getResources().getString(R.string.server_issue), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends the manual clock record that CustomManualClcokDialog collects, passing the user's
     * reason, the previous-day clock-out time and the manual checkout flag unchanged to the
     * server.
     */
    public void reportManualTime(final boolean isClockIn, String reason, String previousDayClockOutTime, boolean isManualCheckOut) {

        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        commonUtils = new CommonUtils(getActivity());
        final String auth_token = "Bearer " + commonUtils.getToken();
        String timeZone = commonUtils.getTimeZone();
        commonUtils.showProgress(getActivity());
        ManualCheckoutRequest manualCheckoutRequest = new ManualCheckoutRequest();
        manualCheckoutRequest.setClockIn(isClockIn);
        manualCheckoutRequest.setUserId(commonUtils.getLoggedInUserId());
        manualCheckoutRequest.setPreviousDayClockOutTime(previousDayClockOutTime);
        manualCheckoutRequest.setReason(reason);
        // The only request built in this view model that carries the manual checkout flag; it has
        // its own request type but shares ClockTimeResponse with reportClockTime.
        manualCheckoutRequest.setManualCheckOut(isManualCheckOut);

        mApiInterface.callManualCheckout(auth_token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion(), manualCheckoutRequest).enqueue(new Callback<ClockTimeResponse>() {
            @Override
            public void onResponse(Call<ClockTimeResponse> call, Response<ClockTimeResponse> response) {
                commonUtils.hideProgress();
                final ClockTimeResponse clockTimeResponse = response.body();
                if (clockTimeResponse != null) {
                    if (clockTimeResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // Whatever flags were sent, success resets the screen to the
                        // not-clocked-in layout: only the clock-in button shown and the time
                        // container hidden, so the user starts the day fresh.
                        if (clockTimeResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                            getFragment().getBinding().buttonClockOut.setVisibility(View.GONE);
                            getFragment().getBinding().buttonClockIn.setVisibility(View.VISIBLE);
                            getFragment().getBinding().container.setVisibility(View.GONE);
                        } else {
                            commonUtils.showMessage(clockTimeResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (clockTimeResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.hideProgress();
                        commonUtils.showMessage(clockTimeResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                getActivity().startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ClockTimeResponse> call, Throwable t) {
                commonUtils.hideProgress();
                commonUtils.showMessage(getActivity().getResources().getString(R.string.server_issue), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Tells the server the user is still working, then refreshes the clock state by calling
     * reportClockstatus when the server accepts it.
     */
    public void stillWorkingApi() {

        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        commonUtils = new CommonUtils(getActivity());
        final String auth_token = "Bearer " + commonUtils.getToken();
        String timeZone = commonUtils.getTimeZone();
        commonUtils.showProgress(getActivity());
        ReportingManagerRequest request = new ReportingManagerRequest();
        // The user id is turned into a String by appending an empty string, because this request
        // type takes the id as text while the clock requests take it directly.
        request.setUserId(commonUtils.getLoggedInUserId() + "");
        // Always sends 1 for the still-working flag; this method has no way to report the opposite
        // value.
        request.setIsStillWorking(1);
        mApiInterface.callWorkingUpdate(auth_token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion(), request).enqueue(new Callback<ReportingManagerResponse>() {
            @Override
            public void onResponse(Call<ReportingManagerResponse> call, Response<ReportingManagerResponse> response) {
                commonUtils.hideProgress();
                final ReportingManagerResponse reportingManagerResponse = response.body();
                if (reportingManagerResponse != null) {
                    if (reportingManagerResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (reportingManagerResponse.getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                            Log.e("BALENO", "stillWorkingApi");
                            // Chaining here means the status request starts only after a confirmed
                            // update, so the screen reflects the server state after the change;
                            // its own progress indicator appears after this one was hidden.
                            reportClockstatus();
                        } else {
                            commonUtils.showMessage(reportingManagerResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    } else if (reportingManagerResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.hideProgress();
                        commonUtils.showMessage(reportingManagerResponse.getData().getResponseMsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                getActivity().startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportingManagerResponse> call, Throwable t) {
                commonUtils.hideProgress();
                commonUtils.showMessage(getActivity().getResources().getString(R.string.server_issue), getActivity().getResources().getString(R.string.ok), false, getActivity(), (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }


    /**
     * Chooses one of four layouts from the status flags, testing in order: an unclosed previous
     * day first, then clocked in and out, then neither, then in but not out. Clocked out but not
     * clocked in matches no branch and leaves the views as they were.
     */
    private void updateUI(ClockStatusResponse.Data data) {

        // This check wins over the others, so an open previous day always hides both buttons and
        // the time container, whatever today's flags say.
        if (data.getIsPreviousDayClockOut().equalsIgnoreCase("false")) {
            getFragment().getBinding().buttonClockOut.setVisibility(View.GONE);
            getFragment().getBinding().buttonClockIn.setVisibility(View.GONE);
            getFragment().getBinding().container.setVisibility(View.GONE);
            // Keeps only the first ten characters of the previous-day clock-in value as the date
            // shown in the dialog; a shorter value throws StringIndexOutOfBoundsException before
            // the dialog opens.
            String date = data.getPreviousDayClockIn().substring(0, 10);

            // The dialog gets this view model as its listener; its submission arrives in
            // submitManualTime, and a successful reportManualTime then shows the clock-in button
            // again.
            CustomManualClcokDialog customManualClcokDialog = new CustomManualClcokDialog(getActivity(), date, this);
            customManualClcokDialog.show();
        } else if (data.getIsClockedOut().equalsIgnoreCase("true") && data.getIsClockedin().equalsIgnoreCase("true")) {
            // Both in and out recorded: no buttons remain, and the container shows both times cut
            // with substring(10) as in the clock-time response.
            getFragment().getBinding().buttonClockOut.setVisibility(View.GONE);
            getFragment().getBinding().buttonClockIn.setVisibility(View.GONE);
            getFragment().getBinding().container.setVisibility(View.VISIBLE);
            getFragment().getBinding().inTimeValue.setText(data.getClockInTime().substring(10));
            getFragment().getBinding().outTimeValue.setText(data.getClockOutTime().substring(10));

        } else if (data.getIsClockedOut().equalsIgnoreCase("false") && data.getIsClockedin().equalsIgnoreCase("false")) {
            // Not yet clocked in today: only the clock-in button is offered and the container
            // stays hidden because there are no times to show.
            getFragment().getBinding().buttonClockOut.setVisibility(View.GONE);
            getFragment().getBinding().buttonClockIn.setVisibility(View.VISIBLE);
            getFragment().getBinding().container.setVisibility(View.GONE);

        } else if (data.getIsClockedOut().equalsIgnoreCase("false") && data.getIsClockedin().equalsIgnoreCase("true")) {
            // Clocked in but not out: the same layout reportClockTime applies after a successful
            // clock-in, with the dash placeholder for the missing out time.
            getFragment().getBinding().buttonClockOut.setVisibility(View.VISIBLE);
            getFragment().getBinding().buttonClockIn.setVisibility(View.GONE);
            getFragment().getBinding().container.setVisibility(View.VISIBLE);
            getFragment().getBinding().inTimeValue.setText(data.getClockInTime().substring(10));
            getFragment().getBinding().outTimeValue.setText("- - - ");
        }
    }


    /**
     * Callback from the manual clock dialog; it forwards every value unchanged to
     * reportManualTime, which sends the request and updates the screen.
     */
    @Override
    public void submitManualTime(boolean isClockIn, String reason, String previousDayClockOutTime, boolean isManualCheckOut) {
        reportManualTime(isClockIn, reason, previousDayClockOutTime, isManualCheckOut);
    }

    /**
     * Scan path from the violation confirmation dialog: the violation screen opens for a result
     * tagged with CALL_SCAN, and the violation tile is highlighted only now, not in
     * onViolationClick.
     */
    @Override
    public void callScanEvent() {
        Intent intent = new Intent(getActivity(), ViolationActivity.class);
        getActivity().startActivityForResult(intent, CALL_SCAN);
        ChangeIconColor("Violation");
    }

    /**
     * Manual path from the violation confirmation dialog; it loads the property list that the
     * manual violation dialog lets the user pick from.
     */
    @Override
    public void callManualEvent() {
        Log.e(TAG, "callManualEvent: ");
        commonUtils = new CommonUtils(getActivity());
        // With a connection the list request goes out at once; otherwise showMessage receives a
        // callback that runs callDailyWorkPlanList, so the same request can be made again from
        // that message.
        if (commonUtils.isInternetAvailable(getActivity())) {
            callDailyWorkPlanList();
        } else {
            commonUtils.showMessage(getActivity(), () -> callDailyWorkPlanList());
        }
    }

    /**
     * Fetches the properties available for a manual violation and, when any exist, opens the
     * manual violation dialog with them converted to id and name pairs. It uses showProgress1 and
     * hideProgress1 instead of the pair the clock methods use, so the two must stay matched.
     */
    private void callDailyWorkPlanList() {
        commonUtils = new CommonUtils(getActivity());
        commonUtils.showProgress1(getActivity());
        ApiInterface mApiInterface = APIClient.getClient().create(ApiInterface.class);
        // A second CommonUtils instance supplies the token and time zone; the field is kept for
        // the progress indicator and the dialogs shown from the callback.
        CommonUtils utils = new CommonUtils(getActivity());
        final String auth_token = "Bearer " + utils.getToken();
        String timeZone = utils.getTimeZone();
        Log.v("timeZone", timeZone);
        Log.v("accept", "application/json");
        Log.v("verion", ((AppConfig) getActivity().getApplicationContext()).getAppVersion());
        // Unlike the clock calls, this request has no body; it sends only the token, accept type,
        // time zone and app version.
        mApiInterface.callManualVoilationProperty(auth_token, "application/json", timeZone, ((AppConfig) getActivity().getApplicationContext()).getAppVersion()).enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, Response<DailyWorkPlanResponse> response) {
                commonUtils.hideProgress1();
                final DailyWorkPlanResponse dailyWorkPlanResponse = response.body();
                if (dailyWorkPlanResponse != null) {
                    if (dailyWorkPlanResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (dailyWorkPlanResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // A non-empty list goes straight to the dialog; an empty one gets a
                            // message instead, so the dialog never opens with nothing to choose.
                            if (dailyWorkPlanResponse.getData().getRecordsList().size() > 0) {
                                Log.e(TAG, "callManualEvent: ");
                                commonUtils.showManuallyViolationDialog(getActivity(), mapToProperty(dailyWorkPlanResponse.getData().getRecordsList()));
                            } else {
                                // The message depends on two stored values: user type 2 with
                                // subscriber 5 gets the "no property or active unit available"
                                // text, while user type 3, or any user type with subscriber 0,
                                // gets the "assigned by the subscriber" text.
                                if (commonUtils.getUserType() != 3 && commonUtils.getSubcriber() != 0)
                                    msg = getActivity().getString(R.string.no_property_or_active_unit_available);
                                else
                                    msg = getActivity().getString(R.string.no_property_or_active_unit_assigned_by_the_subscriber);
                                commonUtils.showMessage(msg, getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        } else {
                            commonUtils.showMessage(dailyWorkPlanResponse.getData().getResponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (dailyWorkPlanResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // Same expired-token handling as the clock calls, except that the button
                        // text here is the literal "Ok" instead of the string resource.
                        commonUtils.showMessage(dailyWorkPlanResponse.getData().getResponsemsg(), "Ok", false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyWorkPlanResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                // Every failure produces a message, and it shows the exception text.
                Log.i("Login", "onFailure: " + t);
                // Unlike the clock methods, which show the generic server issue string, the
                // throwable's toString output is shown to the user here.
                commonUtils.showMessage(t.toString(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE)
                            dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Builds a new list in the same order as the input, pairing each record's id with its name; an
     * empty input gives an empty list.
     */
    private ArrayList<DailyWorkPlanResponse.Properties> mapToProperty(List<DailyWorkPlanResponse.Records> list) {
        ArrayList<DailyWorkPlanResponse.Properties> finalList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DailyWorkPlanResponse.Records record = list.get(i);
            // Record ids are strings and are parsed to int here; an id that is not a plain decimal
            // integer throws NumberFormatException, which stops the whole mapping and the dialog.
            finalList.add(new DailyWorkPlanResponse.Properties(Integer.parseInt(record.getId()), record.getName()));
        }
        return finalList;
    }
}
