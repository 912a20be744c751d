/*
 * Shows the units of a daily work plan as rows, filters them by unit number, and sends pickup and
 * violation requests for a chosen unit. The constructor and setList point both lists at the same
 * list. The filter then replaces unit_list_filter with a narrower list. Binding, counting and
 * every click handler read from unit_list_filter by position. Pick and violation clicks first
 * check connectivity, then build a request with fresh coordinates from LocationService and send it
 * through Retrofit. The callbacks hide the progress view, show the server message, mark a
 * picked-up unit and rebind the rows, or send the user to login when the token has expired.
 */
package com.elvetor.trashscan.ui.dailyworkplan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.checkpoint.CheckPointActivity;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanBuildingActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.pickup.model.PickUpRequest;
import com.elvetor.trashscan.ui.pickup.model.PickUpResponse;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocationService;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As a LocationListener it keeps lat and lng current between requests. Each API call still
 * re-reads coordinates from LocationService just before it builds the request body.
 */
public class DailyWorkPlanAdapter_Unit extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements LocationListener, Filterable {

    private static final String TAG = DailyWorkPlanAdapter_Unit.class.getSimpleName();
    /**
     * Full, unfiltered list and the source that filtering reads from; right after construction or
     * setList it is the same reference as unit_list_filter.
     */
    List<DailyWorkPlanResponse.Unit> unit_list = new ArrayList<>();
    // Units currently shown after filtering by unit number
    List<DailyWorkPlanResponse.Unit> unit_list_filter = new ArrayList<>();

    /**
     * Last known coordinates, starting at 0.0. They are overwritten by onLocationChanged and by
     * each pickup or violation call just before the request is built.
     */
    Double lat = 0.0, lng = 0.0;
    Context mContext;
    public notifyDailyData notifyDaily;
    private LinearLayoutManager layoutManager;
    private RecyclerView.ViewHolder mHolder;
    private TextView textViewNoUnits;
    private DailyWorkPlanBuildingActivity mActivity;
    private CommonUtils commonUtils;
    private DailyWorkPlanResponse.Properties mProperties;
    /**
     * When 0, the pick button is enabled on rows not yet picked up; any other value greys it out
     * and disables it.
     */
    private int isManualPickUp;
    /**
     * Forwarded both as the reRoute flag of the pickup request and as the "reRouteStatus" extra
     * when a checkpoint scan is opened.
     */
    private Boolean reRouteStatus;

    /**
     * Both lists take the same reference, so the rows start unfiltered and show every unit passed
     * in.
     */
    public DailyWorkPlanAdapter_Unit(TextView textViewNoUnits, DailyWorkPlanResponse.Properties properties, Boolean reRouteStatus, Context con, List<DailyWorkPlanResponse.Unit> unit, DailyWorkPlanBuildingActivity activity, notifyDailyData notifyDaily, int isManualPickUp) {
        this.mContext = con;
        this.unit_list = unit;
        this.unit_list_filter = unit;
        this.notifyDaily = notifyDaily;
        this.textViewNoUnits = textViewNoUnits;
        this.mActivity = activity;
        commonUtils = new CommonUtils(mContext);
        this.mProperties = properties;
        this.isManualPickUp = isManualPickUp;
        this.reRouteStatus = reRouteStatus;
    }

    /**
     * Replaces both lists, so the rows, which are bound and counted from unit_list_filter, show
     * the new units.
     */
    public void setList(List<DailyWorkPlanResponse.Unit> mUunitList) {
        this.unit_list = mUunitList;
        this.unit_list_filter = mUunitList;
        notifyDataSetChanged();
    }

