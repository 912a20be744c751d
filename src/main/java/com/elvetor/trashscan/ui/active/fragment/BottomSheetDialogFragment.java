/*
 * Shows a bottom sheet that lists activity-log records in a RecyclerView, with an optional "view
 * more" row that opens ActiveLogActivity. The caller builds it with a listener, a CommonUtils, an
 * activity-type string for LogSheetAdapter and, optionally, two screen layouts. It must pass the
 * records with setActiveLogResponseList before the dialog is set up. setupDialog inflates the
 * sheet, wires the clicks and attaches mBottomSheetBehaviorCallback, which reports each hide
 * (true) and each full expansion (false) to the listener. A tap on the parent layout steps the
 * sheet through callState, while refreshLogSheetAdapter and refreshAdapter rebuild or empty the
 * list once it is shown.
 */
package com.elvetor.trashscan.ui.active.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.adapter.LogSheetAdapter;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.activitylog.ActiveLogActivity;
import com.elvetor.trashscan.utils.CommonUtils;

import java.util.ArrayList;

public class BottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements View.OnClickListener {
    RecyclerView logRecyclerView;
    ProgressBar progressBar;
    ArrayList<ActiveLogResponse.Records> activeLogResponseList;
    OnBottomShitOpenOrClose onBottomShitOpenOrClose;
    ImageView upDownImage;
    Dialog bottomSheetDialog;
    int stateOfView = -1;
    RelativeLayout parentLayout;
    /**
     * Set false at setup and on callState's close path, and true when the sheet expands.
     */
    boolean bottomDialogView;
    CommonUtils commonUtils;
    static boolean loadmore = true;
    private LogSheetAdapter logSheetAdapter;
    /**
     * Activity-type string passed to every LogSheetAdapter this class builds.
     */
    private String mActivity;
    private int visibleThreshold = 5;
    /**
     * Updated by the scroll listener on every scroll: the adapter's item count and the last
     * visible position.
     */
    private int lastVisibleItem, totalItemCount;
    private boolean loading;
    private boolean isViewMore = true;
    /**
     * Optional screen layouts from the six-argument constructor; on its close path callState hides
     * the first and shows the second, and only when both are set.
     */
    private FrameLayout mFrameLayout;
    private FrameLayout mFrameLayout_main;
    private RelativeLayout rl_view_more;
    private TextView mTextViewNoRecords;

    /**
     * Android re-creates a shown sheet with this after a rotation or process restore. Such a sheet
     * has no records, listener or screen layouts, so it closes (see onCreate); the screen opens a
     * new one.
     */
    public BottomSheetDialogFragment() {
    }

    public BottomSheetDialogFragment(OnBottomShitOpenOrClose listener, CommonUtils commonUtils, String activity
            , FrameLayout frameLayout, FrameLayout frameLayout2, boolean isViewMore) {
        this.commonUtils = commonUtils;
        this.mActivity = activity;
        this.onBottomShitOpenOrClose = listener;
        this.mFrameLayout = frameLayout;
        this.mFrameLayout_main = frameLayout2;
        this.isViewMore = isViewMore;
    }

    /**
     * Leaves both screen layouts null, so callState's close path changes no layouts.
     */
    public BottomSheetDialogFragment(OnBottomShitOpenOrClose listener, CommonUtils commonUtils, String activity, boolean isViewMore) {
        this.commonUtils = commonUtils;
        this.mActivity = activity;
        this.onBottomShitOpenOrClose = listener;
        this.isViewMore = isViewMore;
    }

