/*
 * Declares the typed binding for the fragment_home layout. It exposes that layout's views
 * (clock-in and clock-out buttons, time labels, action icons and their labels, row containers and
 * divider views) as public final fields that the constructor sets once, along with a bindable
 * HomeFragmentVM. The static inflate and bind factories pass R.layout.fragment_home to
 * ViewDataBinding and cast the result, so the binding created for that layout must extend this
 * class. A subclass supplies setViewModel and the binding logic.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dashboard.fragments.HomeFragmentVM;

/**
 * Extends ViewDataBinding, which supplies the shared binding machinery: dirty tracking, rebind
 * scheduling and the internal inflate and bind helpers used below.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * Every view field is marked NonNull and final, so each must be passed a non-null view at
     * construction and can never be swapped later.
     */
    @NonNull
    public final Button buttonClockIn;
    @NonNull
    public final Button buttonClockOut;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout inTimeLL;
    @NonNull
    public final TextView inTimeTitle;
    @NonNull
    public final TextView inTimeValue;
    @NonNull
    public final ImageView ivActive;
    @NonNull
    public final ImageView ivAddNotes;
    @NonNull
    public final ImageView ivAddSubs;
    @NonNull
    public final ImageView ivPickUp;
    @NonNull
    public final ImageView ivRollback;
    @NonNull
    public final ImageView ivViolation;
    @NonNull
    public final LinearLayout llActive;
    @NonNull
    public final RelativeLayout llClock;
    @NonNull
    public final LinearLayout llFirst;
    @NonNull
    public final LinearLayout outTimeLL;
    @NonNull
    public final TextView outTimeTitle;
    @NonNull
    public final TextView outTimeValue;
    @NonNull
    public final Button titleBarLeftMenu;
    @NonNull
    public final TextView tvActive;
    @NonNull
    public final TextView tvAddNotes;
    @NonNull
    public final TextView tvAddSubs;
    @NonNull
    public final TextView tvPickUp;
    @NonNull
    public final TextView tvRollback;
    @NonNull
    public final TextView tvViolation;
    @NonNull
    public final View view;
    @NonNull
    public final View view2;
    @NonNull
    public final View view3;
    @NonNull
    public final View view4;
    @NonNull
    public final View view5;
    /**
     * Holds the view model written by the subclass's setViewModel; getViewModel returns null until
     * one has been set.
     */
    @Bindable
    protected HomeFragmentVM mViewModel;

    /**
     * The view arguments must be passed in exactly this order, because each is assigned by
     * position to the field of the same name. _localFieldCount is handed to ViewDataBinding to
     * size its list of observed fields.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button buttonClockIn
        , Button buttonClockOut
        , LinearLayout container
        , LinearLayout inTimeLL
        , TextView inTimeTitle
        , TextView inTimeValue
        , ImageView ivActive
        , ImageView ivAddNotes
        , ImageView ivAddSubs
        , ImageView ivPickUp
        , ImageView ivRollback
        , ImageView ivViolation
        , LinearLayout llActive
        , RelativeLayout llClock
        , LinearLayout llFirst
        , LinearLayout outTimeLL
        , TextView outTimeTitle
        , TextView outTimeValue
        , Button titleBarLeftMenu
        , TextView tvActive
        , TextView tvAddNotes
        , TextView tvAddSubs
        , TextView tvPickUp
        , TextView tvRollback
        , TextView tvViolation
        , View view
        , View view2
        , View view3
        , View view4
        , View view5
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonClockIn = buttonClockIn;
        this.buttonClockOut = buttonClockOut;
        this.container = container;
        this.inTimeLL = inTimeLL;
        this.inTimeTitle = inTimeTitle;
        this.inTimeValue = inTimeValue;
        this.ivActive = ivActive;
        this.ivAddNotes = ivAddNotes;
        this.ivAddSubs = ivAddSubs;
        this.ivPickUp = ivPickUp;
        this.ivRollback = ivRollback;
        this.ivViolation = ivViolation;
        this.llActive = llActive;
        this.llClock = llClock;
        this.llFirst = llFirst;
        this.outTimeLL = outTimeLL;
        this.outTimeTitle = outTimeTitle;
        this.outTimeValue = outTimeValue;
        this.titleBarLeftMenu = titleBarLeftMenu;
        this.tvActive = tvActive;
        this.tvAddNotes = tvAddNotes;
        this.tvAddSubs = tvAddSubs;
        this.tvPickUp = tvPickUp;
        this.tvRollback = tvRollback;
        this.tvViolation = tvViolation;
        this.view = view;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }
    /**
     * Each subclass decides whether setting the view model also registers it for change callbacks
     * and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable HomeFragmentVM viewModel);
    @Nullable
    public HomeFragmentVM getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, and with no parent the view is not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates fragment_home and returns the binding created for it. The cast to this type
        // holds because that binding extends this class.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the caller is responsible for adding the
        // returned root view.
        return (FragmentHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }
    public static FragmentHomeBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from fragment_home, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, Object component) {
        // Builds a binding for the given view under the fragment_home layout id rather than
        // inflating a new view.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
