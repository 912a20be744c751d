/*
 * Declares the typed binding for the activity_violation_history layout: it holds the layout's six
 * id-bearing views as public final fields, along with a bindable ViolationHistoryActivityVM. Its
 * static inflate and bind factories pass the layout id to ViewDataBinding and cast the result to
 * this type, while a subclass supplies setViewModel.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivityVM;

public abstract class ActivityViolationHistoryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout framelayout;
    @NonNull
    public final RelativeLayout header;
    @NonNull
    public final ImageView ivBtnBack;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView rvRecordList;
    @NonNull
    public final TextView textViewNoData;
    /**
     * Written by the subclass's setViewModel and returned by getViewModel, which gives null until
     * a view model has been set.
     */
    @Bindable
    protected ViolationHistoryActivityVM mViewModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks. The
     * view parameters must arrive in exactly this order.
     */
    protected ActivityViolationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout framelayout
        , RelativeLayout header
        , ImageView ivBtnBack
        , ProgressBar progressBar
        , RecyclerView rvRecordList
        , TextView textViewNoData
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.framelayout = framelayout;
        this.header = header;
        this.ivBtnBack = ivBtnBack;
        this.progressBar = progressBar;
        this.rvRecordList = rvRecordList;
        this.textViewNoData = textViewNoData;
    }
    public abstract void setViewModel(@Nullable ViolationHistoryActivityVM viewModel);
    @Nullable
    public ViolationHistoryActivityVM getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static ActivityViolationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Overloads without a component argument fall back to DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViolationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityViolationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the layout and returns the binding created for it. The cast holds because this
        // layout's binding extends this class.
        return (ActivityViolationHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_violation_history, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static ActivityViolationHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the inflated view is not added to any parent;
        // the caller must place it.
        return (ActivityViolationHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_violation_history, null, false, component);
    }
    public static ActivityViolationHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityViolationHistoryBinding bind(@NonNull View view, Object component) {
        // Builds a binding over a view that was already inflated from this layout, instead of
        // inflating a new one.
        return (ActivityViolationHistoryBinding)bind(component, view, R.layout.activity_violation_history);
    }
}
