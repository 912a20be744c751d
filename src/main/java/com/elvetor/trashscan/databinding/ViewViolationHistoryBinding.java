/*
 * Holds the views of the view_violation_history layout: an image button, a heading and subheading,
 * and text views for a violation's action, created date, notes and rule, each paired with a
 * matching Val view. It declares no bindable variable, so it puts no data into these views itself.
 * The inflate methods build the layout through ViewDataBinding.inflateInternal, and bind wraps a
 * view that was already inflated. The overloads without a component call the overloads that take
 * one with DataBindingUtil.getDefaultComponent().
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;

public abstract class ViewViolationHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonImage;

  @NonNull
  public final TextView txvHeading;

  @NonNull
  public final TextView txvSubheading;

  @NonNull
  public final TextView txvViolationAction;

  @NonNull
  public final TextView txvViolationActionVal;

  @NonNull
  public final TextView txvViolationCreatedDate;

  @NonNull
  public final TextView txvViolationCreatedDateVal;

  @NonNull
  public final TextView txvViolationNotes;

  @NonNull
  public final TextView txvViolationNotesVal;

  @NonNull
  public final TextView txvViolationRule;

  @NonNull
  public final TextView txvViolationRuleVal;

  /**
   * Assigns the views in parameter order. Ten of them share the TextView type, so a subclass that
   * passes them in the wrong order would still compile and would fill the wrong fields.
   */
  protected ViewViolationHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonImage, TextView txvHeading, TextView txvSubheading,
      TextView txvViolationAction, TextView txvViolationActionVal, TextView txvViolationCreatedDate,
      TextView txvViolationCreatedDateVal, TextView txvViolationNotes, TextView txvViolationNotesVal,
      TextView txvViolationRule, TextView txvViolationRuleVal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonImage = buttonImage;
    this.txvHeading = txvHeading;
    this.txvSubheading = txvSubheading;
    this.txvViolationAction = txvViolationAction;
    this.txvViolationActionVal = txvViolationActionVal;
    this.txvViolationCreatedDate = txvViolationCreatedDate;
    this.txvViolationCreatedDateVal = txvViolationCreatedDateVal;
    this.txvViolationNotes = txvViolationNotes;
    this.txvViolationNotesVal = txvViolationNotesVal;
    this.txvViolationRule = txvViolationRule;
    this.txvViolationRuleVal = txvViolationRuleVal;
  }

  @NonNull
  public static ViewViolationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component, so both paths inflate the
    // same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewViolationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every instance returned has the eleven views declared above.
    return ViewDataBinding.<ViewViolationHistoryBinding>inflateInternal(inflater, R.layout.view_violation_history, root, attachToRoot, component);
  }

  @NonNull
  public static ViewViolationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewViolationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return ViewDataBinding.<ViewViolationHistoryBinding>inflateInternal(inflater, R.layout.view_violation_history, null, false, component);
  }

  public static ViewViolationHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewViolationHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the view_violation_history layout id so the binding created for the view is of this
    // type, which the cast relies on.
    return (ViewViolationHistoryBinding)bind(component, view, R.layout.view_violation_history);
  }
}
