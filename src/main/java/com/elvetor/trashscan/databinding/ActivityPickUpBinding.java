/*
 * Typed handle onto the views of the activity_pick_up layout. It holds one final reference for
 * each view that has an id, plus the bound PickUpActivityVM. Callers get an instance from the
 * static inflate or bind methods, which pass the layout id to the data binding library. The
 * library then creates the concrete subclass, whose constructor fills these fields through the
 * protected constructor below. The view model is set through the abstract setViewModel and read
 * back through getViewModel.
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
import com.elvetor.trashscan.ui.pickup.PickUpActivityVM;

public abstract class ActivityPickUpBinding extends ViewDataBinding {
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
  public final FrameLayout framelayoutMain;

  @NonNull
  public final LinearLayout handle;

  @NonNull
  public final ImageView imageActive;

  @NonNull
  public final ImageView imageAddNotes;

  @NonNull
  public final ImageView imageAddSubs;

  @NonNull
  public final ImageView imagePickUp;

  @NonNull
  public final ImageView imageRollback;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewFlashCamera;

  @NonNull
  public final ImageView imageViewSwitchCamera;

  @NonNull
  public final ImageView imageViolation;

  @NonNull
  public final LinearLayout llActive;

  @NonNull
  public final LinearLayout llFirst;

  @NonNull
  public final SlidingDrawer slidingDrawer;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView textActive;

  @NonNull
  public final TextView textAddNotes;

  @NonNull
  public final TextView textAddSubs;

  @NonNull
  public final TextView textPickUp;

  @NonNull
  public final TextView textRollback;

  @NonNull
  public final TextView textViolation;

  @NonNull
  public final TextView tvActivityLogView;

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

  /**
   * Current view model, null until setViewModel stores one. getViewModel returns this field, and
   * the subclass's click handlers read it at the moment a click arrives, so it can be replaced at
   * any time.
   */
  @Bindable
  protected PickUpActivityVM mViewModel;

  /**
   * Takes the views in a fixed order that the subclass must match argument for argument. Many
   * arguments share a type, so a swapped pair would still compile and point a field at the wrong
   * view. _localFieldCount is the number of observables the subclass tracks.
   */
  protected ActivityPickUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowView, TextView barcodeValue, RelativeLayout bottomSheetLayout,
      RelativeLayout content, FrameLayout framelayout, FrameLayout framelayoutMain,
      LinearLayout handle, ImageView imageActive, ImageView imageAddNotes, ImageView imageAddSubs,
      ImageView imagePickUp, ImageView imageRollback, ImageView imageView,
      ImageView imageViewFlashCamera, ImageView imageViewSwitchCamera, ImageView imageViolation,
      LinearLayout llActive, LinearLayout llFirst, SlidingDrawer slidingDrawer,
      SurfaceView surfaceView, TextView textActive, TextView textAddNotes, TextView textAddSubs,
      TextView textPickUp, TextView textRollback, TextView textViolation, TextView tvActivityLogView,
      View view, View view2, View view3, View view4, View view5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowView = arrowView;
    this.barcodeValue = barcodeValue;
    this.bottomSheetLayout = bottomSheetLayout;
    this.content = content;
    this.framelayout = framelayout;
    this.framelayoutMain = framelayoutMain;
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
   * The subclass registers the model for change tracking and schedules a rebind. A null model is
   * accepted, and every click handler then does nothing.
   */
  public abstract void setViewModel(@Nullable PickUpActivityVM viewModel);

  @Nullable
  public PickUpActivityVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_pick_up under the given parent using the default binding component. With
   * attachToRoot false, the parent only supplies layout params.
   */
  @NonNull
  public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id and the caller's component to the library, which inflates the view tree
    // and creates the matching binding.
    return ViewDataBinding.<ActivityPickUpBinding>inflateInternal(inflater, R.layout.activity_pick_up, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params until it is
   * added to a container.
   */
  @NonNull
  public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPickUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPickUpBinding>inflateInternal(inflater, R.layout.activity_pick_up, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_pick_up in this binding type, using the default
   * component.
   */
  public static ActivityPickUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPickUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from activity_pick_up, because the layout id
    // decides which binding class the library creates.
    return (ActivityPickUpBinding)bind(component, view, R.layout.activity_pick_up);
  }
}
