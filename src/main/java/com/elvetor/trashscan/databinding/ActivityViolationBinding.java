/*
 * Abstract binding for the activity_violation layout: a subclass maps the inflated tree, passes
 * every view into the constructor and implements setViewModel. Each static inflate or bind
 * overload reaches ViewDataBinding with R.layout.activity_violation, and the overloads without a
 * component supply DataBindingUtil's default one. getViewModel returns whatever mViewModel holds,
 * which stays null until a subclass assigns it.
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
import com.elvetor.trashscan.ui.violation.ViolationActivityVM;

/**
 * Holds one view from activity_violation in each public field. Each field is set once in
 * the constructor and never reassigned. The subclass decides which of these views get click
 * handlers.
 */
public abstract class ActivityViolationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrowView;
    @NonNull
    public final android.widget.TextView barcodeValue;
    @NonNull
    public final android.widget.RelativeLayout bottomSheetLayout;
    @NonNull
    public final android.widget.RelativeLayout content;
    @NonNull
    public final android.widget.FrameLayout framelayout;
    @NonNull
    public final android.widget.FrameLayout framelayout1;
    @NonNull
    public final android.widget.LinearLayout handle;
    @NonNull
    public final android.widget.ImageView imageActive;
    @NonNull
    public final android.widget.ImageView imageAddNotes;
    @NonNull
    public final android.widget.ImageView imageAddSubs;
    @NonNull
    public final android.widget.ImageView imagePickUp;
    @NonNull
    public final android.widget.ImageView imageRollback;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.ImageView imageViewFlashCamera;
    @NonNull
    public final android.widget.ImageView imageViewSwitchCamera;
    @NonNull
    public final android.widget.ImageView imageViolation;
    @NonNull
    public final android.widget.LinearLayout llActive;
    @NonNull
    public final android.widget.LinearLayout llFirst;
    @NonNull
    public final android.widget.RelativeLayout parentLayout;
    @NonNull
    public final android.widget.SlidingDrawer slidingDrawer;
    @NonNull
    public final android.view.SurfaceView surfaceView;
    @NonNull
    public final android.widget.TextView textActive;
    @NonNull
    public final android.widget.TextView textAddNotes;
    @NonNull
    public final android.widget.TextView textAddSubs;
    @NonNull
    public final android.widget.TextView textPickUp;
    @NonNull
    public final android.widget.TextView textRollback;
    @NonNull
    public final android.widget.TextView textViolation;
    @NonNull
    public final android.widget.TextView tvActivityLogView;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.view.View view2;
    @NonNull
    public final android.view.View view3;
    @NonNull
    public final android.view.View view4;
    @NonNull
    public final android.view.View view5;
  @Bindable
    protected ViolationActivityVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers through
   * updateRegistration. The views come in alphabetical field order, not layout order, so a
   * subclass must pass them exactly in this order: two views of the same type, such as the
   * ImageViews or the TextViews, would be swapped without any compile error.
   */
  protected ActivityViolationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView arrowView, android.widget.TextView barcodeValue,
      android.widget.RelativeLayout bottomSheetLayout, android.widget.RelativeLayout content,
      android.widget.FrameLayout framelayout, android.widget.FrameLayout framelayout1,
      android.widget.LinearLayout handle, android.widget.ImageView imageActive,
      android.widget.ImageView imageAddNotes, android.widget.ImageView imageAddSubs,
      android.widget.ImageView imagePickUp, android.widget.ImageView imageRollback,
      android.widget.ImageView imageView, android.widget.ImageView imageViewFlashCamera,
      android.widget.ImageView imageViewSwitchCamera, android.widget.ImageView imageViolation,
      android.widget.LinearLayout llActive, android.widget.LinearLayout llFirst,
      android.widget.RelativeLayout parentLayout, android.widget.SlidingDrawer slidingDrawer,
      android.view.SurfaceView surfaceView, android.widget.TextView textActive,
      android.widget.TextView textAddNotes, android.widget.TextView textAddSubs,
      android.widget.TextView textPickUp, android.widget.TextView textRollback,
      android.widget.TextView textViolation, android.widget.TextView tvActivityLogView,
      android.view.View view, android.view.View view2, android.view.View view3,
      android.view.View view4, android.view.View view5) {
    // Must run first: ViewDataBinding keeps the root and sizes its listener slots from the count
    // before any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.barcodeValue = barcodeValue;
    this.bottomSheetLayout = bottomSheetLayout;
    this.content = content;
    this.framelayout = framelayout;
    this.framelayout1 = framelayout1;
    this.handle = handle;
    this.imageActive = imageActive;
    this.imageAddNotes = imageAddNotes;
    this.imageAddSubs = imageAddSubs;
    this.imagePickUp = imagePickUp;
    this.imageRollback = imageRollback;
    this.imageView = imageView;
    this.imageViewFlashCamera = imageViewFlashCamera;
    this.imageViewSwitchCamera = imageViewSwitchCamera;
    this.imageViolation = imageViolation;
    this.llActive = llActive;
    this.llFirst = llFirst;
    this.parentLayout = parentLayout;
    this.slidingDrawer = slidingDrawer;
    this.surfaceView = surfaceView;
    this.textActive = textActive;
    this.textAddNotes = textAddNotes;
    this.textAddSubs = textAddSubs;
    this.textPickUp = textPickUp;
    this.textRollback = textRollback;
    this.textViolation = textViolation;
    this.tvActivityLogView = tvActivityLogView;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Left to the subclass, which alone knows which views depend on the view model and how to
   * schedule their rebind.
   */
  public abstract void setViewModel(@Nullable ViolationActivityVM viewModel);

  /**
   * Null before any setViewModel call, and after a call with null.
   */
  @Nullable
  public ViolationActivityVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; root also supplies its layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates through DataBindingUtil, which builds the concrete subclass chosen
    // for this layout id.
    return ViewDataBinding.<ActivityViolationBinding>inflateInternal(inflater, R.layout.activity_violation, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityViolationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViolationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false the tree is returned detached and without layout parameters
    // from any parent.
    return ViewDataBinding.<ActivityViolationBinding>inflateInternal(inflater, R.layout.activity_violation, null, false, component);
  }

  /**
   * The view must be the root of an already inflated activity_violation layout.
   */
  @NonNull
  public static ActivityViolationBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityViolationBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns a ViewDataBinding; the cast holds because the layout id makes the mapper build
    // a subclass of this type.
    return (ActivityViolationBinding)bind(component, view, R.layout.activity_violation);
  }
}
