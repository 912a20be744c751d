/*
 * Declares the typed handle for the active-barcode screen's layout. It holds one final reference
 * for each view with an id in R.layout.activity_active_barcode, plus a bindable slot for an
 * ActiveBarcodeActivityVM. Instances come from the static inflate or bind factories, which
 * delegate to ViewDataBinding and cast the result to this type. A subclass passes the view
 * references into the protected constructor and implements setViewModel. Once constructed, the
 * view fields never change, while the model can be swapped through setViewModel and read back
 * through getViewModel.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.ActiveBarcodeActivityVM;

/**
 * Abstract because setViewModel has no body here, so a subclass must supply it as well as the
 * views.
 */
public abstract class ActivityActiveBarcodeBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, and is assigned once in the constructor from
   * whatever the subclass passes in.
   */
  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView barcodeValue;

  @NonNull
  public final RelativeLayout bottomSheetLayout;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout framelayout;

  @NonNull
  public final FrameLayout framelayout1;

  @NonNull
  public final LinearLayout handle;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewFlashCamera;

  @NonNull
  public final ImageView imageViewSwitchCamera;

  @NonNull
  public final ImageView ivActive;

  @NonNull
  public final ImageView ivAddNotes;

  @NonNull
  public final ImageView ivAddSubs;

  @NonNull
  public final ImageView ivPickUp;

  @NonNull
  public final ImageView ivRollback;

  @NonNull
  public final ImageView ivViolation;

  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final RelativeLayout parentLayout;

  @NonNull
  public final SlidingDrawer slidingDrawer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvActive;

  @NonNull
  public final TextView tvActivityLogView;

  @NonNull
  public final TextView tvAddNotes;

  @NonNull
  public final TextView tvAddSubs;

  @NonNull
  public final TextView tvPickUp;

  @NonNull
  public final TextView tvRollback;

  @NonNull
  public final TextView tvViolation;

  /**
   * view through view5 are typed as plain View, so only base View methods are available without a
   * cast.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final View view5;

  @Bindable
  protected ActiveBarcodeActivityVM mViewModel;

  /**
   * Forwards the component, the root and the count of observed local fields to ViewDataBinding,
   * then stores each view argument in its same-named field. The subclass must pass arguments in
   * exactly this order, since many parameters share a type and a swap would still compile.
   */
  protected ActivityActiveBarcodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowView, TextView barcodeValue, RelativeLayout bottomSheetLayout,
      RelativeLayout content, FrameLayout framelayout, FrameLayout framelayout1,
      LinearLayout handle, ImageView imageView, ImageView imageViewFlashCamera,
      ImageView imageViewSwitchCamera, ImageView ivActive, ImageView ivAddNotes,
      ImageView ivAddSubs, ImageView ivPickUp, ImageView ivRollback, ImageView ivViolation,
      LinearLayout llActive, LinearLayout llFirst, RelativeLayout parentLayout,
      SlidingDrawer slidingDrawer, SurfaceView surfaceView, TextView tvActive,
      TextView tvActivityLogView, TextView tvAddNotes, TextView tvAddSubs, TextView tvPickUp,
      TextView tvRollback, TextView tvViolation, View view, View view2, View view3, View view4,
      View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.barcodeValue = barcodeValue;
    this.bottomSheetLayout = bottomSheetLayout;
    this.content = content;
    this.framelayout = framelayout;
    this.framelayout1 = framelayout1;
    this.handle = handle;
    this.imageView = imageView;
    this.imageViewFlashCamera = imageViewFlashCamera;
    this.imageViewSwitchCamera = imageViewSwitchCamera;
    this.ivActive = ivActive;
    this.ivAddNotes = ivAddNotes;
    this.ivAddSubs = ivAddSubs;
    this.ivPickUp = ivPickUp;
    this.ivRollback = ivRollback;
    this.ivViolation = ivViolation;
    this.llActive = llActive;
    this.llFirst = llFirst;
    this.parentLayout = parentLayout;
    this.slidingDrawer = slidingDrawer;
    this.surfaceView = surfaceView;
    this.tvActive = tvActive;
    this.tvActivityLogView = tvActivityLogView;
    this.tvAddNotes = tvAddNotes;
    this.tvAddSubs = tvAddSubs;
    this.tvPickUp = tvPickUp;
    this.tvRollback = tvRollback;
    this.tvViolation = tvViolation;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.view5 = view5;
  }

  /**
   * Abstract; the subclass decides whether setting a model registers it for observation and
   * schedules a rebind.
   */
  public abstract void setViewModel(@Nullable ActiveBarcodeActivityVM viewModel);

  /**
   * Returns the model last stored in mViewModel, or null if none has been set.
   */
  @Nullable
  public ActiveBarcodeActivityVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with no parent and without attaching, using DataBindingUtil's default binding
   * component.
   */
  @NonNull
  public static ActivityActiveBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lets the caller pass an explicit component; inflateInternal inflates
   * R.layout.activity_active_barcode, and the cast relies on that layout yielding this binding
   * type.
   */
  @NonNull
  @Deprecated
  public static ActivityActiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityActiveBarcodeBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_active_barcode, null, false, component);
  }

  /**
   * Same as the one-argument form, but the caller chooses a parent for layout params and whether
   * to attach to it.
   */
  @NonNull
  public static ActivityActiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityActiveBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ActivityActiveBarcodeBinding)ViewDataBinding.inflateInternal(inflater,
        R.layout.activity_active_barcode, parent, attachToParent, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one, using the default
   * component.
   */
  @NonNull
  public static ActivityActiveBarcodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to ViewDataBinding's static bind with this layout's id; the cast assumes the view
   * was inflated from R.layout.activity_active_barcode.
   */
  @NonNull
  @Deprecated
  public static ActivityActiveBarcodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityActiveBarcodeBinding)bind(component, view, R.layout.activity_active_barcode);
  }
}
