/*
 * Declares the public shape of the login binding: the password and usrName fields, the view-model
 * property, and static factories. The inflate factories create activity_login, and the bind
 * factories attach to a view that is already inflated; either way the result is the subclass that
 * receives the views in its constructor. Overloads that take a component are deprecated; the
 * others supply DataBindingUtil's default component.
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
import com.elvetor.trashscan.ui.login.LoginActivityVM;

/**
 * Binding for the activity_login layout: the views with ids, and the LoginActivityVM variable (id
 * 1).
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText password;

  @NonNull
  public final EditText usrName;

  /**
   * Written only by the subclass's setViewModel; getViewModel returns it, null until set.
   */
  @Bindable
  protected LoginActivityVM mViewModel;

  /**
   * The views come in alphabetical field order, password then usrName, and _localFieldCount sizes
   * the base class's observed slots.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText password,
      EditText usrName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.password = password;
    this.usrName = usrName;
  }

  public abstract void setViewModel(@Nullable LoginActivityVM viewModel);

  @Nullable
  public LoginActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root, as with LayoutInflater; root may
    // be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding the mapper builds. The cast relies on the mapper returning
    // this layout's class, and a view of another layout fails the tag check first.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
