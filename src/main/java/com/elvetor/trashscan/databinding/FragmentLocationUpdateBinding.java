/*
 * Holds the views of the location update layout (map wrapper, update button container, save text,
 * title bar menu button and toolbar) along with the LocationFragmentVM they are bound to. The
 * static inflate overloads pass R.layout.fragment_location_update to inflateInternal, and bind
 * wraps an existing view. setViewModel is left to the subclass, which writes mViewModel, while
 * getViewModel only reads it.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.location.LocationFragmentVM;
import com.elvetor.trashscan.utils.map.MapWrapperLayout;

public abstract class FragmentLocationUpdateBinding extends ViewDataBinding {
  @NonNull
  public final MapWrapperLayout mapWrapperLayout;

  @NonNull
  public final RelativeLayout rlBtnUpdateLocation;

  @NonNull
  public final TextView textviewSave;

  @NonNull
  public final Button titleBarLeftMenu;

  @NonNull
  public final RelativeLayout toolbar;

  @Bindable
  protected LocationFragmentVM mViewModel;

  protected FragmentLocationUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MapWrapperLayout mapWrapperLayout, RelativeLayout rlBtnUpdateLocation,
      TextView textviewSave, Button titleBarLeftMenu, RelativeLayout toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapWrapperLayout = mapWrapperLayout;
    this.rlBtnUpdateLocation = rlBtnUpdateLocation;
    this.textviewSave = textviewSave;
    this.titleBarLeftMenu = titleBarLeftMenu;
    this.toolbar = toolbar;
  }

  /**
   * FragmentLocationUpdateBindingImpl's version assigns mViewModel, registers it as observed field
   * 0 and requests a rebind.
   */
  public abstract void setViewModel(@Nullable LocationFragmentVM viewModel);

  @Nullable
  public LocationFragmentVM getViewModel() {
    // Returns null until setViewModel has stored a model.
    return mViewModel;
  }

  @NonNull
  public static FragmentLocationUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLocationUpdateBinding>inflateInternal(inflater, R.layout.fragment_location_update, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLocationUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLocationUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the root is not attached to any container.
    return ViewDataBinding.<FragmentLocationUpdateBinding>inflateInternal(inflater, R.layout.fragment_location_update, null, false, component);
  }

  public static FragmentLocationUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLocationUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view belongs to.
    return (FragmentLocationUpdateBinding)bind(component, view, R.layout.fragment_location_update);
  }
}
