/*
 * Declares the public shape of the forgot-password binding: the usrName view field, the view-model
 * property, and static factories. The inflate factories create activity_forgot, and the bind
 * factories attach to a view that is already inflated. Both routes end in a concrete subclass,
 * which passes the looked-up views to the constructor. Overloads that take a component are
 * deprecated; the others pass DataBindingUtil's default component.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.forgotPassword.ForgotActivityVM;

/**
 * Binding for the activity_forgot layout: the views with ids, and the ForgotActivityVM variable
 * (id 1).
 */
public abstract class ActivityForgotBinding extends ViewDataBinding {
  @NonNull
  public final EditText usrName;

  /**
   * Written by the subclass's setViewModel and read by getViewModel; it stays null until a view
   * model is set.
   */
  @Bindable
  protected ForgotActivityVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass uses. The views
   * arrive already looked up.
   */
  protected ActivityForgotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText usrName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.usrName = usrName;
  }

  public abstract void setViewModel(@Nullable ForgotActivityVM viewModel);

  @Nullable
  public ForgotActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated view is added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityForgotBinding>inflateInternal(inflater, R.layout.activity_forgot, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container's layout params apply to the root.
    return ViewDataBinding.<ActivityForgotBinding>inflateInternal(inflater, R.layout.activity_forgot, null, false, component);
  }

  public static ActivityForgotBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgotBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding to build. A view from another layout fails the
    // mapper's tag check instead of reaching this cast.
    return (ActivityForgotBinding)bind(component, view, R.layout.activity_forgot);
  }
}
