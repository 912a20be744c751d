/*
 * Shows a full-height bottom sheet that pages through violation images in a ViewPager with a tab
 * strip and closes from its close button. The images must be passed with setImageList before the
 * dialog is set up, because setupDialog hands the list to the pager adapter only once. setupDialog
 * opens the sheet fully expanded and pushes it back to expanded whenever a drag starts. callState
 * and the open/close listener work like those of the log sheet, with only one optional screen
 * layout. isShowing reports whether the dialog is on screen, once setup has run.
 */
package com.elvetor.trashscan.ui.active.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentImageViewpagerBinding;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;
import com.elvetor.trashscan.ui.violationHistory.adapter.TouchImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerBottomSheetDialogFragment extends com.google.android.material.bottomsheet.BottomSheetDialogFragment implements View.OnClickListener {
    RecyclerView logRecyclerView;
    ArrayList<ActiveLogResponse.Records> activeLogResponseList;
    OnBottomShitOpenOrClose onBottomShitOpenOrClose;
    /**
     * Set false at setup and on callState's close path; the expanded case of
     * mBottomSheetBehaviorCallback sets it true.
     */
    boolean bottomDialogView;
    Dialog bottomSheetDialog;
    ImageView upDownImage;
    /**
     * The list given to the pager adapter at setup; replacing it afterwards does not reach the
     * adapter.
     */
    private List<ViolationListResponse.Images> imagesList;
    private String mActivity;
    /**
     * Optional layout that callState hides on its close path.
     */
    private FrameLayout mFrameLayout;
    /**
     * Behavior of the sheet frame; the drag callback uses it to force the expanded state.
     */
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Android re-creates a shown sheet with this after a rotation or process restore. Such a sheet
     * has no images or listener, so it closes (see onCreate).
     */
    public ViewpagerBottomSheetDialogFragment() {
    }

    public ViewpagerBottomSheetDialogFragment(OnBottomShitOpenOrClose listener,
                                              String activity, FrameLayout frameLayout) {
        this.mActivity = activity;
        this.onBottomShitOpenOrClose = listener;
        this.mFrameLayout = frameLayout;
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
        // The binding is inflated without a parent; setContentView then makes its root fill the
        // sheet's width and height.
        FragmentImageViewpagerBinding binding = FragmentImageViewpagerBinding.inflate(LayoutInflater.from(getContext()), null, false);
        dialog.setContentView(binding.getRoot(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initialize(binding);

        // The root's parent is the dialog's sheet frame, and that frame's behavior controls the
        // expanded state.
        bottomSheetBehavior = BottomSheetBehavior.from((View) binding.getRoot().getParent());
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // keep the sheet expanded whenever the user starts dragging it
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });

        // Stored at the end of setup; the close button and isShowing read it later, and isShowing
        // needs setup to have run.
        bottomSheetDialog = dialog;
    }

    private void initialize(FragmentImageViewpagerBinding binding) {
        // The adapter takes the list as it is at this moment, so setImageList must be called
        // before setup.
        binding.viewpager1.setAdapter(new TouchImageAdapter(getContext(), imagesList));
        // Passing true makes the tab strip refresh when the pager adapter's data changes.
        binding.tabLayout.setupWithViewPager(binding.viewpager1, true);
        binding.imgBtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only while the dialog is showing, so a dialog that is already closed
                // is not dismissed again.
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

    }

    /**
     * Stores the given list itself; it must be called before the dialog is set up for the pager to
     * show it.
     */
    public void setImageList(List<ViolationListResponse.Images> imagesList) {
        this.imagesList = imagesList;
    }

    /**
     * state is true when the sheet is hidden or closed and false when it expands fully.
     */
    public interface OnBottomShitOpenOrClose {
        void bottomSheetOpenOrClose(boolean state);
    }

    /**
     * Hidden dismisses the fragment and reports true; expanded marks the sheet open and reports
     * false.
     */
    private BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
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
     * Returns rotate_up when state is true and rotate_down otherwise, at a constant rate; returns
     * null with no activity or when loading throws.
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
    }

    /**
     * Same cycle as the log sheet: expanded collapses, collapsed closes and reports true, and
     * hidden expands. Does nothing before setup.
     */
    public void callState() {
        if (bottomSheetDialog != null) {
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(((BottomSheetDialog) bottomSheetDialog)
                    .findViewById(R.id.design_bottom_sheet));
            if (behavior != null) {
                if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismiss();
                    onBottomShitOpenOrClose.bottomSheetOpenOrClose(true);
                    Animation rotate_anticlock_anim = animate(true);
                    if (rotate_anticlock_anim != null) {
                        bottomDialogView = false;
                        // This class never sets upDownImage: the image layout has no arrow.
                        if (upDownImage != null) {
                            upDownImage.startAnimation(rotate_anticlock_anim);
                        }
                    }
                    // The sheet is set to expanded after the dismiss call, and then the optional
                    // layout is hidden.
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    if (mFrameLayout != null) {
                        mFrameLayout.setVisibility(View.GONE);
                    }
                } else if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    /**
     * Throws a NullPointerException when called before setupDialog has stored the dialog.
     */
    public boolean isShowing() {
        return bottomSheetDialog.isShowing();
    }
}
