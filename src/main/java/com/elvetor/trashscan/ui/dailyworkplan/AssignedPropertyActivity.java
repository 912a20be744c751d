/*
 * Loads the user's assigned properties into one list that both the card adapter and CommonUtils'
 * service list use, and runs the server actions the cards call back into. Those actions are
 * check-in, closing an earlier open visit, starting or stopping a re-route, and loading issue
 * reasons. Each action first checks connectivity and, when offline, offers a retry that calls the
 * same method again with the same arguments. Every reply is handled the same way: the outer status
 * chooses between success, session expiry (which leads to login) and no action, and most replies
 * then use an inner response code to choose between updating the list and showing the server's
 * message. After a local change the list is stored again with setServiceList before the adapter is
 * notified, so other screens read the new check-in or re-route state.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.dailyworkplan.adapter.AssignedPropAdapter;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.PropertyCheckInRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.PropertyCheckInResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.violation.model.ReRouteRequest;
import com.elvetor.trashscan.ui.violation.model.ReRouteResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocationService;

import java.net.ConnectException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The properties assigned to the user (propertiesListV2). A card checks the user in to its
 * property, and starts or stops a redundant route there. The list is also kept as CommonUtils'
 * service list, which the work plan and the pick-up screens read for the re-route flag. Opened
 * from the work plan, which finishes.
 */
public class AssignedPropertyActivity extends BaseActivity {

    private CommonUtils mCommonUtils;
    private RecyclerView mRecyclerView;
    private TextView mTextViewNoRecords;
    /**
     * Created once and never replaced: the adapter holds this same list object, so each load
     * clears and refills it in place before notifying; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private ArrayList<AssignedPropertyResponse.PropertyList> mPropertyList = new ArrayList<>();
    private AssignedPropAdapter mAssignedPropAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assigned_property);
        mCommonUtils = new CommonUtils(this);
        setupToolBar();
        mRecyclerView = findViewById(R.id.recyclerview_assigned_property);
        mTextViewNoRecords = findViewById(R.id.textView_noRecords);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAssignedPropAdapter = new AssignedPropAdapter(this, mPropertyList, mCommonUtils);
        mRecyclerView.setAdapter(mAssignedPropAdapter);
        // The retry offered when offline calls the load directly, without checking connectivity
        // again, unlike the action methods whose retry re-enters the method and its check.
        if (mCommonUtils.isInternetAvailable(this)) {
            callAssignedPropertyList();
        } else {
            mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callAssignedPropertyList();
                }
            });
        }
    }

    private void setupToolBar() {
        // Setting the options to DISPLAY_SHOW_CUSTOM alone clears every other display option, so
        // the calls after it turn the title and the up arrow back on; the up arrow is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View v = LayoutInflater.from(this).inflate(R.layout.view_custom_actionbar, null);
        // The custom view is inflated without a parent, so these params, not its layout's root
        // attributes, make it fill the bar and center its content.
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((TextView) v.findViewById(R.id.title)).setText(getString(R.string.assigned_properties));
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    /**
     * The application object is an AppConfig; its version string is sent with every request below.
     */
    private String getAppVersion() {
        return ((AppConfig) getApplicationContext()).getAppVersion();
    }

