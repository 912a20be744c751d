/*
 * Declares the typed handle for R.layout.activity_active_log, exposing its progress bar,
 * RecyclerView and no-records TextView as final fields alongside a bindable ActiveLogActivityVM
 * slot. Instances come from the static inflate and bind factories, which delegate to
 * ViewDataBinding and cast to this type; a subclass supplies the views and implements
 * setViewModel.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.activitylog.ActiveLogActivityVM;

/**
 * Abstract because setViewModel has no body here.
 */
public abstract class ActivityActiveLogBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerviewActivityLog;

  @NonNull
  public final TextView textViewNoRecords;

  /**
   * Returned by getViewModel; it stays null until a subclass's setter stores a model.
   */
  @Bindable
  protected ActiveLogActivityVM mViewModel;

  /**
   * Passes the component, root and observed-field count up to ViewDataBinding, then stores the
   * three views unchanged.
   */
  protected ActivityActiveLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, RecyclerView recyclerviewActivityLog, TextView textViewNoRecords) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.recyclerviewActivityLog = recyclerviewActivityLog;
    this.textViewNoRecords = textViewNoRecords;
  }

  public abstract void setViewModel(@Nullable ActiveLogActivityVM viewModel);

  @Nullable
  public ActiveLogActivityVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses DataBindingUtil's default component, inflates with no parent and does not attach; the
   * deprecated overloads take the component explicitly.
   */
  @NonNull
  public static ActivityActiveLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityActiveLogBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_active_log, null, false, component);
  }

  @NonNull
  public static ActivityActiveLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ActivityActiveLogBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_active_log, parent, attachToParent, component);
  }

  /**
   * Wraps an existing view instead of inflating one; the cast assumes the view came from
   * R.layout.activity_active_log.
   */
  @NonNull
  public static ActivityActiveLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveLogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityActiveLogBinding)bind(component, view, R.layout.activity_active_log);
  }
}