    /**
     * A new Filter is built on each call. Android runs performFiltering on a worker thread and
     * publishResults on the UI thread, so the lists are only swapped on the UI thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<DailyWorkPlanResponse.Unit> filteredList = new ArrayList<>();
                // An empty query hands back unit_list itself rather than a copy, which restores
                // every row.
                if (charString.isEmpty()) {
                    filteredList = unit_list;
                } else {
                    // Both sides are lowercased before contains, so the query "2b" matches the
                    // unit numbers "12B" and "2b-3" but not "21".
                    for (DailyWorkPlanResponse.Unit row : unit_list) {
                        // match on unit number, ignoring case
                        if (row.getUnitNumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast expects an ArrayList. For an empty query the values are unit_list
                // itself, so whatever list was passed to the constructor or to setList reaches
                // this cast.
                unit_list_filter = (ArrayList<DailyWorkPlanResponse.Unit>) filterResults.values;
                // Shows the "no units" label only when nothing matches, so the label follows each
                // filter result.
                if (unit_list_filter.size() == 0) {
                    textViewNoUnits.setVisibility(View.VISIBLE);
                } else {
                    textViewNoUnits.setVisibility(View.GONE);
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_* attributes on the row layout's root are not applied when
        // it is inflated.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_daily_work_plan_row, null);
        return new LogSheetHolderView(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Positions index the filtered list, so row position 0 is the first match, not the first
        // unit of the plan.
        DailyWorkPlanResponse.Unit data = unit_list_filter.get(position);
        if (viewHolder instanceof LogSheetHolderView) {

            mHolder = viewHolder;
            LogSheetHolderView holderView = (LogSheetHolderView) viewHolder;
            holderView.mTextView_unit.setText(String.valueOf(data.getUnitNumber()));
            // A pickup value of 0 means the unit is not yet picked up. Then pick follows
            // isManualPickUp, and violation and note are enabled. Any other value greys out pick
            // and note, leaves violation enabled, and switches the check icon to its assigned
            // form.
            if (data.getPickup() == 0) {
                if (isManualPickUp == 0) {
                    holderView.mImageView_pick.setFocusableInTouchMode(true);
                    holderView.mImageView_pick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pickup_icon, 0, 0, 0);
                    holderView.mImageView_pick.setTextColor(mActivity.getResources().getColor(R.color.black));
                    holderView.mImageView_pick.setEnabled(true);
                } else {
                    holderView.mImageView_pick.setFocusableInTouchMode(false);
                    holderView.mImageView_pick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pickup_icon_grey, 0, 0, 0);
                    holderView.mImageView_pick.setTextColor(mActivity.getResources().getColor(R.color.brownGrey));
                    holderView.mImageView_pick.setEnabled(false);
                }
                holderView.mImageView_pickUp.setBackgroundResource(R.drawable.ic_check_black_icon);
                holderView.mImageView_violation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_violation_icon___active, 0, 0, 0);
                holderView.mImageView_violation.setTextColor(mActivity.getResources().getColor(R.color.black));
                holderView.mImageView_violation.setEnabled(true);
                holderView.mImageView_note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_notes_icon, 0, 0, 0);
                holderView.mImageView_note.setTextColor(mActivity.getResources().getColor(R.color.black));
                holderView.mImageView_note.setEnabled(true);

            } else {
                holderView.mImageView_pickUp.setBackgroundResource(R.drawable.ic_check_assigned);
                holderView.mImageView_violation.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_violation_icon___active, 0, 0, 0);
                holderView.mImageView_violation.setTextColor(mActivity.getResources().getColor(R.color.black));
                holderView.mImageView_violation.setEnabled(true);
                holderView.mImageView_pick.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pickup_icon_grey, 0, 0, 0);
                holderView.mImageView_pick.setTextColor(mActivity.getResources().getColor(R.color.brownGrey));
                holderView.mImageView_pick.setEnabled(false);
                holderView.mImageView_note.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_notes_grey, 0, 0, 0);
                holderView.mImageView_note.setTextColor(mActivity.getResources().getColor(R.color.brownGrey));
                holderView.mImageView_note.setEnabled(false);
            }

            // Checkpoint rows replace pick and note with scan and the address. This block runs
            // after the pickup block, so a checkpoint's status decides the check icon and
            // overrides the one set from its pickup value. When status is true the scan is greyed
            // out and disabled.
            if (data.getType().equals("routeCheckPoint")) {
                holderView.mImageView_pick.setVisibility(View.GONE);
                holderView.mImageView_violation.setVisibility(View.VISIBLE);
                holderView.mImageView_note.setVisibility(View.GONE);
                holderView.imageView_scan.setVisibility(View.VISIBLE);
                holderView.mTextView_address.setVisibility(View.VISIBLE);
                holderView.mTextView_address.setText(data.getAddress1());
                if (data.isStatus()) {
                    holderView.imageView_scan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scan_gray, 0, 0, 0);
                    holderView.imageView_scan.setTextColor(mActivity.getResources().getColor(R.color.brownGrey));
                    holderView.mImageView_pickUp.setBackgroundResource(R.drawable.ic_check_assigned);
                    holderView.imageView_scan.setEnabled(false);
                } else {
                    holderView.imageView_scan.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_scan_black, 0, 0, 0);
                    holderView.imageView_scan.setTextColor(mActivity.getResources().getColor(R.color.black));
                    holderView.mImageView_pickUp.setBackgroundResource(R.drawable.ic_check_black_icon);
                    holderView.imageView_scan.setEnabled(true);
                }
            } else {
                holderView.mImageView_pick.setVisibility(View.VISIBLE);
                holderView.mImageView_violation.setVisibility(View.VISIBLE);
                holderView.mImageView_note.setVisibility(View.VISIBLE);
                holderView.imageView_scan.setVisibility(View.GONE);
                holderView.mTextView_address.setVisibility(View.GONE);
            }
            // The unit is looked up again in unit_list_filter when the click happens. A null or
            // empty barcode makes the click do nothing.
            holderView.mImageView_pick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (unit_list_filter.get(position).getBarcodeId() != null && !unit_list_filter.get(position).getBarcodeId().isEmpty()) {
                        CallApi(unit_list_filter.get(position).getBarcodeId(), position);
                    }
                }
            });

            holderView.mImageView_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the note dialog with the unit's two address lines, its number as text
                    // and its barcode, then asks the activity to clear the search query.
                    new CommonUtils(mContext).showAddNoteDialog(false, unit_list_filter.get(position).getAddress1(), unit_list_filter.get(position).getAddress2(), unit_list_filter.get(position).getUnitNumber() + "", unit_list_filter.get(position).getBarcodeId(), "madatory", 1, mContext, "0", 0);
                    mActivity.setBlankQuery();
                }
            });
            holderView.mImageView_violation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires a barcode and sends type 1 for route checkpoints and 0 for other
                    // units. The query is cleared by the line after this block even when no
                    // barcode exists and no request is sent.
                    if (unit_list_filter.get(position).getBarcodeId() != null && !unit_list_filter.get(position).getBarcodeId().isEmpty()) {

                        Log.d("Position:", position+"");
                        Log.d("Filter Position:", unit_list_filter.get(position).getUnitNumber()+"");

                        if (data.getType().equals("routeCheckPoint")){
                            CallApiViolation(unit_list_filter.get(position).getBarcodeId(), 1);
                        } else {
                            CallApiViolation(unit_list_filter.get(position).getBarcodeId(), 0);
                        }
                    }
                    mActivity.setBlankQuery();
                }
            });

            holderView.imageView_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A checkpoint that is already done can't be scanned again
                    if (!data.isStatus()) {
                        // Resets the scan position, scan status and barcode held through
                        // CommonUtils before launching the checkpoint screen.
                        commonUtils.setPos(-1);
                        commonUtils.setScanStatus(false);
                        commonUtils.setBarCode("");
                        Intent intent = new Intent(mContext, CheckPointActivity.class);
                        // The position passed is the row's index in the filtered list, together
                        // with the current reRouteStatus.
                        intent.putExtra("pos", position);
                        intent.putExtra("reRouteStatus",reRouteStatus);

                        mContext.startActivity(intent);
                    }
                }
            });


        }
    }

    /**
     * Sends at once when online. When offline, the retry action shown in the message calls
     * CallViolationApi directly and does not check connectivity again.
     */
    private void CallApiViolation(String barcode_id, int type) {
        if (commonUtils.isInternetAvailable(mContext)) {
            CallViolationApi(barcode_id, type);
        } else {
            commonUtils.showMessage(mContext, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    CallViolationApi(barcode_id, type);
                }
            });
        }

    }

    /**
     * Coordinates are read fresh and sent as strings, so a latitude of 40.5 becomes "40.5". The
     * request carries the bearer token, a JSON content type, the device time zone and the app
     * version read from AppConfig. This means the activity's application context must be an
     * AppConfig.
     */
    private void CallViolationApi(String barcode_id, int type) {
        LocationService gps = new LocationService(mContext);
        lat = gps.getLatitude();
        lng = gps.getLongitude();
        commonUtils.showProgress1(mContext);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        ViolationRequest violationRequest = new ViolationRequest();
        violationRequest.setBarcodeId(barcode_id);
        violationRequest.setLat(String.valueOf(lat));
        violationRequest.setLng(String.valueOf(lng));
        violationRequest.setType(type);
        CommonUtils utils = new CommonUtils(mContext);
        Call<ViolationResponse> call = apiInterface.callViolation("Bearer " + utils.getToken(), "application/json", violationRequest, utils.getTimeZone(), ((AppConfig) mActivity.getApplicationContext()).getAppVersion());

        call.enqueue(new Callback<ViolationResponse>() {
            @Override
            public void onResponse(Call<ViolationResponse> call, Response<ViolationResponse> response) {
                // The progress view is hidden before any branch runs, so it is dismissed whatever
                // the response holds. Retrofit returns a null body for non-2xx responses, and in
                // that case nothing more is shown.
                commonUtils.hideProgress1();
                ViolationResponse responseModel = response.body();
                if (responseModel != null) {
                    // Two codes must both equal SUCCESS_CODE before the violation dialog is shown:
                    // the outer status and the inner responsecode. When the status succeeds but
                    // the inner code does not, the server's message is shown with an OK button.
                    if (responseModel.getStatus() == Constant.Companion.getSUCCESS_CODE()) {

                        if (responseModel.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // This casts mContext to Activity, so the adapter must be built with
                            // an Activity context for this path.
                            commonUtils.showViolationDialog(type,response.body(), barcode_id, (Activity) mContext, null, null);
                        } else {
                            commonUtils.showMessage(responseModel.getData().getReponsemsg(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            });
                        }

                    } else if (responseModel.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // On token expiry, pressing OK opens LoginActivity with NEW_TASK and
                        // CLEAR_TASK. These flags drop the activities already in the task, so the
                        // user cannot go back into the plan.
                        commonUtils.showMessage(responseModel.getData().getReponsemsg(), "Ok", false, mContext, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(intent);
                                    dialogInterface.dismiss();
                                }
                            }
                        });


                    }

                }
            }

            @Override
            public void onFailure(Call<ViolationResponse> call, Throwable t) {
                commonUtils.hideProgress1();
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    commonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        if (unit_list_filter != null) {
            Log.i(TAG, "getItemCount: " + unit_list_filter.size());
            return unit_list_filter.size();
        }

        return 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i(TAG, "onLocationChanged: " + location.getLatitude() + " " + location.getLongitude());
        lat = location.getLatitude();
        lng = location.getLongitude();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Pick, note, violation and scan are TextViews that act as buttons through a leading compound
     * drawable, a text color and their enabled state. mImageView_pickUp is the check icon whose
     * background marks whether the unit is done.
     */
    public class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView mTextView_unit;
        TextView mTextView_address;
        ImageView mImageView_pickUp;
        TextView mImageView_pick, mImageView_note, mImageView_violation, imageView_scan;

        public LogSheetHolderView(View itemView) {
            super(itemView);
            mTextView_unit = itemView.findViewById(R.id.textView_unit);
            mTextView_address = itemView.findViewById(R.id.textViewAddress);
            mImageView_pickUp = itemView.findViewById(R.id.imageView_pickup);
            mImageView_pick = itemView.findViewById(R.id.imageView_pick);
            mImageView_note = itemView.findViewById(R.id.imageView_note);
            mImageView_violation = itemView.findViewById(R.id.imageView_daily_voilation);
            imageView_scan = itemView.findViewById(R.id.imageView_scan);
        }
    }

    /**
     * Callback type for the object handed to the constructor, which is stored in the public
     * notifyDaily field.
     */
    public interface notifyDailyData {
        void notifyDaily();
    }

    /**
     * Uses the same connectivity pattern as the violation path. It passes the adapter's
     * reRouteStatus both on the direct call and on the retry.
     */
    public void CallApi(String barcode_id, int position) {
        if (commonUtils.isInternetAvailable(mContext)) {
            CallPickUpApi(barcode_id, position, reRouteStatus);
        } else {
            commonUtils.showMessage(mContext, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    CallPickUpApi(barcode_id, position, reRouteStatus);
                }
            });
        }

    }

    /**
     * Works like CallViolationApi but uses showProgress and hideProgress instead of the "1"
     * variants, and also sets the reRoute flag on the request. The position refers to
     * unit_list_filter at the time of the click.
     */
    private void CallPickUpApi(String barcode_id, final int position, Boolean reRouteStatus) {
        LocationService gps = new LocationService(mContext);
        lat = gps.getLatitude();
        lng = gps.getLongitude();

        commonUtils.showProgress(mContext);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        PickUpRequest pickUpRequest = new PickUpRequest();
        pickUpRequest.setBarcodeId(barcode_id);
        pickUpRequest.setLat(String.valueOf(lat));
        pickUpRequest.setLng(String.valueOf(lng));
        pickUpRequest.setReRoute(reRouteStatus);
        CommonUtils utils = new CommonUtils(mContext);
        Call<PickUpResponse> call = apiInterface.callPickUp("Bearer " + utils.getToken(), "application/json", pickUpRequest, utils.getTimeZone(), ((AppConfig) mActivity.getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<PickUpResponse>() {
            @Override
            public void onResponse(Call<PickUpResponse> call, Response<PickUpResponse> response) {

                commonUtils.hideProgress();
                PickUpResponse responseModel = response.body();
                if (responseModel != null) {
                    if (responseModel.getStatus() == Constant.Companion.getSUCCESS_CODE()) {

                        if (responseModel.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // The filtered list holds the same unit objects as unit_list, so
                            // setting pickup to 1 here also marks the unit in the full list. The
                            // rebind then greys out pick and note and switches the check icon.
                            unit_list_filter.get(position).setPickup(1);
                            notifyDataSetChanged();
                            Toast.makeText(mContext, responseModel.getData().getReponsemsg(), Toast.LENGTH_LONG).show();

                        } else if (responseModel.getData().getResponsecode() == 201) {
                            Toast.makeText(mContext, responseModel.getData().getReponsemsg(), Toast.LENGTH_LONG).show();

                        } else {
                            // Any other response code shows the server message in a dialog with a
                            // single OK button that just dismisses it.
                            commonUtils.showMessage(responseModel.getData().getReponsemsg(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        dialogInterface.dismiss();
                                    }
                                }
                            });
                        }

                    } else if (responseModel.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        commonUtils.hideProgress();
                        commonUtils.showMessage(responseModel.getData().getReponsemsg(), "Ok", false, mContext, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    Intent intent = new Intent(mContext, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    mContext.startActivity(intent);
                                    dialogInterface.dismiss();
                                }
                            }
                        });


                    }

                }

            }

            @Override
            public void onFailure(Call<PickUpResponse> call, Throwable t) {
                // As in the violation path, any failure hides the progress view, but only a
                // ConnectException shows its text in a dialog.
                commonUtils.hideProgress();
                if (t instanceof ConnectException) {
                    Log.i("Login", "onFailure: " + t.toString());
                    commonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                dialogInterface.dismiss();
                            }
                        }
                    });
                }

            }
        });


    }


}