    private void callAssignedPropertyList() {
        // The list load uses the showProgress1/hideProgress1 pair while the card actions use
        // showProgress/hideProgress; each callback hides the same kind that was shown.
        mCommonUtils.showProgress1(this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // The token is sent with a "Bearer " prefix, together with the JSON content type, the
        // device time zone and the app version, the same header set every call in this screen
        // sends.
        apiInterface.callAssignedProperty("Bearer " + mCommonUtils.getToken(), "application/json",
                mCommonUtils.getTimeZone(), getAppVersion()).enqueue(new Callback<AssignedPropertyResponse>() {
            @Override
            public void onResponse(Call<AssignedPropertyResponse> call, Response<AssignedPropertyResponse> response) {
                mCommonUtils.hideProgress1();
                // A null body, which Retrofit gives for a non-2xx reply, ends the callback with
                // only the progress hidden; a status that is neither success nor token expiry
                // likewise shows nothing.
                AssignedPropertyResponse body = response.body();
                if (body != null) {
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // Both the outer status and the inner responseCode must be success and the
                        // list must be present; otherwise the else branch empties the list, so
                        // cards from an earlier load are not kept.
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE() && body.getData().getPropertyList() != null) {
                            mPropertyList.clear();
                            mPropertyList.addAll(body.getData().getPropertyList());
                            mCommonUtils.setServiceList(mPropertyList);
                            mAssignedPropAdapter.notifyDataSetChanged();
                            // Example: a reply with 3 properties shows 3 cards and hides the
                            // no-records text, while an empty array still takes this branch and
                            // shows the text.
                            mTextViewNoRecords.setVisibility(mPropertyList.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // 201: nothing assigned today.
                            mPropertyList.clear();
                            mCommonUtils.setServiceList(mPropertyList);
                            mAssignedPropAdapter.notifyDataSetChanged();
                            mTextViewNoRecords.setVisibility(View.VISIBLE);
                        }
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // The list on screen is left as it was; the dialog's button is the way
                        // out, to login.
                        showSessionExpired(body.getData().getResponsemsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<AssignedPropertyResponse> call, Throwable t) {
                mCommonUtils.hideProgress1();
                showFailure(t);
            }
        });
    }

    /**
     * Checks the user in to a property at the current location. On success the card shows the
     * property as checked in.
     */
    public void callPropertyCheckIn(int propertyId) {
        if (!mCommonUtils.isInternetAvailable(this)) {
            mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callPropertyCheckIn(propertyId);
                }
            });
            return;
        }
        // Position is read once, while the request is built, and both values are sent as the text
        // String.valueOf gives for the returned numbers.
        LocationService locationService = new LocationService(this);
        PropertyCheckInRequest request = new PropertyCheckInRequest();
        request.setPropertyId(propertyId);
        request.setLat(String.valueOf(locationService.getLatitude()));
        request.setLng(String.valueOf(locationService.getLongitude()));
        mCommonUtils.showProgress(this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.callPropertyCheckIn("Bearer " + mCommonUtils.getToken(), "application/json",
                mCommonUtils.getTimeZone(), request, getAppVersion()).enqueue(new Callback<PropertyCheckInResponse>() {
            @Override
            public void onResponse(Call<PropertyCheckInResponse> call, Response<PropertyCheckInResponse> response) {
                mCommonUtils.hideProgress();
                PropertyCheckInResponse body = response.body();
                if (body != null) {
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // The reply carries no list, so the card is marked locally; the loop
                            // does not stop at the first match, so every entry with this id is
                            // marked, and 1 makes checkinflag > 0, the checked-in state.
                            for (AssignedPropertyResponse.PropertyList property : mPropertyList) {
                                if (property.getId() == propertyId) {
                                    property.setCheckinflag(1);
                                }
                            }
                            // Stored before the refresh so CommonUtils' copy matches what the
                            // cards show.
                            mCommonUtils.setServiceList(mPropertyList);
                            mAssignedPropAdapter.notifyDataSetChanged();
                            Toast.makeText(AssignedPropertyActivity.this, body.getData().getResponsemsg(), Toast.LENGTH_LONG).show();
                        } else {
                            showInfo(body.getData().getResponsemsg());
                        }
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        showSessionExpired(body.getData().getResponsemsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PropertyCheckInResponse> call, Throwable t) {
                mCommonUtils.hideProgress();
                showFailure(t);
            }
        });
    }

    /**
     * The property's check-out of an earlier day (date) is still open: the dialog shows the date and
     * closes that visit with the reason the user gives (required), instead of checking in.
     */
    public void showPendingCheckoutDialog(int propertyId, String date) {
        EditText reason = new EditText(this);
        reason.setHint(R.string.enter_reason);
        // Both buttons get null listeners here, and the positive one is replaced after show(),
        // because getButton returns a button only once the dialog is shown and a builder listener
        // would close the dialog even when the reason is blank; setCancelable(false) means only
        // Cancel or an accepted Submit closes it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.previous_checkout_pending, date))
                .setView(reason)
                .setCancelable(false)
                .setPositiveButton(R.string.submit, null)
                .setNegativeButton(R.string.cancel, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // A whitespace-only reason is rejected and the dialog stays open; an accepted reason
            // is sent as typed, without the trim.
            if (reason.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.please_enter_the_reason, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            callPendingCheckout(propertyId, reason.getText().toString());
        });
    }

    /** Sends propertyCheckout for the property with the reason, shows the answer and reloads the list. */
    private void callPendingCheckout(int propertyId, String reason) {
        if (!mCommonUtils.isInternetAvailable(this)) {
            mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callPendingCheckout(propertyId, reason);
                }
            });
            return;
        }
        LocationService locationService = new LocationService(this);
        // The checkout body reuses TaskDetailRequest with the property id, the current position
        // and the reason.
        TaskDetailRequest request = new TaskDetailRequest();
        request.setProperty_id(propertyId);
        request.setLatitude(String.valueOf(locationService.getLatitude()));
        request.setLongitude(String.valueOf(locationService.getLongitude()));
        request.setReason(reason);
        mCommonUtils.showProgress(this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.callPropertyCheckout("Bearer " + mCommonUtils.getToken(), "application/json",
                mCommonUtils.getTimeZone(), getAppVersion(), request).enqueue(new Callback<TaskDetailResponse>() {
            @Override
            public void onResponse(Call<TaskDetailResponse> call, Response<TaskDetailResponse> response) {
                mCommonUtils.hideProgress();
                TaskDetailResponse body = response.body();
                if (body != null) {
                    // Only the outer status is checked here; on success the server's message is
                    // shown and the whole list is loaded again, rather than the card being patched
                    // locally as check-in does.
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        showInfo(body.getMessage());
                        callAssignedPropertyList();
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        showSessionExpired(body.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<TaskDetailResponse> call, Throwable t) {
                mCommonUtils.hideProgress();
                showFailure(t);
            }
        });
    }

    /**
     * Starts (start true) or stops the redundant route of a property; the card at position then
     * shows the other button.
     */
    public void callRerouteService(int propertyId, boolean start, AssignedPropertyResponse.PropertyList property, int position) {
        if (!mCommonUtils.isInternetAvailable(this)) {
            mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callRerouteService(propertyId, start, property, position);
                }
            });
            return;
        }
        ReRouteRequest request = new ReRouteRequest();
        // The same flag picks 1 or 0 for reRouteStarted once the server accepts the change.
        request.setReRoute(start);
        request.setPropertyId(propertyId);
        mCommonUtils.showProgress(this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.callReRoute("Bearer " + mCommonUtils.getToken(), "application/json", request,
                mCommonUtils.getTimeZone(), getAppVersion()).enqueue(new Callback<ReRouteResponse>() {
            @Override
            public void onResponse(Call<ReRouteResponse> call, Response<ReRouteResponse> response) {
                mCommonUtils.hideProgress();
                ReRouteResponse body = response.body();
                if (body != null) {
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // The card's own object is changed and only its position is rebound;
                            // storing the list again lets
                            // DailyWorkPlanBuildingAdapter.checkServiceStatus read the new state
                            // when a building is opened.
                            property.setReRouteStarted(start ? 1 : 0);
                            mCommonUtils.setServiceList(mPropertyList);
                            mAssignedPropAdapter.notifyItemChanged(position);
                            Toast.makeText(AssignedPropertyActivity.this, body.getData().getResponsemsg(), Toast.LENGTH_LONG).show();
                        } else {
                            showInfo(body.getData().getResponsemsg());
                        }
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        showSessionExpired(body.getData().getResponsemsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReRouteResponse> call, Throwable t) {
                mCommonUtils.hideProgress();
                showFailure(t);
            }
        });
    }

    /**
     * Loads the exception reasons, then CommonUtils.showExceptionDialog lets the user report one
     * for the property.
     */
    public void callReportIssue(int propertyId, String buildingId) {
        if (!mCommonUtils.isInternetAvailable(this)) {
            mCommonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callReportIssue(propertyId, buildingId);
                }
            });
            return;
        }
        // The reasons are fetched each time a report starts; propertyId and buildingId are not
        // sent in this request, only carried to the dialog.
        mCommonUtils.showProgress(this);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        apiInterface.callReportIssueAPI("Bearer " + mCommonUtils.getToken(), "application/json",
                mCommonUtils.getTimeZone(), getAppVersion()).enqueue(new Callback<ReportIssueResponse>() {
            @Override
            public void onResponse(Call<ReportIssueResponse> call, Response<ReportIssueResponse> response) {
                mCommonUtils.hideProgress();
                ReportIssueResponse body = response.body();
                if (body != null) {
                    if (body.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (body.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // The whole reply is handed on together with the ids of the property
                            // and building being reported.
                            mCommonUtils.showExceptionDialog(propertyId, buildingId, body);
                        } else {
                            showInfo(body.getData().getResponsemsg());
                        }
                    } else if (body.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        showSessionExpired(body.getData().getResponsemsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ReportIssueResponse> call, Throwable t) {
                mCommonUtils.hideProgress();
                showFailure(t);
            }
        });
    }

    private void showInfo(String message) {
        // A single OK button that only closes the dialog; the list is left as it is.
        mCommonUtils.showMessage(message, getString(R.string.ok), false, this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void showSessionExpired(String message) {
        mCommonUtils.showMessage(message, "Ok", false, this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // NEW_TASK with CLEAR_TASK ends this task's activities, this one included, so
                    // going back from login does not return to the expired session.
                    Intent i = new Intent(AssignedPropertyActivity.this, LoginActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    dialog.dismiss();
                }
            }
        });
    }

    // Only connection failures show a dialog; any other failure is just logged.
    private void showFailure(Throwable t) {
        Log.i("AssignedProperty", "onFailure: " + t.toString());
        if (t instanceof ConnectException) {
            // The text shown is the exception's toString, its class name followed by its message.
            showInfo(t.toString());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow turned on in setupToolBar, and it acts like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
