/*
 * Provides typed references to the views of the activity_daily_work_plan layout, plus a nullable
 * DailyWorkPlanActivityVM slot that the subclass fills through setViewModel. The inflate and bind
 * methods come in pairs: the public overloads pass DataBindingUtil.getDefaultComponent() to
 * deprecated overloads that take a component. Those overloads inflate or bind
 * R.layout.activity_daily_work_plan and cast the result to this type.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dailyworkplan.DailyWorkPlanActivityVM;

public abstract class ActivityDailyWorkPlanBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView assigneedViewMap;
    @NonNull
    public final android.widget.FrameLayout fragments;
    @NonNull
    public final android.widget.ImageView imageViewList;
    @NonNull
    public final android.widget.ImageView imageViewMap;
    @NonNull
    public final android.widget.LinearLayout llButtons;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.RelativeLayout rlHeader;
    @NonNull
    public final android.widget.TextView textViewDailyWorkPlan;
  /**
   * Read through getViewModel; it stays null until the subclass's setViewModel stores a model.
   */
  @Bindable
    protected DailyWorkPlanActivityVM mViewModel;

  /**
   * The views arrive in field order and are stored unchanged, so the subclass's super call must
   * pass them in exactly this order.
   */
  protected ActivityDailyWorkPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView assigneedViewMap, android.widget.FrameLayout fragments,
      android.widget.ImageView imageViewList, android.widget.ImageView imageViewMap,
      android.widget.LinearLayout llButtons, android.widget.ProgressBar progressBar,
      android.widget.RelativeLayout rlHeader, android.widget.TextView textViewDailyWorkPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.assigneedViewMap = assigneedViewMap;
    this.fragments = fragments;
    this.imageViewList = imageViewList;
    this.imageViewMap = imageViewMap;
    this.llButtons = llButtons;
    this.progressBar = progressBar;
    this.rlHeader = rlHeader;
    this.textViewDailyWorkPlan = textViewDailyWorkPlan;
  }

  public abstract void setViewModel(@Nullable DailyWorkPlanActivityVM viewModel);

  @Nullable
  public DailyWorkPlanActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityDailyWorkPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the tree is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyWorkPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDailyWorkPlanBinding>inflateInternal(inflater, R.layout.activity_daily_work_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDailyWorkPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyWorkPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated tree has no parent and is not attached.
    return ViewDataBinding.<ActivityDailyWorkPlanBinding>inflateInternal(inflater, R.layout.activity_daily_work_plan, null, false, component);
  }

  @NonNull
  public static ActivityDailyWorkPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityDailyWorkPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's layout is activity_daily_work_plan.
    return (ActivityDailyWorkPlanBinding)bind(component, view, R.layout.activity_daily_work_plan);
  }
}
