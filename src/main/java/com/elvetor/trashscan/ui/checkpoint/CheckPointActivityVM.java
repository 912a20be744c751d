/*
 * Drives the checkpoint screen's bottom menu, where each click handler starts another screen and
 * highlights the chosen tab through ChangeIconColor. The violation tab instead opens a
 * confirmation dialog from CommonUtils and passes this view model as its
 * VoilationConformationEvent listener. From that dialog, the scan choice opens the violation
 * screen and the manual choice fetches a property list over Retrofit. The fetch checks
 * connectivity and shows a progress indicator. Its callback hides the indicator and turns the
 * server's status and response codes into a property-picking dialog or a message dialog. The
 * commonUtils field is rebuilt before each use and is read later by the asynchronous callbacks.
 */
package com.elvetor.trashscan.ui.checkpoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.ActiveBarcodeActivity;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds to CheckPointActivity through the base ActivityViewModel, whose getActivity() and activity
 * field supply the screen, its binding and its resources.
 */
public class CheckPointActivityVM extends ActivityViewModel<CheckPointActivity> implements VoilationConformationEvent {

    public CheckPointActivityVM(CheckPointActivity activity) {
        super(activity);
    }

    /**
     * Replaced on each violation click, each manual choice and each fetch; the Retrofit callbacks
     * read this field when they run, not a local copy.
     */
    private CommonUtils commonUtils;
    /**
     * Holds the empty-list message chosen in onResponse, and only that branch reads it.
     */
    private String msg;

    public void onBottomLayoutClick(){

    }

