/*
 * Declares the typed binding for the activity_tutorial layout: final fields for the skip button,
 * the three indicator images and the ViewPager, plus the TutorialActivityVM variable. A subclass
 * passes the inflated views to the protected constructor, which stores each one exactly once, and
 * the subclass implements setViewModel. The static inflate and bind overloads supply the default
 * DataBindingComponent when none is given. They then call inflateInternal or bind with the
 * activity_tutorial layout id.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.tutorial.TutorialActivityVM;

/**
 * Binding for the activity_tutorial layout: the views with ids, and the TutorialActivityVM
 * variable (id 1).
 */
public abstract class ActivityTutorialBinding extends ViewDataBinding {
  @NonNull
  public final Button introBtnSkip;

  @NonNull
  public final ImageView introIndicator0;

  @NonNull
  public final ImageView introIndicator1;

  @NonNull
  public final ImageView introIndicator2;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected TutorialActivityVM mViewModel;

  /**
   * A subclass must pass the views in exactly this order, each cast from its slot in the bindings
   * array, with the ViewPager last.
   */
  protected ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button introBtnSkip,
      ImageView introIndicator0,
      ImageView introIndicator1,
      ImageView introIndicator2,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introBtnSkip = introBtnSkip;
    this.introIndicator0 = introIndicator0;
    this.introIndicator1 = introIndicator1;
    this.introIndicator2 = introIndicator2;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable TutorialActivityVM viewModel);

  @Nullable
  public TutorialActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the view is added to root. With false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means layout params on the layout's root element are not applied.
    return ViewDataBinding.<ActivityTutorialBinding>inflateInternal(inflater, R.layout.activity_tutorial, null, false, component);
  }

  public static ActivityTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view is the root of an inflated activity_tutorial layout.
    return (ActivityTutorialBinding)bind(component, view, R.layout.activity_tutorial);
  }
}
