/*
 * Drives the activation screen's bottom bar: each handler starts another screen, then repaints the
 * bar through ChangeIconColor, which greys all six tabs before colouring one. The Active and
 * PickUp handlers finish this screen; activity log, add note and daily work plan leave it
 * underneath. The violation tab's choice leads either to ViolationActivity or, for a manual pick,
 * to callDailyWorkPlanList, which fetches the user's properties and shows a selection dialog or a
 * message. Retrofit callbacks run on the main thread, as APIClient sets up, so they may touch the
 * views directly.
 */
package com.elvetor.trashscan.ui.active;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.activitylog.ActiveLogActivity;
import com.elvetor.trashscan.ui.addnote.AddNoteActivity;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.pickup.PickUpActivity;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.VoilationConformationEvent;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * View model for the activation screen's bottom bar. Each tab opens its screen and highlights its
 * own icon. The violation dialog reports the user's choice back through callScanEvent or
 * callManualEvent.
 */
public class ActiveBarcodeActivityVM extends ActivityViewModel<ActiveBarcodeActivity> implements VoilationConformationEvent {

    /**
     * Replaced by a new instance in onViolationClick, callManualEvent and callDailyWorkPlanList;
     * the network callbacks read this field, so they use whichever instance the latest of those
     * calls stored.
     */
    private CommonUtils commonUtils;
    /**
     * Set only in the empty-properties branch, just before it is shown.
     */
    private String msg;

    public ActiveBarcodeActivityVM(ActiveBarcodeActivity activity) {
        super(activity);
    }

    /**
     * Restarts this same screen instead of stacking a copy; ChangeIconColor then repaints the
     * binding of the screen that is finishing.
     */
    public void onActiveClick() {
        Intent i = new Intent(getActivity(), ActiveBarcodeActivity.class);
        getActivity().startActivity(i);
        getActivity().finish();
        ChangeIconColor("Active");
    }

    public void onPickUpClick() {
        Intent i = new Intent(getActivity(), PickUpActivity.class);
        getActivity().startActivity(i);
        getActivity().finish();
        ChangeIconColor("PickUp");
    }

    /**
     * Passing this as the listener is what makes the dialog answer through callScanEvent or
     * callManualEvent.
     */
    public void onViolationClick() {
        commonUtils = new CommonUtils(getActivity());
        commonUtils.voilationConformationDialog(getActivity(), this);
    }

    /**
     * Does not finish, so pressing back returns to this screen.
     */
    public void onActivityLogClick() {
        Intent i = new Intent(getActivity(), ActiveLogActivity.class);
        getActivity().startActivity(i);
        ChangeIconColor("Rollback");
    }

    public void onAddNoteClick() {
        Intent i = new Intent(getActivity(), AddNoteActivity.class);
        getActivity().startActivity(i);
        ChangeIconColor("AddNote");
    }

    public void onAddSubscriberClick(){
        Intent i = new Intent(getActivity(), DailyWorkPlanActivity.class);
        getActivity().startActivity(i);
        ChangeIconColor("AddSubscriber");
    }

    /**
     * Every tab is first reset to black text and its grey icon, so exactly one stays highlighted;
     * for example "Rollback" ends with tvRollback in colorPrimary and the activity_log_active icon
     * while the other five stay grey. A string matching none of the six names leaves all tabs
     * grey.
     */
    private void ChangeIconColor(String item) {
        getActivity().getBinding().tvActive.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().ivActive.setImageResource(R.drawable.ic_archive_icon_grey);

        getActivity().getBinding().tvPickUp.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().ivPickUp.setImageResource(R.drawable.ic_pickup_icon_grey);

        getActivity().getBinding().tvRollback.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().ivRollback.setImageResource(R.drawable.activity_log);

        getActivity().getBinding().tvAddNotes.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().ivAddNotes.setImageResource(R.drawable.ic_add_notes_grey);

        getActivity().getBinding().tvAddSubs.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().ivAddSubs.setImageResource(R.drawable.daily_work_plan);

        getActivity().getBinding().tvViolation.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().ivViolation.setImageResource(R.drawable.ic_violation_icon_active_grey);

        if (item.equals("Active")) {
            getActivity().getBinding().tvActive.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().ivActive.setImageResource(R.drawable.ic_archive_color_icon);
        } else if (item.equals("PickUp")) {
            getActivity().getBinding().tvPickUp.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().ivPickUp.setImageResource(R.drawable.ic_pickup_icon_color);
        } else if (item.equals("Violation")) {
            getActivity().getBinding().tvViolation.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().ivViolation.setImageResource(R.drawable.ic_violation_icon___active_color);
        } else if (item.equals("Rollback")) {
            getActivity().getBinding().tvRollback.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().ivRollback.setImageResource(R.drawable.activity_log_active);
        } else if (item.equals("AddNote")) {
            getActivity().getBinding().tvAddNotes.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().ivAddNotes.setImageResource(R.drawable.ic_add_notes_icon_color);
        } else if (item.equals("AddSubscriber")) {
            getActivity().getBinding().tvAddSubs.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().ivAddSubs.setImageResource(R.drawable.daily_work_plan_active);
        }
    }