    /**
     * Finishes this screen after starting the next one, so Back does not return here;
     * ChangeIconColor still runs on the finishing screen's views.
     */
    public void onActiveClick(){
        Intent intent=new Intent(getActivity(), ActiveBarcodeActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        ChangeIconColor("Active");
    }

    /**
     * Same order as onActiveClick: start, finish, then highlight the PickUp tab.
     */
    public void onPickUpClick(){
        Intent intent=new Intent(getActivity(), PickUpActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        ChangeIconColor("PickUp");
    }

    /**
     * Passes this object as the VoilationConformationEvent listener, so the dialog can answer
     * through callScanEvent or callManualEvent below; no tab is highlighted at this point.
     */
    public void onViolationClick(){
        commonUtils=new CommonUtils(getActivity());
        commonUtils.voilationConformationDialog(getActivity(),this);

    }

    /**
     * Unlike Active and PickUp, this keeps the checkpoint screen open underneath, so Back returns
     * here with the Rollback tab highlighted.
     */
    public void onActivityLogClick(){
        Intent intent=new Intent(getActivity(), ActiveLogActivity.class);
        getActivity().startActivity(intent);
        ChangeIconColor("Rollback");
    }

    public void onAddNoteClick(){
        Intent intent=new Intent(getActivity(), AddNoteActivity.class);
        getActivity().startActivity(intent);
        ChangeIconColor("AddNote");
    }


    public void onAddSubscriberClick(){
        Intent intent=new Intent(getActivity(), DailyWorkPlanActivity.class);
        getActivity().startActivity(intent);
        ChangeIconColor("AddSubscriber");
    }

    /**
     * Resets all six tabs to black text and grey icons, then recolours only the tab whose key
     * matches type. Keys are exact, case-sensitive strings, so an unmatched value leaves every tab
     * grey. Example: "AddNote" greys all six, then sets textAddNotes to colorPrimary and
     * imageAddNotes to the coloured notes icon.
     */
    private void ChangeIconColor(String type) {
        getActivity().getBinding().textActive.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().imageActive.setImageResource(R.drawable.ic_archive_icon_grey);

        getActivity().getBinding().textPickUp.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().imagePickUp.setImageResource(R.drawable.ic_pickup_icon_grey);

        getActivity().getBinding().textRollback.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().imageRollback.setImageResource(R.drawable.activity_log);

        getActivity().getBinding().textAddNotes.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().imageAddNotes.setImageResource(R.drawable.ic_add_notes_grey);

        getActivity().getBinding().textAddSubs.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().imageAddSubs.setImageResource(R.drawable.daily_work_plan);

        getActivity().getBinding().textViolation.setTextColor(getActivity().getResources().getColor(R.color.black));
        getActivity().getBinding().imageViolation.setImageResource(R.drawable.ic_violation_icon_active_grey);

        // Key names differ from the labels: "Rollback" is the activity-log tab and "AddSubscriber"
        // is the daily-work-plan tab.
        if (type.equals("Active")){
            getActivity().getBinding().textActive.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageActive.setImageResource(R.drawable.ic_archive_color_icon);
        }else if (type.equals("PickUp")){
            getActivity().getBinding().textPickUp.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imagePickUp.setImageResource(R.drawable.ic_pickup_icon_color);
        }else if (type.equals("Violation")){
            getActivity().getBinding().textViolation.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageViolation.setImageResource(R.drawable.ic_violation_icon___active_color);
        }else if (type.equals("Rollback")){
            getActivity().getBinding().textRollback.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageRollback.setImageResource(R.drawable.activity_log_active);
        }else if (type.equals("AddNote")){
            getActivity().getBinding().textAddNotes.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageAddNotes.setImageResource(R.drawable.ic_add_notes_icon_color);
        }else if (type.equals("AddSubscriber")){
            getActivity().getBinding().textAddSubs.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageAddSubs.setImageResource(R.drawable.daily_work_plan_active);
        }
    }

    /**
     * Scan choice opens the violation screen and finishes this one, as the Active and PickUp tabs
     * do.
     */
    @Override
    public void callScanEvent() {
        Intent intent=new Intent(getActivity(), ViolationActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        ChangeIconColor("Violation");
    }

    /**
     * Manual choice fetches now when online. Offline, the message dialog gets a retry lambda that
     * runs the same fetch directly, with no second connectivity check.
     */
    @Override
    public void callManualEvent() {

        commonUtils = new CommonUtils(getActivity());
        if (commonUtils.isInternetAvailable(getActivity())) {
            callDailyWorkPlanList();
        }else{
            commonUtils.showMessage(getActivity(),()->callDailyWorkPlanList());
        }
    }

    /**
     * Shows the progress indicator before enqueueing, and both callbacks hide it first, so it
     * closes on every outcome. The call carries the Bearer token, the JSON content type, the
     * device time zone and the app version from AppConfig.
     */
    private void callDailyWorkPlanList() {
        commonUtils=new CommonUtils(getActivity());
        commonUtils.showProgress1(getActivity());
        ApiInterface apiInterface= APIClient.getClient().create(ApiInterface.class);
        CommonUtils utils=new CommonUtils(getActivity());

        Call<DailyWorkPlanResponse> call=apiInterface.callManualVoilation("Bearer "+utils.getToken(),"application/json",utils.getTimeZone(),((AppConfig) activity.getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, Response<DailyWorkPlanResponse> response) {
                commonUtils.hideProgress1();
                DailyWorkPlanResponse dailyWorkPlanResponse=response.body();
                // A null body (a non-2xx reply) shows the server-issue message in the else below.
                if (dailyWorkPlanResponse!=null){
                    // Two codes gate success: the outer status and the inner data responsecode
                    // must both equal SUCCESS_CODE, and an inner mismatch shows the server's
                    // responsemsg. An outer status that is neither SUCCESS_CODE nor
                    // TOKEN_EXPIRED_CODE shows no dialog.
                    if (dailyWorkPlanResponse.getStatus()==Constant.Companion.getSUCCESS_CODE()){
                        if (dailyWorkPlanResponse.getData().getResponsecode()==Constant.Companion.getSUCCESS_CODE()){

                            // A non-empty properties list goes to the manual-violation dialog for
                            // picking, and an empty list produces an explanatory message instead.
                            if (dailyWorkPlanResponse.getData().getProperties().size() > 0) {
                                commonUtils.showManuallyViolationDialog(activity,dailyWorkPlanResponse.getData().getProperties());
                            } else {
                                // User type 3 or a subscriber value of 0 selects the "assigned by
                                // the subscriber" wording. For example, type 2 with subscriber 1
                                // gets the plain "not available" text.
                                if (commonUtils.getUserType() == 3 || commonUtils.getSubcriber() == 0) {
                                    msg = activity.getString(R.string.no_property_or_active_unit_assigned_by_the_subscriber);
                                } else {
                                    msg = activity.getString(R.string.no_property_or_active_unit_available);
                                }

                                commonUtils.showMessage(msg, activity.getResources().getString(R.string.ok), false, activity, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Only the positive button dismisses the dialog.
                                        if (i == DialogInterface.BUTTON_POSITIVE) {
                                            dialogInterface.dismiss();
                                        }
                                    }
                                });
                            }


                        }else{
                            commonUtils.showMessage(dailyWorkPlanResponse.getData().getResponsemsg(), activity.getResources().getString(R.string.ok), false, activity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            });

                        }
                    }else if (dailyWorkPlanResponse.getStatus()==Constant.Companion.getTOKEN_EXPIRED_CODE()){
                        // For an expired token, the positive button opens login with CLEAR_TASK
                        // and NEW_TASK, which removes this screen and the rest of the task so Back
                        // cannot return to it.
                        commonUtils.showMessage(dailyWorkPlanResponse.getData().getResponsemsg(), "Ok",false  , activity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(activity, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                                    activity.startActivity(intent);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                }else{
                    commonUtils.showMessage(activity.getString(R.string.server_issue), activity.getResources().getString(R.string.ok), false, activity, (dialogInterface, i) -> dialogInterface.dismiss());
                }
            }

            // Covers transport errors such as no network or a timeout, which never reach
            // onResponse.
            @Override
            public void onFailure(Call<DailyWorkPlanResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                // Every failure produces a dialog that shows the exception's toString text.
                Log.i("Login", "onFailure: "+t.toString());
                commonUtils.showMessage(t.toString(), activity.getResources().getString(R.string.ok), false, activity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) {
                            dialogInterface.dismiss();
                        }
                    }
                });
            }
        });
    }
}
