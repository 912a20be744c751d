/*
 * Turns activity log records into list rows. Each row shows a time, a main line, a status label
 * and, for records that allow it, a rollback button. onBindViewHolder chooses the main line from
 * the record. A complete address can come with building and unit lines that depend on the property
 * type. Other records get a grey note address, a clock or rollback message with the created date,
 * or a "not available" text. Tapping rollback asks for confirmation, and offers a retry if there
 * is no connection, before callRollbackService posts the request. A successful reply edits the
 * shared record list in place and redraws all rows.
 */
package com.elvetor.trashscan.ui.active.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.ui.rollback.model.RollbackReq;
import com.elvetor.trashscan.ui.rollback.model.RollbackResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocationService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    ArrayList<ActiveLogResponse.Records> logItemList = new ArrayList<>();
    private String activityName;
    boolean isBottomSheet = false;
    /**
     * These codes are compared, case-insensitively, with the record's trimmed property type to
     * pick the building and unit layout in onBindViewHolder.
     */
    private static final String SINGLE_FAMALY_HOME = "1";
    private static final String GARDEN_STYLE_APARTMENT = "2";
    private static final String HIGH_RISE_APARTMENT = "3";
    private static final String TOWN_HOME = "4";

    /**
     * The record list is kept as given, not copied, so the rollback reply handler changes records
     * in the caller's list too.
     */
    public LogSheetAdapter(Context mContext, ArrayList<ActiveLogResponse.Records> itemList, RecyclerView recyclerView, boolean isBottomSheet, String mActivity) {
        this.mContext = mContext;
        this.logItemList = itemList;
        this.isBottomSheet = isBottomSheet;
        this.activityName = mActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_log_row, null);
        return new LogSheetHolderView(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final ActiveLogResponse.Records data = logItemList.get(position);
        if (holder instanceof LogSheetHolderView) {
            LogSheetHolderView mLogSheetHolderView = (LogSheetHolderView) holder;

            // A stamp in the form yyyy-MM-dd HH:mm:ss is shown as MM/dd/yyyy, hh:mm a. For
            // example, a time of 14:05:00 becomes 02:05 plus the PM marker, after the date and a
            // comma.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy, hh:mm a");


            Date createdDate = null;
            Date updatedDate = null;
            try {
                // The updated time is parsed first. If it fails, the exception skips the created
                // parse, so createdDate stays null and the raw created text is shown even when it
                // was valid.
                updatedDate = inputFormat.parse(data.getUpdatedAt());
                createdDate = inputFormat.parse(data.getCreatedAt());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // A time in another form is shown as the server sent it.
            String updatedTime = updatedDate == null ? data.getUpdatedAt() : outputFormat.format(updatedDate);


            String createdTime = createdDate == null ? data.getCreatedAt() : outputFormat.format(createdDate);
            // The date and time in createdTime are split at the first comma. Element 0 is the
            // MM/dd/yyyy part when parsing worked, or the raw text up to its first comma when it
            // did not. The clock and rollback messages below use it.
            String[] parsetimedate = createdTime.split(",");

            // Any lowercase "am" or "pm" anywhere in the text becomes uppercase, including inside
            // raw text that was never parsed.
            String updatedTimeText = updatedTime.replace("am", "AM").replace("pm", "PM");

            String createdTimeText = createdTime.replace("am", "AM").replace("pm", "PM");

            ((LogSheetHolderView) holder).mTextView_time.setText(updatedTimeText);
            // Building and unit lines stay hidden unless the row's branch below shows them, so a
            // reused holder keeps none of an earlier row's lines.
            mLogSheetHolderView.mTextView_building.setVisibility(View.INVISIBLE);
            mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.INVISIBLE);


            // This branch runs only when name, property address, state, city and zip are all
            // non-null and non-empty.
            if (data.getName() != null && !data.getName().isEmpty() &&
                    data.getPropertyAddress() != null && !data.getPropertyAddress().isEmpty() &&
                    data.getState() != null && !data.getState().isEmpty()  &&
                    data.getCity() != null && !data.getCity().isEmpty() &&
                    data.getZip() != null && !data.getZip().isEmpty()) {
                mLogSheetHolderView.address.setVisibility(View.VISIBLE);
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.black));
                mLogSheetHolderView.address.setTextSize(16);
                mLogSheetHolderView.address.setMaxLines(2);
                // The main line joins the five parts as "name, property address, city, state, zip"
                // in black, 16 size, on up to two lines.
                mLogSheetHolderView.address.setText(data.getName() +  ", " + data.getPropertyAddress() + ", " + data.getCity() + ", " + data.getState() + ", " + data.getZip());
                // A note record with a blank unit replaces that full address with "address1,
                // address2" in grey on one line, and hides the building and unit lines.
                if (data.getAction().trim().equals("Note Added") && data.getUnitNumber().trim().equals("")) {
                    mLogSheetHolderView.address.setText(data.getAddress1() + ", " + data.getAddress2());
                    mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                    mLogSheetHolderView.address.setTextSize(14);
                    mLogSheetHolderView.address.setMaxLines(1);
                    mLogSheetHolderView.mTextView_building.setVisibility(View.INVISIBLE);
                    mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.INVISIBLE);
                } else {
                    // The layout depends on the property type. Any other value leaves the building
                    // and unit views hidden.
                    if (data.getPropertyType().trim().equalsIgnoreCase(SINGLE_FAMALY_HOME)) {
                        mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.VISIBLE);
                        mLogSheetHolderView.mTextView_building.setVisibility(View.GONE);
                        mLogSheetHolderView.mTextView_floor_unit.setText(data.getUnitNumber());
                    } else if (data.getPropertyType().trim().equalsIgnoreCase(GARDEN_STYLE_APARTMENT)
                            || data.getPropertyType().trim().equalsIgnoreCase(HIGH_RISE_APARTMENT)) {
                        mLogSheetHolderView.mTextView_building.setVisibility(View.VISIBLE);
                        mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.VISIBLE);
                        // The building line shows the building alone when address1 is empty, and
                        // "building, address1" otherwise.
                        if (data.getAddress1().equals(""))
                            mLogSheetHolderView.mTextView_building.setText(data.getBuilding());
                        else
                            mLogSheetHolderView.mTextView_building.setText(data.getBuilding() + ", " + data.getAddress1());
                        // The floor is appended only when present. For example, unit "12" and
                        // floor "3" give "12, Floor: 3".
                        if (data.getFloor().equals(""))
                            mLogSheetHolderView.mTextView_floor_unit.setText(data.getUnitNumber());
                        else
                            mLogSheetHolderView.mTextView_floor_unit.setText(data.getUnitNumber() + ", Floor: " + data.getFloor());
                    } else if (data.getPropertyType().trim().equalsIgnoreCase(TOWN_HOME)) {
                        mLogSheetHolderView.mTextView_building.setVisibility(View.VISIBLE);
                        mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.VISIBLE);
                        // For a town home the building line carries address1 instead of a building
                        // name.
                        mLogSheetHolderView.mTextView_building.setText(data.getAddress1());
                        if (data.getFloor().equals(""))
                            mLogSheetHolderView.mTextView_floor_unit.setText(data.getUnitNumber());
                        else
                            mLogSheetHolderView.mTextView_floor_unit.setText(data.getUnitNumber() + ", Floor: " + data.getFloor());
                    }
                }
                }

            else if (data.getAction().trim().equals("Note Added") && data.getUnitNumber().trim().equals("")) {
                mLogSheetHolderView.address.setText(data.getAddress1() + ", " + data.getAddress2());
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.text_grey));
                mLogSheetHolderView.address.setTextSize(14);
                mLogSheetHolderView.address.setMaxLines(1);
                mLogSheetHolderView.mTextView_building.setVisibility(View.INVISIBLE);
                mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.INVISIBLE);
            } else if (data.getAction().trim().equals("Clock-Out Done.")) {
                // Without a complete address, clock and rollback actions show a message with the
                // date part of the created time. They also swap the time line from the updated
                // time to the created time.
                mLogSheetHolderView.address.setVisibility(View.VISIBLE);
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.black));
                mLogSheetHolderView.address.setTextSize(16);
                mLogSheetHolderView.address.setMaxLines(2);
                mLogSheetHolderView.address.setText(mContext.getString(R.string.clock_out_at) + " " + parsetimedate[0] + ".");
                mLogSheetHolderView.mTextView_time.setText(createdTimeText);
            } else if (data.getAction().trim().equals("Clock-In Done.")) {
                mLogSheetHolderView.address.setVisibility(View.VISIBLE);
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.black));
                mLogSheetHolderView.address.setTextSize(16);
                mLogSheetHolderView.address.setMaxLines(2);
                mLogSheetHolderView.address.setText(mContext.getString(R.string.clock_in_at) + " " + parsetimedate[0] + ".");
                mLogSheetHolderView.mTextView_time.setText(createdTimeText);
            } else if (data.getAction().trim().equals("Check-out rolled-back")) {
                mLogSheetHolderView.address.setVisibility(View.VISIBLE);
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.black));
                mLogSheetHolderView.address.setTextSize(16);
                mLogSheetHolderView.address.setMaxLines(2);
                mLogSheetHolderView.address.setText(mContext.getString(R.string.clock_out_rolled_back_at) + " " + parsetimedate[0] + ".");
                mLogSheetHolderView.mTextView_time.setText(createdTimeText);
            } else if (data.getAction().trim().equals("Check-in rolled-back")) {
                mLogSheetHolderView.address.setVisibility(View.VISIBLE);
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.black));
                mLogSheetHolderView.address.setTextSize(16);
                mLogSheetHolderView.address.setMaxLines(2);
                mLogSheetHolderView.address.setText(mContext.getString(R.string.clock_in_rolled_back_at) + " " + parsetimedate[0] + ".");
                mLogSheetHolderView.mTextView_time.setText(createdTimeText);
            }
            else {
                // Any other action without a complete address shows the not-available text.
                mLogSheetHolderView.address.setVisibility(View.VISIBLE);
                mLogSheetHolderView.address.setTextColor(mContext.getResources().getColor(R.color.black));
                mLogSheetHolderView.address.setTextSize(16);
                mLogSheetHolderView.address.setMaxLines(2);
                mLogSheetHolderView.address.setText(R.string.not_available);
            }

            // The status label comes from the activity type and rollback type, whatever branch set
            // the main line.
            mLogSheetHolderView.textview_status.setText(CommonUtils.getActionName(mContext, data.getActivityType(), data.getRollbackType()));

            // When both unit and floor are empty the unit line is removed from the layout,
            // overriding any branch above that showed it.
            if (data.getUnitNumber().equals("") && data.getFloor().equals("")) {
                mLogSheetHolderView.mTextView_floor_unit.setVisibility(View.GONE);
            }

            // A new click listener is set on each bind. It captures this row's record, holder and
            // position.
            mLogSheetHolderView.mImageView_rollback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CommonUtils commonUtils = new CommonUtils(mContext);
                    // This dialog asks the user to confirm the rollback. Only the positive button
                    // leads to a request.
                    commonUtils.showMessage(
                            mContext.getResources().getString(R.string.are_you_want_to_revoke_this_activity),
                            mContext.getResources().getString(R.string.ok), true,
                            mContext, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            // When online the request goes out at once. When
                                            // offline a retry prompt appears, and its retry sends
                                            // the same request. The confirmation dialog is closed
                                            // in both cases.
                                            if (commonUtils.isInternetAvailable(mContext)) {
                                                callRollbackService(data.getActivityId(), holder, data, position);
                                            } else {
                                                commonUtils.showMessage(mContext, new CommonUtils.TryAgain() {
                                                    @Override
                                                    public void tryAgain() {
                                                        callRollbackService(data.getActivityId(),holder, data, position);
                                                    }
                                                });
                                            }
                                            dialog.dismiss();
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            dialog.dismiss();
                                            break;

                                    }
                                }
                            });

                }
            });
            // The rollback button is shown only when the record's flag equals 1. A successful
            // rollback sets the flag to 0, which hides the button at the next redraw.
            if (data.getIsRollback() == 1)

            {
                mLogSheetHolderView.mImageView_rollback.setVisibility(View.VISIBLE);
            } else

            {
                mLogSheetHolderView.mImageView_rollback.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (logItemList != null) {
            return logItemList.size();
        }
        return 0;
    }

    /**
     * Holds the row's views so that binding does not have to look them up again.
     */
    public class LogSheetHolderView extends RecyclerView.ViewHolder {
        TextView address, textview_status, mTextView_time, mTextView_building, mTextView_floor_unit;
        ImageView mImageView_rollback;

        public LogSheetHolderView(View view) {
            super(view);

            address = view.findViewById(R.id.textView_address);
            textview_status = view.findViewById(R.id.textview_status);
            mImageView_rollback = view.findViewById(R.id.imageView_rollback);
            mTextView_time = view.findViewById(R.id.textview_time);
            mTextView_building = view.findViewById(R.id.textView_building);
            mTextView_floor_unit = view.findViewById(R.id.textView_unit_floor);
        }
    }

    /**
     * Sends the rollback for one activity with the current location, bearer token, time zone and
     * app version. A progress indicator stays up until a response or a failure arrives.
     */
    public void callRollbackService(int activityId,
    final RecyclerView.ViewHolder holder,
    final ActiveLogResponse.Records data,
                                    int position){
        final CommonUtils commonUtils = new CommonUtils(mContext);
        commonUtils.showProgress(mContext);
        // The location is read when the request is built, and both coordinates are sent as text.
        LocationService locationService = new LocationService(mContext);
        String currentLongitude = String.valueOf(locationService.getLongitude());
        String currentLatitude = String.valueOf(locationService.getLatitude());

        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        RollbackReq rollbackReq = new RollbackReq();
        rollbackReq.setActivity_id(String.valueOf(activityId));
        rollbackReq.setLat(currentLatitude);
        rollbackReq.setLng(currentLongitude);
        final CommonUtils utils = new CommonUtils(mContext);
        // The call sends the token with a Bearer prefix and a JSON content type, along with the
        // time zone and the app version taken from the application object.
        Call<RollbackResponse> call = apiService.callRollback("Bearer " + utils.getToken(),
                "application/json", rollbackReq,
                utils.getTimeZone(), ((AppConfig) mContext.getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<RollbackResponse>() {
            @Override
            public void onResponse(Call<RollbackResponse> call, Response<RollbackResponse> response) {
                // The progress indicator is hidden first on every response, whatever the body
                // holds.
                commonUtils.hideProgress();
                RollbackResponse rollbackResponse = response.body();
                // Retrofit gives a null body for replies without a success HTTP code, and handling
                // stops here with no message.
                if (rollbackResponse == null) {
                } else {
                    // Two codes are checked in turn: the outer status, then the response code
                    // inside the data object.
                    if (rollbackResponse.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (rollbackResponse.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            Toast.makeText(mContext, rollbackResponse.getData().getResponsemsg(), Toast.LENGTH_LONG).show();
                            // On success the button flag is cleared and the action is replaced
                            // with the server message. After the redraw a row without a complete
                            // address shows that message only if it matches one of the known
                            // action texts. Otherwise it shows the not-available text.
                            logItemList.get(position).setIsRollback(0);
                            logItemList.get(position).setAction(rollbackResponse.getData().getResponsemsg());
                            notifyDataSetChanged();
                        } else if (rollbackResponse.getData().getResponsecode() == 201) {
                            Toast.makeText(mContext, rollbackResponse.getData().getResponsemsg(), Toast.LENGTH_LONG).show();
                            logItemList.get(position).setIsRollback(0);
                            notifyDataSetChanged();
                        } else {
                            // Any other inner code under a successful outer status shows a generic
                            // "Error" dialog.
                            commonUtils.showMessage("Error",
                                    mContext.getResources().getString(R.string.ok),
                                    false, mContext,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                dialog.dismiss();

                                            }
                                        }
                                    });
                        }
                    } else if (rollbackResponse.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // An expired token shows the server message. Pressing Ok opens the login
                        // screen in a new task with the old task cleared, so back does not return
                        // to this list.
                        commonUtils.showMessage(
                                rollbackResponse.getData().getResponsemsg(), "Ok",
                                false, mContext,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            Intent logoutIntent = new Intent(mContext, LoginActivity.class);
                                            logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            mContext.startActivity(logoutIntent);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                    }

                }
            }

            @Override
            public void onFailure(Call<RollbackResponse> call, Throwable t) {
                // Every failure hides the progress and shows a dialog.
                commonUtils.hideProgress();
                Log.i("Login", "onFailure: "+t);
                // The dialog shows the throwable's toString text, which includes its class name
                // and message.
                commonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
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