    /**
     * The scan choice replaces this screen with ViolationActivity, as the Active and PickUp tabs
     * do.
     */
    @Override
    public void callScanEvent() {
        Intent i = new Intent(getActivity(), ViolationActivity.class);
        getActivity().startActivity(i);
        getActivity().finish();
        ChangeIconColor("Violation");
    }

    /**
     * Online, the list is fetched at once; offline, the fetch is handed to showMessage as its
     * callback instead.
     */
    @Override
    public void callManualEvent() {
        commonUtils = new CommonUtils(getActivity());
        if (commonUtils.isInternetAvailable(getActivity())) {
            callDailyWorkPlanList();
        } else {
            commonUtils.showMessage(getActivity(), () -> callDailyWorkPlanList());
        }
    }

    /**
     * The progress indicator is shown before the request, and both onResponse and onFailure hide
     * it first, whatever the outcome.
     */
    private void callDailyWorkPlanList() {
        commonUtils = new CommonUtils(getActivity());
        commonUtils.showProgress1(getActivity());
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        CommonUtils utils = new CommonUtils(getActivity());
        // Headers in order: the bearer token, the JSON content type, the device time zone and the
        // app version taken from the AppConfig application.
        Call<DailyWorkPlanResponse> call = apiService.callManualVoilation("Bearer " + utils.getToken(), "application/json", utils.getTimeZone(), ((AppConfig) getActivity().getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, Response<DailyWorkPlanResponse> response) {
                commonUtils.hideProgress1();
                // Retrofit returns a null body for a non-2xx reply or an empty one; then only the
                // progress indicator is hidden.
                DailyWorkPlanResponse body = response.body();
                if (body != null) {
                    // Two levels must both report success: the envelope status and then data's
                    // responsecode.
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            if (body.getData().getProperties().size() > 0){
                                // Only a non-empty property list reaches the selection dialog.
                                commonUtils.showManuallyViolationDialog(getActivity(),body.getData().getProperties());
                            }else{
                                // For example, user type 2 with subscriber 5 gets the "no property
                                // or active unit available" text; type 3, or any type with
                                // subscriber 0, gets the "assigned by the subscriber" text.
                                if (commonUtils.getUserType() != 3 && commonUtils.getSubcriber() != 0) {
                                    msg = getActivity().getString(R.string.no_property_or_active_unit_available);
                                } else {
                                    msg = getActivity().getString(R.string.no_property_or_active_unit_assigned_by_the_subscriber);
                                }
                                commonUtils.showMessage(msg, getActivity().getResources().getString(R.string.ok), false,
                                        getActivity(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Only the positive button dismisses the dialog.
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    dialog.dismiss();
                                                }
                                            }
                                        });
                            }
                        } else {
                            // Success envelope but a failing inner code: the server's own message
                            // is shown.
                            commonUtils.showMessage(body.getData().getResponsemsg(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // An expired token leads to login; any status other than success or
                        // expired shows nothing.
                        commonUtils.showMessage(body.getData().getResponsemsg(), getActivity().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent i = new Intent(getActivity(), LoginActivity.class);
                                    // NEW_TASK with CLEAR_TASK removes every screen of the task,
                                    // so back cannot return to a screen holding the expired token.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(i);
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
                // Only a ConnectException is reported to the user; other failures, such as a
                // SocketTimeoutException from the read timeout, end with the indicator hidden and
                // nothing shown.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t);
                    // The exception's own text, class name included, is what the user sees.
                    commonUtils.showMessage(t.toString(), getActivity().getResources().getString(R.string.ok), false, getActivity(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }
}