    /**
     * Stores the caller's list itself, not a copy, so refreshAdapter later empties that same list;
     * null becomes an empty list so that setLogSheetAdapter can read its size.
     */
    public void setActiveLogResponseList(ArrayList<ActiveLogResponse.Records> activeLogResponseList) {
        if (activeLogResponseList != null)
            this.activeLogResponseList = activeLogResponseList;
        else
            this.activeLogResponseList = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        bottomDialogView = false;
        View contentView = View.inflate(getContext(), R.layout.fragment_active_bottomsheet_view, null);
        // The content is 900 pixels tall, a raw pixel value that does not scale with screen
        // density.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 900));
        this.bottomSheetDialog = dialog;
        logRecyclerView = contentView.findViewById(R.id.recyclerview_activity_log);
        progressBar = contentView.findViewById(R.id.progress_bar);
        parentLayout = contentView.findViewById(R.id.parent_layout);
        rl_view_more = contentView.findViewById(R.id.rl_view_more);
        mTextViewNoRecords = contentView.findViewById(R.id.textViewNoRecords);
        parentLayout.setOnClickListener(this);
        rl_view_more.setOnClickListener(this);
        // setContentView put contentView inside the dialog's sheet frame, and that frame's
        // CoordinatorLayout params carry the BottomSheetBehavior that the cast below relies on.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams()).getBehavior();
        BottomSheetBehavior bottomSheetBehavior = ((BottomSheetBehavior) behavior);
        bottomSheetBehavior.setBottomSheetCallback(mBottomSheetBehaviorCallback);
        upDownImage = contentView.findViewById(R.id.arrow_view);

        if (!isViewMore)
            rl_view_more.setVisibility(View.GONE);
        else
            rl_view_more.setVisibility(View.VISIBLE);

        // setBottomSheetCallback replaces the callback instead of adding one, so setting the same
        // callback again still leaves it attached only once.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(mBottomSheetBehaviorCallback);
        }
        // Needs activeLogResponseList already set, since setLogSheetAdapter reads its size.
        setLogSheetAdapter(mActivity);
    }

    public void setLogSheetAdapter(String mActivityType) {
        // The no-records text shows only when the list is empty; the view exists only after
        // setupDialog.
        if(mTextViewNoRecords != null) {
            if (activeLogResponseList.size() == 0)
                mTextViewNoRecords.setVisibility(View.VISIBLE);
            else
                mTextViewNoRecords.setVisibility(View.GONE);
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        logRecyclerView.setLayoutManager(linearLayoutManager);
        // Each call replaces the layout manager and the adapter with new ones, both built from the
        // current list.
        logSheetAdapter = new LogSheetAdapter(getActivity(), activeLogResponseList, logRecyclerView, true, mActivityType);
        logRecyclerView.setAdapter(logSheetAdapter);


        // Each call adds one more scroll listener, and every one of them only records the two
        // counts below.
        logRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * Works only after setupDialog has built an adapter. Posting to the RecyclerView defers the
     * rebuild to the UI thread's queue, and the notify then goes to the freshly built adapter.
     */
    public void refreshLogSheetAdapter() {
        if (logSheetAdapter != null) {
            logRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    setLogSheetAdapter(mActivity);
                    logSheetAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * state is true when the sheet is hidden or closed and false when it expands fully.
     */
    public interface OnBottomShitOpenOrClose {
        void bottomSheetOpenOrClose(boolean state);
    }

    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // Hidden closes the fragment and reports a close; expanded marks the sheet open and
            // reports that. Collapsed and other states report nothing.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
                onBottomShitOpenOrClose.bottomSheetOpenOrClose(true);
            } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                bottomDialogView = true;
                onBottomShitOpenOrClose.bottomSheetOpenOrClose(false);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };


    /**
     * Returns rotate_up when state is true and rotate_down otherwise, at a constant rate. Returns
     * null when the fragment has no activity or loading throws, so callers check for null.
     */
    private Animation animate(boolean state) {
        Animation rotate = null;
        try {
            if (getActivity() != null) {
                rotate = AnimationUtils.loadAnimation(getActivity(), state ? R.anim.rotate_up : R.anim.rotate_down);
                rotate.setInterpolator(new LinearInterpolator());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rotate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.parent_layout:
                if (mBottomSheetBehaviorCallback != null) {
                    callState();
                }
                break;
            case R.id.rl_view_more:
                // Opens the full activity log screen and leaves the sheet as it is.
                startActivity(new Intent(getActivity(), ActiveLogActivity.class));
                break;
        }
    }

    /**
     * Steps the sheet on a tap: expanded goes to collapsed, collapsed closes the fragment, and
     * hidden goes back to expanded. Does nothing before setupDialog has stored the dialog.
     */
    public void callState() {
        if (bottomSheetDialog != null) {
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(((BottomSheetDialog) bottomSheetDialog)
                    .findViewById(R.id.design_bottom_sheet));
            if (behavior != null) {
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    // On the close path the fragment is dismissed and the listener told true
                    // first. Then the arrow turns if the animation loads, the sheet is set to
                    // expanded, and the first screen layout is hidden and the second shown when
                    // both were given.
                    dismiss();
                    onBottomShitOpenOrClose.bottomSheetOpenOrClose(true);
                    Animation rotate_anticlock_anim = animate(true);
                    if (rotate_anticlock_anim != null) {
                        bottomDialogView = false;
                        upDownImage.startAnimation(rotate_anticlock_anim);
                    }
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (mFrameLayout != null && mFrameLayout_main != null) {
                        mFrameLayout.setVisibility(View.GONE);
                        mFrameLayout_main.setVisibility(View.VISIBLE);
                    }
                } else if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    /**
     * Empties the shared records list in place and redraws it; setupDialog must have built
     * logSheetAdapter first.
     */
    public void refreshAdapter() {
        if (activeLogResponseList != null) {
            activeLogResponseList.clear();
            logSheetAdapter.notifyDataSetChanged();
        }
    }

}
