/*
 * Shows the day's work-plan properties as a searchable list, one row per property with a nested
 * list of its buildings and action buttons. It keeps two list references: the full list passed to
 * the constructor, and a filtered list that getFilter swaps in. Binding, row count and every click
 * handler read only the filtered list. Row buttons either open other screens or make Retrofit
 * calls for property checkout, the report-issue list and walk-through. Those calls show and hide a
 * progress indicator through CommonUtils, and a token-expired status sends the user to the login
 * screen with the task cleared. A successful checkout is passed back through the fragment listener
 * given to the constructor.
 */
package com.elvetor.trashscan.ui.dailyworkplan.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.model.WalkThroughRequest;
import com.elvetor.trashscan.ui.active.model.WalkThroughResponse;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivity;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanBuildingActivity;
import com.elvetor.trashscan.ui.dailyworkplan.fragment.DailyWorkPlanFragment;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.ReportIssueResponse;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivity;
import com.elvetor.trashscan.ui.task.TaskDetailActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.CustomKeyboardActivity;
import com.elvetor.trashscan.utils.LocationService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host screen runs its search through getFilter. Each row's buttons read the bound property
 * and the re-route state, and no per-row state is kept outside the holder.
 */
public class DailyWorkPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Overwritten on every bind with that row's buildings, so it holds the list of whichever row
     * was bound last.
     */
    List<DailyWorkPlanResponse.Buildings> mBuildingsArrayList = new ArrayList<>();
    ArrayList<DailyWorkPlanResponse.Properties> workPlanList, workPlanListFilter;
    Context mContext;
    /**
     * A new building adapter is built on every bind, so this field only points at the last one
     * created.
     */
    DailyWorkPlanBuildingAdapter mBuildingAdapter;
    /**
     * Recreated on every bind because a LayoutManager can be attached to only one RecyclerView at
     * a time, and each row has its own nested list.
     */
    private LinearLayoutManager layoutManager;
    private DailyWorkPlanActivityVM mActivity;
    /**
     * The chained initialiser sets both lat and lng to 0.0. The walk-through click overwrites them
     * just before callWalkThroughAPI reads them, and the offline retry reads whatever they hold
     * when it runs.
     */
    private Double lat, lng = lat = 0.0;
    /**
     * Shown along with mlinear_layout by publishResults when a search matches nothing, and hidden
     * again otherwise.
     */
    private TextView textView_noRecords;
    private LinearLayout mlinear_layout;
    /**
     * A value of 0 enables the manual-input button, and any other value greys it out. The same
     * value is also passed to the building adapter and to the building screen.
     */
    private int isManualPickup;
    /**
     * Called only when the server confirms a checkout, so the fragment can react to it.
     */
    private final DailyWorkPlanFragment.PropertyCheckOutEventFrag propertyCheckOutEventFrag;
    /**
     * Shared by the bind-time click handlers, the checkout call and the walk-through call.
     * callReportIssueList builds its own instances instead.
     */
    private CommonUtils commonUtils;

    /**
     * The list passed in is kept by reference, not copied, so changes the caller makes to it show
     * up in later searches.
     */
    public DailyWorkPlanAdapter(Context context, ArrayList<DailyWorkPlanResponse.Properties> _workPlanList,
                                DailyWorkPlanActivityVM dailyWorkPlanActivity, TextView textView_noRecords,
                                LinearLayout mlinear_layout, int isManualPickup,
                                DailyWorkPlanFragment.PropertyCheckOutEventFrag propertyCheckOutEventFrag) {
        this.mContext = context;
        this.workPlanList = _workPlanList;
        // Both fields start as the same list. Filtering only reassigns workPlanListFilter, so
        // workPlanList stays the source for every search.
        this.workPlanListFilter = _workPlanList;
        this.mActivity = dailyWorkPlanActivity;
        this.textView_noRecords = textView_noRecords;
        this.mlinear_layout = mlinear_layout;
        this.isManualPickup = isManualPickup;
        this.propertyCheckOutEventFrag = propertyCheckOutEventFrag;

        commonUtils = new CommonUtils(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout whatever the viewType, so each holder this adapter makes
        // is a LogSheetHolderView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_addnotes_row, parent, false);
        return new LogSheetHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions index the filtered list, not workPlanList. Every lookup below must use
        // workPlanListFilter so taps act on the row the user sees.
        final DailyWorkPlanResponse.Properties data = workPlanListFilter.get(position);
        // This check passes for every holder made by onCreateViewHolder.
        if (holder instanceof LogSheetHolderView) {
            LogSheetHolderView holderView = (LogSheetHolderView) holder;

            holderView.mTextView_name.setText(data.getName());
            // The four parts are joined with ", " between them. A null part prints as the text
            // "null", because String.format renders a null %s that way.
            holderView.mTextView_address.setText(String.format("%s, %s, %s, %s", data.getAddress(), data.getCity(), data.getState(), data.getZip()));

            layoutManager = new LinearLayoutManager(mContext);
            holderView.mRecyclerView_buildings.setLayoutManager(layoutManager);
            mBuildingsArrayList = data.getBuildings();
            // The building adapter gets the whole property object plus the manual-pickup flag, and
            // is attached to the nested list below.
            mBuildingAdapter = new DailyWorkPlanBuildingAdapter(mContext, workPlanListFilter.get(position), mActivity, this.isManualPickup);
            // Tapping the row body acts only for property types "1" and "4". Other types ignore
            // the tap.
            holderView.mRelativeLayoutParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The re-route flag is read at tap time from the stored service list, so it
                    // reflects that list when the user taps, not when the row was bound.
                    Boolean res = checkServiceStatus(workPlanListFilter.get(position).getId());
                    if (workPlanListFilter.get(position).getType().trim().equals("1") || workPlanListFilter.get(position).getType().trim().equals("4")) {
                        mActivity.setBlankQuery();
                        ((AppConfig) mActivity.getActivity().getApplicationContext()).setUnit(data.getBuildings().get(0).getUnits());
                        // Always opens the first building, at position 0, so this path needs at
                        // least one building. Calling get(0) on an empty list throws
                        // IndexOutOfBoundsException.
                        Intent intent = new Intent(mContext, DailyWorkPlanBuildingActivity.class);
                        intent.putExtra("properties", data);
                        intent.putExtra("position", 0);
                        intent.putExtra("building", data.getBuildings().get(0).getBuilding());
                        intent.putExtra("isManualPickUp", isManualPickup);
                        intent.putExtra("reRoute", res);
                        mContext.startActivity(intent);
                    }
                }
            });
            holderView.mRecyclerView_buildings.setAdapter(mBuildingAdapter);

            // A completed count above 0 shows the "complete" text. Otherwise the "in progress"
            // text is set but shown only when the started count is non-zero. For example,
            // completed 0 and started 2 shows in progress, while completed 0 and started 0 hides
            // the message.
            if (workPlanListFilter.get(position).getRe_route_compeleted_count() > 0) {
                holderView.propertyMsg.setText(mContext.getText(R.string.redundant_route_complete));
                holderView.propertyMsg.setVisibility(View.VISIBLE);
            } else {
                holderView.propertyMsg.setText(mContext.getString(R.string.redundant_route_in_progress));
                if (workPlanListFilter.get(position).getRe_route_started_count() == 0) {
                    holderView.propertyMsg.setVisibility(View.GONE);
                } else {
                    holderView.propertyMsg.setVisibility(View.VISIBLE);
                }
            }
            // The listener is set on every row, with the pending flag false and a task id of -1.
            // Whether the button is visible is decided only in the property branch below.
            holderView.mTextview_btn_view_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The property id is sent under the plain "id" key, next to the Constant keys
                    // for pending and task id.
                    mContext.startActivity(new Intent(mContext, TaskDetailActivity.class)
                            .putExtra(Constant.Companion.getKEY_IS_FOR_PENDING(), false)
                            .putExtra("id", data.getId())
                            .putExtra(Constant.Companion.getKEY_TASK_ID(), -1)
                    );
                }
            });

            // Because && binds tighter than ||, this reads as (exactly one building with an empty
            // name) OR type "4". For example, type "1" with one unnamed building gets the building
            // buttons, and so does type "4" with three named buildings.
            if (workPlanListFilter.get(position).getBuildings().size() == 1 && workPlanListFilter.get(position).getBuildings().get(0).getBuilding().equals("") || workPlanListFilter.get(position).getType().trim().equals("4")) {
                holderView.llBuildingBtns.setVisibility(View.VISIBLE);
                holderView.llPropertyBtns.setVisibility(View.GONE);

                // The button is fully enabled only when isManualPickup is 0. Otherwise every
                // interactive flag is turned off and the text and icon are greyed.
                if (isManualPickup == 0) {
                    holderView.mImageView_manualInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_icon_black, 0, 0, 0);
                    holderView.mImageView_manualInput.setFocusableInTouchMode(true);
                    holderView.mImageView_manualInput.setFocusable(true);
                    holderView.mImageView_manualInput.setClickable(true);
                    holderView.mImageView_manualInput.setActivated(true);
                    holderView.mImageView_manualInput.setEnabled(true);
                    holderView.mImageView_manualInput.setTextColor(mActivity.getActivity().getResources().getColor(R.color.black));
                } else {
                    holderView.mImageView_manualInput.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_login_icon_gray, 0, 0, 0);
                    holderView.mImageView_manualInput.setFocusableInTouchMode(false);
                    holderView.mImageView_manualInput.setFocusable(false);
                    holderView.mImageView_manualInput.setClickable(false);
                    holderView.mImageView_manualInput.setActivated(false);
                    holderView.mImageView_manualInput.setEnabled(false);
                    holderView.mImageView_manualInput.setTextColor(mActivity.getActivity().getResources().getColor(R.color.brownGrey));
                }
                // Walk-through and exception buttons are shown here. The loop further down sets
                // whether walk-through is enabled.
                holderView.mImageView_walkThrough.setVisibility(View.VISIBLE);
                holderView.mImageView_addException.setVisibility(View.VISIBLE);

            } else {
                // Properties that don't meet the building condition get property-level buttons:
                // checkout, service note and view task.
                holderView.llBuildingBtns.setVisibility(View.GONE);
                holderView.llPropertyBtns.setVisibility(View.VISIBLE);
                // PropertyCheckOut 1 shows an active checkout button with a note button. Values 2
                // and 3 show the same greyed checkout with a check icon, no tap action and no note
                // button. Any other value (not checked in) hides both buttons.
                if (data.getPropertyCheckOut() == 1) {
                    holderView.mTextview_btn_service_note.setVisibility(View.VISIBLE);
                    holderView.mTextview_btn_property_checkout.setVisibility(View.VISIBLE);
                    holderView.mTextview_btn_property_checkout.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holderView.mTextview_btn_property_checkout.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

                    // The callback forwards to the fragment listener, and
                    // callCheckoutForThisProperty calls it only when both response codes are
                    // successes.
                    holderView.mTextview_btn_property_checkout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callCheckoutForThisProperty(data, position, new PropertyCheckOutEvent() {
                                @Override
                                public void onPropertyCheckout() {
                                    propertyCheckOutEventFrag.onPropertyCheckoutFrag();
                                }
                            });

                        }
                    });

                    holderView.mTextview_btn_service_note.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // From API 23 on, location permissions are granted at runtime. If
                            // either one is missing, both are requested with request code 101 and
                            // the dialog is not shown, so the user has to tap again after
                            // granting.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED
                                        || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(mActivity.getActivity(), new String[]{
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                                    return;
                                }
                                // Address and city stay as empty strings when the location lookup
                                // returns null or no results. Only the first result is used.
                                LocationService locationService = new LocationService(mContext);
                                List<Address> addresses = locationService.getAddress();
                                String address = "";
                                String city = "";
                                if (addresses != null && addresses.size() > 0) {
                                    address = addresses.get(0).getAddressLine(0);
                                    city = addresses.get(0).getLocality();
                                }
                                // The property id is passed as text by appending it to an empty
                                // string.
                                commonUtils.showAddNoteDialog(true, address, city,
                                        "", null, "optional", 1, mContext, data.getId() + "", 1);
                            } else {
                                // Below API 23, permissions are granted at install time, so the
                                // same lookup and dialog run with no check.
                                LocationService locationService = new LocationService(mContext);
                                List<Address> addresses = locationService.getAddress();
                                String address = "";
                                String city = "";

                                if (addresses != null && addresses.size() > 0) {
                                    address = addresses.get(0).getAddressLine(0);
                                    city = addresses.get(0).getLocality();
                                }
                                commonUtils.showAddNoteDialog(true, address, city,
                                        "", null, "optional", 1, mContext, data.getId() + "", 1);
                            }

                        }
                    });
                } else if (data.getPropertyCheckOut() == 2) {
                    holderView.mTextview_btn_service_note.setVisibility(View.GONE);
                    holderView.mTextview_btn_property_checkout.setVisibility(View.VISIBLE);
                    holderView.mTextview_btn_property_checkout.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_check_build), null, null, null);
                    holderView.mTextview_btn_property_checkout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_color_btn));
                    // The listener is cleared because a recycled holder that last showed a
                    // checkout-1 row would otherwise keep that row's checkout listener.
                    holderView.mTextview_btn_property_checkout.setOnClickListener(null);
                } else if (data.getPropertyCheckOut() == 3) {
                    holderView.mTextview_btn_service_note.setVisibility(View.GONE);
                    holderView.mTextview_btn_property_checkout.setVisibility(View.VISIBLE);
                    holderView.mTextview_btn_property_checkout.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_check_build), null, null, null);
                    holderView.mTextview_btn_property_checkout.setBackgroundColor(mContext.getResources().getColor(R.color.gray_color_btn));
                    // Cleared for the same reason as the value-2 branch, since holders are reused
                    // across rows.
                    holderView.mTextview_btn_property_checkout.setOnClickListener(null);
                } else {
                    // Both buttons are hidden. The checkout listener is not reset, but a hidden
                    // view receives no taps.
                    holderView.mTextview_btn_service_note.setVisibility(View.GONE);
                    holderView.mTextview_btn_property_checkout.setVisibility(View.GONE);
                }
                // Shown only when the property has tasks, for example a task count of 3 shows it
                // and 0 hides it.
                if (data.getTask_count() != 0) {
                    holderView.mTextview_btn_view_task.setVisibility(View.VISIBLE);
                } else {
                    holderView.mTextview_btn_view_task.setVisibility(View.GONE);
                }
            }
            // Each pass overwrites the same button, so the last building's flag decides the
            // result. Flags [0, 1] leave it greyed, and [1, 0] leave it enabled. With no buildings
            // the button keeps whatever state the recycled holder had.
            if (workPlanListFilter.get(position).getBuildings().size() > 0) {
                for (int i = 0; i < workPlanListFilter.get(position).getBuildings().size(); i++) {
                    if (workPlanListFilter.get(position).getBuildings().get(i).getWalkThrough() == 0) {
                        holderView.mImageView_walkThrough.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_walkthrough, 0, 0, 0);
                        holderView.mImageView_walkThrough.setFocusableInTouchMode(true);
                        holderView.mImageView_walkThrough.setFocusable(true);
                        holderView.mImageView_walkThrough.setClickable(true);
                        holderView.mImageView_walkThrough.setActivated(true);
                        holderView.mImageView_walkThrough.setEnabled(true);
                        holderView.mImageView_walkThrough.setTextColor(mActivity.getActivity().getResources().getColor(R.color.black));
                    } else {
                        holderView.mImageView_walkThrough.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_walkthrough_grey, 0, 0, 0);
                        holderView.mImageView_walkThrough.setFocusableInTouchMode(false);
                        holderView.mImageView_walkThrough.setFocusable(false);
                        holderView.mImageView_walkThrough.setClickable(false);
                        holderView.mImageView_walkThrough.setActivated(false);
                        holderView.mImageView_walkThrough.setEnabled(false);
                        holderView.mImageView_walkThrough.setTextColor(mActivity.getActivity().getResources().getColor(R.color.brownGrey));
                    }
                }
            }

            // setOnClickListener marks the view clickable again, so it is setEnabled(false) above
            // that stops a greyed button from firing, because disabled views don't perform clicks.
            holderView.mImageView_manualInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mActivity.setBlankQuery();

                    // The re-route flag is read fresh on each tap, just as in the row-body
                    // handler.
                    Boolean res = checkServiceStatus(workPlanListFilter.get(position).getId());

                    // Sends the property's address parts, id and re-route flag to the keypad
                    // screen. The cast below requires mContext to be an Activity.
                    Intent intent = new Intent(mContext, CustomKeyboardActivity.class);
                    intent.putExtra("add", workPlanListFilter.get(position).getAddress());
                    intent.putExtra("propertyId", workPlanListFilter.get(position).getId());
                    intent.putExtra("city", workPlanListFilter.get(position).getCity());
                    intent.putExtra("name", workPlanListFilter.get(position).getName());
                    intent.putExtra("zip", workPlanListFilter.get(position).getZip());
                    intent.putExtra("state", workPlanListFilter.get(position).getState());
                    intent.putExtra("reRoute", res);
                    ((Activity) mContext).startActivity(intent);
                }
            });
            // Location is written into the lat and lng fields before the call, because
            // callWalkThroughAPI reads those fields rather than taking coordinates as parameters.
            holderView.mImageView_walkThrough.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mActivity.setBlankQuery();
                    LocationService locationService = new LocationService(mContext);
                    lat = locationService.getLatitude();
                    lng = locationService.getLongitude();

                    // Declared final so the retry callback below can capture it. A retry reuses
                    // the flag from the original tap.
                    final Boolean res = checkServiceStatus(workPlanListFilter.get(position).getId());

                    if (commonUtils.isInternetAvailable(mContext)) {
                        // The first building's id is always used, even for properties with several
                        // buildings.
                        callWalkThroughAPI(workPlanListFilter.get(position).getId(),
                                workPlanListFilter.get(position).getBuildings().get(0).getBuildingId(), res);
                    } else {
                        // When offline, a message with a try-again action is shown, and the retry
                        // repeats the same call with the same property and first building.
                        commonUtils.showMessage(mContext, new CommonUtils.TryAgain() {
                            @Override
                            public void tryAgain() {
                                callWalkThroughAPI(workPlanListFilter.get(position).getId(),
                                        workPlanListFilter.get(position).getBuildings().get(0).getBuildingId(), res);
                            }
                        });
                    }
                }
            });
            holderView.mImageView_addException.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commonUtils.isInternetAvailable(mContext)) {
                        // Exactly one building sends that building's id. Zero or several buildings
                        // send the text "0" as the building id.
                        if (workPlanListFilter.get(position).getBuildings().size() == 1) {
                            callReportIssueList(workPlanListFilter.get(position).getId(), workPlanListFilter.get(position).getBuildings().get(0).getBuildingId());
                        } else {
                            callReportIssueList(workPlanListFilter.get(position).getId(), "0");
                        }
                    } else {
                        // The retry re-checks the building count at retry time, using the same
                        // one-building rule as the online path.
                        commonUtils.showMessage(mContext, new CommonUtils.TryAgain() {
                            @Override
                            public void tryAgain() {
                                if (workPlanListFilter.get(position).getBuildings().size() == 1) {
                                    callReportIssueList(workPlanListFilter.get(position).getId(), workPlanListFilter.get(position).getBuildings().get(0).getBuildingId());
                                } else {
                                    callReportIssueList(workPlanListFilter.get(position).getId(), "0");
                                }
                            }
                        });

                    }
                }
            });
        }
    }

    // True when a re-route has been started for the given property.
    private Boolean checkServiceStatus(int id) {
        // Scans the whole service list with no early exit. Any entry whose id matches and whose
        // ReRouteStarted is 1 makes the result true. An empty list gives false. For example,
        // entries (5, 0) and (5, 1) for id 5 give true.
        ArrayList<AssignedPropertyResponse.PropertyList> propertyLists = commonUtils.getServiceList();
        Boolean res = false;
        if (propertyLists.size() > 0) {
            for (int i = 0; i < propertyLists.size(); i++) {
                if (propertyLists.get(i).getId() == id && propertyLists.get(i).getReRouteStarted() == 1) {
                    res = true;
                }
            }
        }
        return res;
    }

    /**
     * Builds a checkout request from the property id, the current latitude and longitude as
     * strings, and an empty reason, then posts it with the bearer token, time zone and app
     * version. The result comes back asynchronously in the callbacks below.
     */
    private void callCheckoutForThisProperty(DailyWorkPlanResponse.Properties data, int position, PropertyCheckOutEvent pCEvent) {
        try {
            // Shown before the request is built. Both onResponse and onFailure hide it.
            commonUtils.showProgress(mContext);
            TaskDetailRequest request = new TaskDetailRequest();

            request.setProperty_id(data.getId());
            LocationService locationService = new LocationService(mContext);
            request.setLatitude(String.valueOf(locationService.getLatitude()));
            request.setLongitude(String.valueOf(locationService.getLongitude()));
            request.setReason("");

            ApiInterface ai = APIClient.getClient().create(ApiInterface.class);
            ai.callPropertyCheckout("Bearer " + commonUtils.getToken(), "application/json",
                    commonUtils.getTimeZone(), ((AppConfig) mActivity.getActivity().getApplicationContext()).getAppVersion(), request).enqueue(new Callback<TaskDetailResponse>() {
                @Override
                public void onResponse(Call<TaskDetailResponse> call, Response<TaskDetailResponse> response) {
                    // Hidden first, so every branch below, including the catch, runs with the
                    // progress indicator gone.
                    commonUtils.hideProgress();
                    try {
                        if (response.body() != null) {
                            // The outer status and the inner response code must both equal the
                            // success code before the toast and listener run. Any other pair of
                            // codes falls through with no message.
                            if (response.body().getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                                if (response.body().getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                                    Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                                    pCEvent.onPropertyCheckout();

                                } else if (response.body().getData().getResponseCode() == 201) {
                                    // Pending tasks block the checkout; show them first
                                    Intent intent = new Intent(mContext, PendingTaskDetailsActivity.class);
                                    // These extras come from the bound row's data, except the
                                    // checkpoint, which comes from this response.
                                    intent.putExtra(Constant.Companion.getKEY_INTENT_PROPERTY_ID(), data.getId());
                                    intent.putExtra(Constant.Companion.getKEY_INTENT_PROPERTY_NAME(), data.getName());
                                    intent.putExtra(Constant.Companion.getKEY_PENDING_TASKS_COUNT(), data.getTaskPending());
                                    intent.putExtra(Constant.Companion.getKEY_TOTAL_TASK_COUNT(), data.getTask_count());
                                    intent.putExtra(Constant.Companion.getKEY_INTENT_CHECKPOINT(), response.body().getData().getCheckPoint());

                                    // If the screen fails to open, the error is only logged and
                                    // the user sees nothing.
                                    try {
                                        mContext.startActivity(intent);
                                    } catch (Exception e) {
                                        Log.e(TAG, "callCheckoutForThisProperty: " + e.getMessage());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null data object, is
                        // logged and its message shown as a long toast.
                        Log.e(TAG, "onResponse: " + e.getMessage());
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<TaskDetailResponse> call, Throwable t) {
                    commonUtils.hideProgress();
                    // Every failure is logged, but only a ConnectException also gets a dialog,
                    // which just dismisses on OK.
                    Log.i("Task Details", "onFailure: " + t.toString());
                    if (t instanceof ConnectException) {
                        Log.i("Task Details", "onFailure: " + t.toString());
                        commonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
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
        } catch (Exception e) {
            Log.e(TAG, "callCheckoutForThisProperty: " + e.getMessage());
        }
    }

    /**
     * Fetches the list of reportable issues and, on success, opens the exception dialog for the
     * given property and building id.
     */
    private void callReportIssueList(final int propertyId, final String buildingId) {
        // This local instance hides the field, so progress is shown and later hidden through this
        // same instance.
        final CommonUtils commonUtils = new CommonUtils(mContext);
        commonUtils.showProgress(mContext);
        ApiInterface ai = APIClient.getClient().create(ApiInterface.class);

        // A separate instance is used only to read the token and time zone for the request
        // headers.
        CommonUtils commonUtils1 = new CommonUtils(mContext);
        ai.callReportIssueAPI("Bearer " + commonUtils1.getToken(), "application/json", commonUtils1.getTimeZone()
                , ((AppConfig) mActivity.getActivity().getApplicationContext()).getAppVersion()
        ).enqueue(new Callback<ReportIssueResponse>() {
            @Override
            public void onResponse(Call<ReportIssueResponse> call, Response<ReportIssueResponse> response) {
                commonUtils.hideProgress();
                ReportIssueResponse reportIssueResponse = response.body();
                if (reportIssueResponse != null) {
                    if (reportIssueResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // The exception dialog opens only when the status and the inner response
                        // code are both the success code. Any other success-status response ends
                        // silently.
                        if (reportIssueResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {

                            commonUtils.showExceptionDialog(propertyId
                                    , buildingId, reportIssueResponse);
                        }
                    } else if (reportIssueResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // On a token-expired status, pressing OK opens the login screen with
                        // NEW_TASK and CLEAR_TASK. That clears the existing back stack, so the
                        // user can't return to this screen.
                        commonUtils.showMessage(reportIssueResponse.getData().getResponsemsg(), "Ok", false, mContext, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent i = new Intent(mContext, LoginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(i);
                                    dialog.dismiss();
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<ReportIssueResponse> call, Throwable t) {

                commonUtils.hideProgress();
                // Only connection failures are reported to the user. Other failures just hide the
                // progress indicator.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    commonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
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

    /**
     * Posts a walk-through using the lat and lng fields, which the click handler must set first.
     * buildingId must be numeric text, because Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    private void callWalkThroughAPI(final int propertyId, final String buildingId, final Boolean res) {
        commonUtils.showProgress1(mContext);
        ApiInterface ai = APIClient.getClient().create(ApiInterface.class);

        WalkThroughRequest request = new WalkThroughRequest();
        // String.valueOf turns the Double into text, for example 0.0 becomes "0.0", and a null
        // Double becomes "null".
        request.setLat(String.valueOf(lat));
        request.setLongitude(String.valueOf(lng));
        request.setPropertyid(propertyId);
        // The building name is sent empty, so the building is identified only by the numeric id
        // set next.
        request.setBuliding("");
        request.setBuildingId(Integer.parseInt(buildingId));
        request.setReRoute(res);
        CommonUtils utils = new CommonUtils(mContext);
        ai.callWalkThrough("Bearer " + utils.getToken(), "application/json", utils.getTimeZone()
                , request, ((AppConfig) mActivity.getActivity().getApplicationContext()).getAppVersion()
        ).enqueue(new Callback<WalkThroughResponse>() {
            @Override
            public void onResponse(Call<WalkThroughResponse> call, Response<WalkThroughResponse> response) {
                // This call pairs showProgress1 with hideProgress1, unlike the other two calls,
                // which use showProgress and hideProgress.
                commonUtils.hideProgress1();
                WalkThroughResponse walkThroughResponse = response.body();
                if (walkThroughResponse != null) {
                    if (walkThroughResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        // Here the inner response code is a string compared with "200" and "201",
                        // unlike the checkout call, which compares integers.
                        if (walkThroughResponse.getData().getResponsecode().equals("200")) {
                            commonUtils.showMessage(walkThroughResponse.getData().getResponsemsg(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        // Pressing OK starts a fresh work-plan screen and finishes
                                        // the current one, which requires mContext to be an
                                        // Activity.
                                        mContext.startActivity(new Intent(mContext, DailyWorkPlanActivity.class));
                                        ((Activity) mContext).finish();
                                    }
                                }
                            });

                        } else if (walkThroughResponse.getData().getResponsecode().equals("201")) {
                            // A "201" result only shows the server's message, and pressing OK
                            // dismisses it without leaving the screen.
                            commonUtils.showMessage(walkThroughResponse.getData().getResponsemsg(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            });

                        }
                    } else if (walkThroughResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // On token expiry, the same login redirect runs as in callReportIssueList,
                        // clearing the back stack.
                        commonUtils.showMessage(walkThroughResponse.getData().getResponsemsg(), "Ok", false, mContext, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Intent i = new Intent(mContext, LoginActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(i);
                                    dialog.dismiss();
                                }
                            }
                        });

                    }
                }
            }

            @Override
            public void onFailure(Call<WalkThroughResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                // Only a ConnectException is shown to the user. Other failures end once progress
                // is hidden.
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    commonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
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

    @Override
    public int getItemCount() {
        // A null filtered list counts as zero rows instead of throwing.
        if (workPlanListFilter != null) {
            return workPlanListFilter.size();
        } else {
            return 0;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Filter runs performFiltering on a worker thread and publishResults on the main
                // thread. The result is built in a local list here; workPlanListFilter, which the
                // main thread binds from, is assigned only in publishResults.
                final String charString = charSequence.toString();
                ArrayList<DailyWorkPlanResponse.Properties> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {
                    // An empty query restores the same list object as workPlanList, not a copy, and
                    // publishes the full list to AppConfig.
                    filteredList = workPlanList;
                    ((AppConfig) mActivity.getActivity().
                            getApplicationContext()).setWorkPlanListFilter(workPlanList);
                } else {
                    // Matching is case-insensitive. A property matches by its own name, or else by
                    // any building name. For example, the query "oak" matches a property named
                    // "Oak Court", and also a property named "Main" that has a building called
                    // "Oakwood".
                    for (DailyWorkPlanResponse.Properties log : workPlanList) {
                        if (log.getName().toLowerCase(Locale.getDefault())
                                .contains(charString.toLowerCase())) {
                            filteredList.add(log);
                        } else {
                            for (int i = 0; i < log.getBuildings().size(); i++) {
                                if (log.getBuildings().get(i).getBuilding().toLowerCase(Locale.getDefault())
                                        .contains(charString.toLowerCase())) {
                                    // Skips adding a property that is already in the list, so a
                                    // property with two matching buildings is listed once.
                                    if (!filteredList.contains(log)) {
                                        filteredList.add(log);
                                    }
                                }
                            }
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // A null value here falls into the else branch below and hides the empty-state
                // views.
                workPlanListFilter = (ArrayList<DailyWorkPlanResponse.Properties>) filterResults.values;
                ((AppConfig) mActivity.getActivity().
                        getApplicationContext()).setWorkPlanListFilter(workPlanListFilter);
                // An empty result shows the no-records text and its container. Any non-empty
                // result hides both.
                if (workPlanListFilter != null && workPlanListFilter.size() == 0) {
                    textView_noRecords.setVisibility(View.VISIBLE);
                    mlinear_layout.setVisibility(View.VISIBLE);
                    textView_noRecords.setText(mContext.getResources().
                            getString(R.string.no_active_log_found));
                } else {
                    textView_noRecords.setVisibility(View.GONE);
                    mlinear_layout.setVisibility(View.GONE);
                }
                // The whole list object has been replaced, so every row is rebound rather than
                // updating only changed items.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Links a checkout tap to its server response, so the fragment is told only after a confirmed
     * checkout.
     */
    interface PropertyCheckOutEvent {
        void onPropertyCheckout();
    }

    /**
     * Used as the log tag in the checkout call's log lines.
     */
    private static final String TAG = DailyWorkPlanAdapter.class.getSimpleName();

    /**
     * Looks up all the row's views once when the row is inflated, so onBindViewHolder only sets
     * values and listeners.
     */
    public class LogSheetHolderView extends RecyclerView.ViewHolder {
        /**
         * Despite their names, all five are TextViews, and onBindViewHolder sets their icons as
         * compound drawables.
         */
        TextView mTextView_name,
                mTextView_address,
                mImageView_manualInput,
                mImageView_walkThrough,
                mImageView_addException;
        RecyclerView mRecyclerView_buildings;
        RelativeLayout mRelativeLayoutParent;
        TextView propertyMsg;
        /**
         * Only one of these two button groups is shown per row, chosen by the building condition
         * in onBindViewHolder.
         */
        LinearLayout llBuildingBtns, llPropertyBtns;
        TextView mTextview_btn_view_task, mTextview_btn_property_checkout, mTextview_btn_service_note;


        public LogSheetHolderView(View itemView) {
            super(itemView);

            // The ids must exist in activity_addnotes_row. Otherwise findViewById returns null and
            // binding fails when it first uses that view.
            mTextView_name = itemView.findViewById(R.id.textViewBuildingName);
            mRecyclerView_buildings = itemView.findViewById(R.id.recyclerview_unit);
            mTextView_address = itemView.findViewById(R.id.textViewAddress);
            mImageView_manualInput = itemView.findViewById(R.id.imageView_manual_input);
            mImageView_walkThrough = itemView.findViewById(R.id.imageView_walk_through);
            mImageView_addException = itemView.findViewById(R.id.imageView_add_exception);
            mRelativeLayoutParent = itemView.findViewById(R.id.parent_rl);
            propertyMsg = itemView.findViewById(R.id.propertyMsg);
            llBuildingBtns = itemView.findViewById(R.id.llBuildingBtns);
            llPropertyBtns = itemView.findViewById(R.id.llPropertyBtns);
            mTextview_btn_view_task = itemView.findViewById(R.id.mTextview_btn_view_task);
            mTextview_btn_property_checkout = itemView.findViewById(R.id.mTextview_btn_property_checkout);
            mTextview_btn_service_note = itemView.findViewById(R.id.mTextview_btn_service_note);
        }
    }
}
