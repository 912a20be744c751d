/*
 * Shows each assigned property as a card with its name, full address, a check-in icon and start or
 * stop buttons for a redundant-route service, and sends taps back to the owning
 * AssignedPropertyActivity. Tapping the card leads to property check-in or to a pending-checkout
 * dialog, the exception icon reports an issue, and the service buttons open CommonUtils
 * confirmation dialogs before calling the activity's reroute method. Before a start, the adapter
 * scans the service list held by CommonUtils and refuses to start while any entry there has a
 * reroute running.
 */
package com.elvetor.trashscan.ui.dailyworkplan.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.AssignedPropertyActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.AssignedPropertyResponse;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.ServiceEvent;

import java.util.ArrayList;
import java.util.List;

public class AssignedPropAdapter extends RecyclerView.Adapter<AssignedPropAdapter.ProductViewHolder> {
    /**
     * Public and shared by reference with the caller; binding and item count read it directly, so
     * any change to it must be followed by an adapter notify call for positions to stay correct.
     */
    public List<AssignedPropertyResponse.PropertyList> mAssignedPropertyResponseList;
    private final AssignedPropertyActivity mActivity;
    private CommonUtils mCommonUtils;


    public AssignedPropAdapter(AssignedPropertyActivity activity, List<AssignedPropertyResponse.PropertyList> propertyList, CommonUtils mCommonUtils) {
        this.mActivity = activity;
        this.mAssignedPropertyResponseList = propertyList;
        this.mCommonUtils = mCommonUtils;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the item root are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_item_property_assigned, null);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Final so the click listeners below can capture it; they also capture the bind-time
        // position, which is passed on to callRerouteService.
        final AssignedPropertyResponse.PropertyList property = mAssignedPropertyResponseList.get(position);
        holder.apName.setText(property.getName());

