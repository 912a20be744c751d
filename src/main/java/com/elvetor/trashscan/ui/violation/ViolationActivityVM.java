/*
 * Drives the bottom navigation bar of ViolationActivity and its manual-violation flow. Most click
 * handlers start another screen and then call ChangeIconColor to highlight the chosen item.
 * onViolationClick opens a confirmation dialog with this object as its listener. Of its two
 * callbacks, callScanEvent relaunches the violation screen, and callManualEvent checks
 * connectivity before calling callDailyWorkPlanList. That method sends a Retrofit request and then
 * shows one of three things: the property list through mapToProperty, a message dialog, or a route
 * back to login on an expired token.
 */
package com.elvetor.trashscan.ui.violation;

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
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.VoilationConformationEvent;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViolationActivityVM extends ActivityViewModel<ViolationActivity> implements VoilationConformationEvent {

    /**
     * Several methods replace this with a new instance, and the network callbacks use whichever
     * instance the field holds when they run.
     */
    private CommonUtils commonUtils;
    /**
     * Holds the empty-result message chosen in onResponse just before it is shown.
     */
    private String msg;

    public ViolationActivityVM(ViolationActivity activity) {
        super(activity);
    }

    /**
     * Active and PickUp finish this screen as they leave it. The activity-log, note and
     * daily-work-plan handlers below leave it on the back stack.
     */
    public void onActiveClick(){
        Intent intent=new Intent(getActivity(), ActiveBarcodeActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        ChangeIconColor("Active");
    }

    public void onPickUpClick(){
        Intent intent=new Intent(getActivity(), PickUpActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        ChangeIconColor("PickUp");
    }

    public void onViolationClick(){

        // Passes this object as the VoilationConformationEvent listener, whose callbacks are
        // implemented below.
        commonUtils=new CommonUtils(getActivity());
        commonUtils.voilationConformationDialog(getActivity(),this);

    }


    public void onActivityLogClick(){
        Intent intent=new Intent(getActivity(), ActiveLogActivity.class);
        getActivity().startActivity(intent);
        // "Rollback" is the key ChangeIconColor uses for the activity-log item.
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
     * First resets all six bar items to black text and grey icons, then highlights only the one
     * named by item. For example, "PickUp" turns textPickUp to colorPrimary and sets
     * ic_pickup_icon_color. Matching uses case-sensitive equals, so a string that fits none of the
     * six branches leaves every item in the reset state.
     */
    private void ChangeIconColor(String item) {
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

        if (item.equals("Active")){
            getActivity().getBinding().textActive.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageActive.setImageResource(R.drawable.ic_archive_color_icon);
        }
        else if (item.equals("PickUp")){
            getActivity().getBinding().textPickUp.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imagePickUp.setImageResource(R.drawable.ic_pickup_icon_color);
        }
        else if (item.equals("Violation")){
            getActivity().getBinding().textViolation.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageViolation.setImageResource(R.drawable.ic_violation_icon___active_color);
        }
        else if (item.equals("Rollback")){
            getActivity().getBinding().textRollback.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageRollback.setImageResource(R.drawable.activity_log_active);
        }
        else if (item.equals("AddNote")){
            getActivity().getBinding().textAddNotes.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageAddNotes.setImageResource(R.drawable.ic_add_notes_icon_color);
        }
        else if (item.equals("AddSubscriber")){
            getActivity().getBinding().textAddSubs.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
            getActivity().getBinding().imageAddSubs.setImageResource(R.drawable.daily_work_plan_active);
        }
    }

    @Override
    public void callScanEvent() {
        // Starts a new ViolationActivity and finishes this one, so the new instance replaces the
        // current one instead of stacking above it.
        Intent intent=new Intent(getActivity(), ViolationActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
        ChangeIconColor("Violation");
    }

    @Override
    public void callManualEvent() {
        commonUtils=new CommonUtils(getActivity());
        // Without connectivity the request is not sent now; showMessage is handed
        // callDailyWorkPlanList as a callback instead.
        if (commonUtils.isInternetAvailable(getActivity()))
            callDailyWorkPlanList();
        else {
            commonUtils.showMessage(getActivity(), () -> callDailyWorkPlanList());
        }
    }

    private void callDailyWorkPlanList() {
        commonUtils=new CommonUtils(getActivity());
        // The progress indicator is shown before the call, and both onResponse and onFailure hide
        // it as their first step.
        commonUtils.showProgress1(getActivity());
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        CommonUtils utils = new CommonUtils(getActivity());
        // The request carries a Bearer token, a JSON content type, the device time zone and the
        // app version. The version comes from the application object, which must be an AppConfig
        // or the cast throws ClassCastException.
        Call<DailyWorkPlanResponse> call = apiInterface.callManualVoilationProperty("Bearer "+utils.getToken(),
                "application/json",
                utils.getTimeZone(),
                ((AppConfig)getActivity().getApplicationContext()).getAppVersion());
        // enqueue runs the request in the background and Retrofit delivers the callbacks on the
        // Android main thread, which lets them touch dialogs directly.
        call.enqueue(new Callback<DailyWorkPlanResponse>() {
            @Override
            public void onResponse(Call<DailyWorkPlanResponse> call, Response<DailyWorkPlanResponse> response) {
                commonUtils.hideProgress1();

                // A null body, as Retrofit returns for a non-2xx HTTP status, leaves the progress
                // hidden and shows nothing.
                DailyWorkPlanResponse responce = response.body();
                if (responce != null) {
                    // Two levels must both equal SUCCESS_CODE: the outer status and the nested
                    // data response code.
                    if (responce.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (responce.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            if (responce.getData().getRecordsList().size() > 0) {
                                // A non-empty record list is converted by mapToProperty and passed
                                // to the manual-violation dialog.
                                commonUtils.showManuallyViolationDialog(activity,mapToProperty(responce.getData().getRecordsList()));

                            } else {
                                // A user type other than 3 with a non-zero subscriber gets
                                // no_property_or_active_unit_available. Every other case,
                                // including user type 3, gets the text about nothing assigned by
                                // the subscriber.
                                if (commonUtils.getUserType()!=3 && commonUtils.getSubcriber()!=0)
                                    msg = getActivity().getString(R.string.no_property_or_active_unit_available);
                                else
                                    msg = getActivity().getString(R.string.no_property_or_active_unit_assigned_by_the_subscriber);
                                commonUtils.showMessage(msg,
                                        getActivity().getResources().getString(R.string.ok), false, getActivity(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                                    dialog.dismiss();

                                                }
                                            }
                                        });

                            }
                        } else {
                            // The outer status succeeded but the inner code did not, so the
                            // server's own response message is shown as it is.
                            commonUtils.showMessage(responce.getData().getResponsemsg(),
                                    activity.getResources().getString(R.string.ok), false, getActivity(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                dialog.dismiss();

                                            }
                                        }
                                    });
                        }
                    } else {

                        // An outer status that is neither success nor TOKEN_EXPIRED_CODE produces
                        // no dialog at all.
                        if (responce.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                            commonUtils.showMessage(responce.getData().getResponsemsg(), "Ok", false, getActivity(),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                                // NEW_TASK together with CLEAR_TASK clears every
                                                // existing activity in the task, so Back from the
                                                // login screen cannot return to earlier screens.
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                getActivity().startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        }
                                    });

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyWorkPlanResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                // Only ConnectException shows a dialog, using the exception's toString text.
                // Timeouts and any other failure only hide the progress.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    commonUtils.showMessage(t.toString(),
                            getActivity().getResources().getString(R.string.ok), false, getActivity(),
                            new DialogInterface.OnClickListener() {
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

    public void onBottomLayoutClick(){}

    /**
     * getProperty answers with records (id, name); the dialog takes Properties, as in
     * HomeFragmentVM.
     */
    private ArrayList<DailyWorkPlanResponse.Properties> mapToProperty(List<DailyWorkPlanResponse.Records> list) {
        ArrayList<DailyWorkPlanResponse.Properties> finalList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            DailyWorkPlanResponse.Records record = list.get(i);
            // Each id goes through Integer.parseInt, so an id that is not numeric or is outside
            // the int range throws NumberFormatException and aborts the whole mapping. For
            // example, id "42" with name "Elm" becomes Properties(42, "Elm"). Input order is kept,
            // and an empty list gives an empty result.
            finalList.add(new DailyWorkPlanResponse.Properties(Integer.parseInt(record.getId()), record.getName()));
        }
        return finalList;
    }
}
