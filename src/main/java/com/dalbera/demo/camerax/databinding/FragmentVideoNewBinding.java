/*
 * Gives typed access to the views of the fragment_video_new layout for a video capture screen:
 * preview, flash, gallery, grid, switch-camera and record/stop buttons, a counter label and two
 * containers. The inflate methods build the view tree from the layout and hand its root to bind,
 * which looks up every child by id and wraps them in one immutable binding object. Callers may
 * also skip inflate and call bind on a view tree they already hold.
 */
package com.dalbera.demo.camerax.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalbera.demo.camerax.R;

public final class FragmentVideoNewBinding implements ViewBinding {
  /**
   * Returned by getRoot; it has no public field because ViewBinding exposes the root only through
   * that method.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnFlash;

  @NonNull
  public final ImageButton btnGallery;

  @NonNull
  public final ImageButton btnGrid;

  @NonNull
  public final ImageButton btnRecordVideo;

  @NonNull
  public final ImageButton btnRecordVideoStop;

  @NonNull
  public final ImageButton btnSwitchCamera;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView labelCounter;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so the only instances come from bind, after every view has been found non-null.
   */
  private FragmentVideoNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnFlash,
      @NonNull ImageButton btnGallery, @NonNull ImageButton btnGrid,
      @NonNull ImageButton btnRecordVideo, @NonNull ImageButton btnRecordVideoStop,
      @NonNull ImageButton btnSwitchCamera, @NonNull RelativeLayout header,
      @NonNull TextView labelCounter, @NonNull RelativeLayout layoutVideo,
      @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.btnFlash = btnFlash;
    this.btnGallery = btnGallery;
    this.btnGrid = btnGrid;
    this.btnRecordVideo = btnRecordVideo;
    this.btnRecordVideoStop = btnRecordVideoStop;
    this.btnSwitchCamera = btnSwitchCamera;
    this.header = header;
    this.labelCounter = labelCounter;
    this.layoutVideo = layoutVideo;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so the returned
    // root is the layout's own root, not the parent. A non-null parent still supplies layout
    // params. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_video_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoNewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in this fixed order, so when several views are missing only the first is
    // reported: with both btnGrid and viewFinder absent, the error names btnGrid.
    missingId: {
      id = R.id.btnFlash;
      ImageButton btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnGallery;
      ImageButton btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.btnGrid;
      ImageButton btnGrid = ViewBindings.findChildViewById(rootView, id);
      if (btnGrid == null) {
        break missingId;
      }

      id = R.id.btnRecordVideo;
      ImageButton btnRecordVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideo == null) {
        break missingId;
      }

      id = R.id.btnRecordVideoStop;
      ImageButton btnRecordVideoStop = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVideoStop == null) {
        break missingId;
      }

      id = R.id.btnSwitchCamera;
      ImageButton btnSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchCamera == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.labelCounter;
      TextView labelCounter = ViewBindings.findChildViewById(rootView, id);
      if (labelCounter == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      RelativeLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException.
      return new FragmentVideoNewBinding((RelativeLayout) rootView, btnFlash, btnGallery, btnGrid,
          btnRecordVideo, btnRecordVideoStop, btnSwitchCamera, header, labelCounter, layoutVideo,
          viewFinder);
    }
    // Turns the int id into its full resource name, in the package:type/entry form, so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