        // Parts are joined with ", ", e.g. "12 Main St", "Springfield", "IL", "62701" gives "12
        // Main St, Springfield, IL, 62701"; a null part is printed as "null" by string
        // concatenation.
        holder.apAddress.setText(property.getAddress() + ", " + property.getCity() + ", " + property.getState() + ", " + property.getZip());
        // Any positive flag counts as checked in; a disabled card does not fire its click
        // listener, so checked-in properties cannot be checked in again. Both branches set every
        // property because recycled holders keep the previous row's state.
        if (property.getCheckinflag() > 0) {
            holder.apImageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_check_assigned));
            holder.mCardViewAssignedList.setEnabled(false);
            holder.mCardViewAssignedList.setFocusableInTouchMode(false);
        } else {
            holder.apImageView.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_check_black_icon));
            holder.mCardViewAssignedList.setEnabled(true);
            holder.mCardViewAssignedList.setFocusableInTouchMode(true);
        }

        // With permission 0 both buttons are hidden. Otherwise reRouteStarted picks exactly one
        // of start or stop to show.
        if (property.getReRoutePermission() == 0) {
            holder.startService.setVisibility(View.GONE);
            holder.stopService.setVisibility(View.GONE);
        } else {
            if (property.getReRouteStarted() == 0) {
                holder.startService.setVisibility(View.VISIBLE);
                holder.stopService.setVisibility(View.GONE);
            } else {
                holder.stopService.setVisibility(View.VISIBLE);
                holder.startService.setVisibility(View.GONE);
            }
        }

        // Second argument is always "0" from this adapter.
        holder.exceptionIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.callReportIssue(property.getId(), "0");
            }
        });

        holder.startService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, not bind time, so it reflects the service list as it is when
                // the button is pressed.
                Boolean reRouteRunning = checkServiceStatus();
                // Starting a reroute requires the property to be checked in first; otherwise only
                // an OK message is shown.
                if (property.getCheckinflag() > 0) {
                    if (reRouteRunning) {
                        // Only this dialog passes true, and its callback is empty, so confirming
                        // it starts nothing.
                        mCommonUtils.startServiceConformationDialog(mActivity,
                                mActivity.getResources().getString(R.string.you_have_already_started_redundant_route_stop_it_and_try_again),
                                true, new ServiceEvent() {
                                    @Override
                                    public void updateModel() {
                                    }
                                });
                    } else {
                        mCommonUtils.startServiceConformationDialog(mActivity, mActivity.getResources().getString(R.string.want_to_start_redundant_route_service),
                                false, new ServiceEvent() {
                                    @Override
                                    public void updateModel() {
                                        // true requests a start; the item and position let the
                                        // activity update this row.
                                        mActivity.callRerouteService(property.getId(), true, property, position);
                                    }
                                });
                    }
                } else {
                    mCommonUtils.showMessage(mActivity.getResources().getString(R.string.check_in_property_first),
                            mActivity.getResources().getString(R.string.ok), false, mActivity, (di, i) -> {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    di.dismiss();
                                }
                            });
                }

            }
        });

        // Stopping has no check-in or running-service check, unlike starting.
        holder.stopService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCommonUtils.startServiceConformationDialog(mActivity, mActivity.getResources().getString(R.string.want_to_stop_redundant_route_service),
                        false, new ServiceEvent() {
                            @Override
                            public void updateModel() {
                                // false requests a stop for the same property.
                                mActivity.callRerouteService(property.getId(), false, property, position);
                            }
                        });


            }
        });

        holder.mCardViewAssignedList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User type 1 with subscriber 1 skips the clock-in check; everyone else needs
                // isPropertyCheckIn to be true. In both paths, a completed previous-day checkout
                // leads to check-in, otherwise the pending checkout date is shown.
                if (mCommonUtils.getUserType() == 1
                        && mCommonUtils.getSubcriber() == 1) {
                    if (property.getPreviewsDayCheckout()) {
                        mActivity.callPropertyCheckIn(property.getId());
                    } else {
                        mActivity.showPendingCheckoutDialog(property.getId(), property.getCheckOutPendingDate());
                    }
                } else {
                    if (mCommonUtils.isPropertyCheckIn()) {
                        if (property.getPreviewsDayCheckout()) {
                            mActivity.callPropertyCheckIn(property.getId());
                        } else {
                            mActivity.showPendingCheckoutDialog(property.getId(), property.getCheckOutPendingDate());
                        }
                    } else {
                        // Shown when the user has not clocked in, so the property check-in is not
                        // attempted.
                        mCommonUtils.showMessage(mActivity.getResources().getString(R.string.clock_in_before_property_check_in),
                                mActivity.getResources().getString(R.string.ok), false, mActivity, (di, i) -> {
                                    if (i == DialogInterface.BUTTON_POSITIVE) {
                                        di.dismiss();
                                    }
                                });
                    }
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return mAssignedPropertyResponseList.size();
    }

    /**
     * Looks the row's views up once per inflated item, so binding only sets values and listeners.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView apName, apAddress;
        CardView mCardViewAssignedList;
        ImageView apImageView;
        ImageView exceptionIV;
        Button startService, stopService;

        public ProductViewHolder(View itemView) {
            super(itemView);

            apAddress = (TextView) itemView.findViewById(R.id.assignedproperty_address);
            apName = (TextView) itemView.findViewById(R.id.assignedproperty_name);
            apImageView = (ImageView) itemView.findViewById(R.id.assignedproperty_img);
            exceptionIV = (ImageView) itemView.findViewById(R.id.exception_iv);
            mCardViewAssignedList = itemView.findViewById(R.id.parent_cv_assigned_list);
            startService = itemView.findViewById(R.id.startService);
            stopService = itemView.findViewById(R.id.stopService);
        }
    }


    // True if any route in the service list already has a reroute started
    private Boolean checkServiceStatus() {
        // Starts false so an empty service list reports no running reroute.
        Boolean reRouteRunning = false;
        ArrayList<AssignedPropertyResponse.PropertyList> list = mCommonUtils.getServiceList();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Only the value 1 counts here, e.g. flags [0, 1, 0] return true at index 1, while
                // [0, 2] returns false; the bind code instead treats any nonzero value as started.
                if (list.get(i).getReRouteStarted() == 1) {
                    return true;
                }
            }
        }
        return reRouteRunning;
    }
}
