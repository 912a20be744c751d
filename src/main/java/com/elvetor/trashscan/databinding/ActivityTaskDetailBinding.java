/*
 * Typed handle onto the activity_task_detail layout, with one final field for each view that has
 * an id. These include six EditTexts, a Spinner and a VideoView, plus the bound
 * TaskDetailActivityVM. Instances come from the static inflate and bind methods, which pass the
 * layout id to the data binding library. The library creates the concrete subclass, whose
 * constructor supplies the views in the order of the protected constructor. The subclass
 * implements setViewModel, and getViewModel reads the stored model back.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.task.TaskDetailActivityVM;

public abstract class ActivityTaskDetailBinding extends ViewDataBinding {
  @NonNull
  public final EditText editTextEndtDate;

  @NonNull
  public final EditText editTextStartDate;

  @NonNull
  public final EditText editTextTaskDescription;

  @NonNull
  public final EditText editTextTaskFrequency;

  @NonNull
  public final EditText editTextTaskStatus;

  @NonNull
  public final EditText editTextTaskTitle;

  @NonNull
  public final ImageView imgLeft;

  @NonNull
  public final ImageView imgRight;

  @NonNull
  public final ImageView ivAddFileIcon;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnDeleteFile;

  @NonNull
  public final ImageView ivBtnRecordAudio;

  @NonNull
  public final ImageView ivPickedImage;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final RelativeLayout llBtnRecordAudio;

  @NonNull
  public final Spinner spnFileType;

  @NonNull
  public final TextView textviewTitle;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final TextView txvAddImage;

  @NonNull
  public final TextView txvAudioTime;

  @NonNull
  public final TextView txvBtnTaskComplete;

  @NonNull
  public final VideoView vvSelectedVideo;

  /**
   * Null until the subclass's setViewModel stores a model; getViewModel returns it as it is.
   */
  @Bindable
  protected TaskDetailActivityVM mViewModel;

  /**
   * Arguments arrive in the order of this parameter list, which the subclass must keep. Six are
   * EditTexts and seven are ImageViews, so a swap would compile and point a field at the wrong
   * view.
   */
  protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editTextEndtDate, EditText editTextStartDate, EditText editTextTaskDescription,
      EditText editTextTaskFrequency, EditText editTextTaskStatus, EditText editTextTaskTitle,
      ImageView imgLeft, ImageView imgRight, ImageView ivAddFileIcon, ImageView ivBtnBack,
      ImageView ivBtnDeleteFile, ImageView ivBtnRecordAudio, ImageView ivPickedImage,
      LinearLayout llAddImage, RelativeLayout llBtnRecordAudio, Spinner spnFileType,
      TextView textviewTitle, TextView txtCount, TextView txvAddImage, TextView txvAudioTime,
      TextView txvBtnTaskComplete, VideoView vvSelectedVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editTextEndtDate = editTextEndtDate;
    this.editTextStartDate = editTextStartDate;
    this.editTextTaskDescription = editTextTaskDescription;
    this.editTextTaskFrequency = editTextTaskFrequency;
    this.editTextTaskStatus = editTextTaskStatus;
    this.editTextTaskTitle = editTextTaskTitle;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.ivAddFileIcon = ivAddFileIcon;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnDeleteFile = ivBtnDeleteFile;
    this.ivBtnRecordAudio = ivBtnRecordAudio;
    this.ivPickedImage = ivPickedImage;
    this.llAddImage = llAddImage;
    this.llBtnRecordAudio = llBtnRecordAudio;
    this.spnFileType = spnFileType;
    this.textviewTitle = textviewTitle;
    this.txtCount = txtCount;
    this.txvAddImage = txvAddImage;
    this.txvAudioTime = txvAudioTime;
    this.txvBtnTaskComplete = txvBtnTaskComplete;
    this.vvSelectedVideo = vvSelectedVideo;
  }

  /**
   * Left to the subclass, which decides whether to register the model for change tracking and
   * request a rebind.
   */
  public abstract void setViewModel(@Nullable TaskDetailActivityVM viewModel);

  @Nullable
  public TaskDetailActivityVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component. With attachToRoot false, the parent only supplies layout params.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the activity_task_detail layout id and the given component to the library, which
    // inflates the views and creates the binding.
    return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached until the caller adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, null, false, component);
  }

  /**
   * Binds an already inflated activity_task_detail root using the default component.
   */
  public static ActivityTaskDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_task_detail, because the layout id
    // chooses the binding class the library returns.
    return (ActivityTaskDetailBinding)bind(component, view, R.layout.activity_task_detail);
  }
}
