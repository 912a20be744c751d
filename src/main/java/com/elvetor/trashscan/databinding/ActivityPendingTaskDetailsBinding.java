/*
 * Declares the bound view fields of the pending-task details screen and its view-model property,
 * along with factories that inflate activity_pending_task_details or bind a view that is already
 * inflated. A concrete subclass looks up every view and passes it to the constructor, which stores
 * each one once in a final field. getViewModel returns mViewModel, so a subclass's setViewModel
 * must store the value there for the getter to see it. The overloads that take a component are
 * deprecated; the others supply DataBindingUtil's default component.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.pending_task.PendingTaskDetailsActivityVM;

/**
 * Holds the views of activity_pending_task_details and a bindable PendingTaskDetailsActivityVM.
 * Each view field is final and assigned once, in the constructor.
 */
public abstract class ActivityPendingTaskDetailsBinding extends ViewDataBinding {
  @NonNull
  public final EditText editPropertyName;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView ivBtnBack;

  @NonNull
  public final LinearLayout llTaskDetails;

  @NonNull
  public final RelativeLayout rlPendingTask;

  @NonNull
  public final RecyclerView rvCheckPoints;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final TextView titlePendingCheckPoints;

  @NonNull
  public final TextView titleTaskDetails;

  @NonNull
  public final TextView txvTaskCount;

  @Bindable
  protected PendingTaskDetailsActivityVM mViewModel;

  /**
   * Views come in alphabetical order of field name, not layout order.
   */
  protected ActivityPendingTaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editPropertyName, RelativeLayout header, TextView ivBtnBack, LinearLayout llTaskDetails,
      RelativeLayout rlPendingTask, RecyclerView rvCheckPoints, TextView textviewTitle,
      TextView titlePendingCheckPoints, TextView titleTaskDetails, TextView txvTaskCount) {
    // _localFieldCount tells the base class how many observed slots the subclass keeps.
    super(_bindingComponent, _root, _localFieldCount);
    this.editPropertyName = editPropertyName;
    this.header = header;
    this.ivBtnBack = ivBtnBack;
    this.llTaskDetails = llTaskDetails;
    this.rlPendingTask = rlPendingTask;
    this.rvCheckPoints = rvCheckPoints;
    this.textviewTitle = textviewTitle;
    this.titlePendingCheckPoints = titlePendingCheckPoints;
    this.titleTaskDetails = titleTaskDetails;
    this.txvTaskCount = txvTaskCount;
  }

  /**
   * Left to the subclass, which decides how a new view model marks bindings dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable PendingTaskDetailsActivityVM viewModel);

  @Nullable
  public PendingTaskDetailsActivityVM getViewModel() {
    // Null until a view model is set, and again after null is set.
    return mViewModel;
  }

  @NonNull
  public static ActivityPendingTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is added to root only when attachToRoot is true; root may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPendingTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPendingTaskDetailsBinding>inflateInternal(inflater, R.layout.activity_pending_task_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPendingTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPendingTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<ActivityPendingTaskDetailsBinding>inflateInternal(inflater, R.layout.activity_pending_task_details, null, false, component);
  }

  @NonNull
  public static ActivityPendingTaskDetailsBinding bind(@NonNull View view) {
    // Binds a view already inflated from activity_pending_task_details, for example one set as an
    // activity's content, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPendingTaskDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding to build. The cast relies on the mapper
    // returning this layout's class, and a view from another layout fails the mapper's tag check
    // first.
    return (ActivityPendingTaskDetailsBinding)bind(component, view, R.layout.activity_pending_task_details);
  }
}
