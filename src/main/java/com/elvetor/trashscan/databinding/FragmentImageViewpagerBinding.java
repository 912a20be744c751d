/*
 * Holds the three views of the image pager layout: a close ImageView, a TabLayout and a ViewPager.
 * Every inflate overload ends in inflateInternal with R.layout.fragment_image_viewpager, and bind
 * wraps an already inflated view. A concrete subclass fills the final fields through the protected
 * constructor, and no variable or view model is held here.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.elvetor.trashscan.R;

public abstract class FragmentImageViewpagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBtnClose;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewpager1;

  /**
   * _localFieldCount is passed on to ViewDataBinding as the number of observed fields.
   */
  protected FragmentImageViewpagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBtnClose, TabLayout tabLayout, ViewPager viewpager1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBtnClose = imgBtnClose;
    this.tabLayout = tabLayout;
    this.viewpager1 = viewpager1;
  }

  @NonNull
  public static FragmentImageViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImageViewpagerBinding>inflateInternal(inflater, R.layout.fragment_image_viewpager, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentImageViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentImageViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is not attached to any
    // container.
    return ViewDataBinding.<FragmentImageViewpagerBinding>inflateInternal(inflater, R.layout.fragment_image_viewpager, null, false, component);
  }

  public static FragmentImageViewpagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageViewpagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding.bind which layout the view belongs to.
    return (FragmentImageViewpagerBinding)bind(component, view, R.layout.fragment_image_viewpager);
  }
}
