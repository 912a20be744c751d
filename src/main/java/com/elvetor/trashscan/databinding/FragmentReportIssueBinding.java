/*
 * Declares the typed view holder for the issue report layout: final fields for the thirteen views
 * the code needs and the bindable ReportIssueFragmentVM slot. The static inflate and bind methods
 * pass R.layout.fragment_report_issue and a binding component to ViewDataBinding, which returns a
 * concrete subclass filled through the protected constructor. setViewModel is left for that
 * subclass to implement.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.dashboard.report_issue.ReportIssueFragmentVM;

public abstract class FragmentReportIssueBinding extends ViewDataBinding {
  @NonNull
  public final TextView addImage;

  @NonNull
  public final TextView addVideo;

  /**
   * The only EditText among these views, so it is the one place where text input comes from.
   */
  @NonNull
  public final EditText etDescription;

  @NonNull
  public final FrameLayout layoutFrame;

  @NonNull
  public final RelativeLayout layoutheader;

  @NonNull
  public final LinearLayout lyButton;

  @NonNull
  public final Button textDone;

  @NonNull
  public final TextView textviewSave;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleAttachedFile;

  @NonNull
  public final Button titleBarLeftMenu;

  @NonNull
  public final TextView titleDesc;

  /**
   * Typed as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View viewProperty;

  /**
   * Null until setViewModel runs; the subclass reads it each time a click arrives.
   */
  @Bindable
  protected ReportIssueFragmentVM mViewModel;

  /**
   * Each view is stored in parameter order. _localFieldCount is how many observable objects the
   * binding may watch.
   */
  protected FragmentReportIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addImage, TextView addVideo, EditText etDescription, FrameLayout layoutFrame,
      RelativeLayout layoutheader, LinearLayout lyButton, Button textDone, TextView textviewSave,
      TextView title, TextView titleAttachedFile, Button titleBarLeftMenu, TextView titleDesc,
      View viewProperty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addImage = addImage;
    this.addVideo = addVideo;
    this.etDescription = etDescription;
    this.layoutFrame = layoutFrame;
    this.layoutheader = layoutheader;
    this.lyButton = lyButton;
    this.textDone = textDone;
    this.textviewSave = textviewSave;
    this.title = title;
    this.titleAttachedFile = titleAttachedFile;
    this.titleBarLeftMenu = titleBarLeftMenu;
    this.titleDesc = titleDesc;
    this.viewProperty = viewProperty;
  }

  /**
   * Abstract; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable ReportIssueFragmentVM viewModel);

  @Nullable
  public ReportIssueFragmentVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; root only lends layout parameters unless attachToRoot is true.
   */
  @NonNull
  public static FragmentReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentReportIssueBinding>inflateInternal(inflater, R.layout.fragment_report_issue, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the view is returned detached.
   */
  @NonNull
  public static FragmentReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReportIssueBinding>inflateInternal(inflater, R.layout.fragment_report_issue, null, false, component);
  }

  /**
   * Binds an existing view, which must have been inflated from fragment_report_issue.
   */
  public static FragmentReportIssueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReportIssueBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentReportIssueBinding)bind(component, view, R.layout.fragment_report_issue);
  }
}
