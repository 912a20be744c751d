/*
 * Declares the typed view holder for the profile screen layout: one final field for each view the
 * code needs, plus the bindable view model slot. The static inflate and bind methods pass
 * R.layout.fragment_profile and a binding component to ViewDataBinding, which returns a concrete
 * subclass whose constructor fills these fields through the protected constructor below. Callers
 * then hand a ProfileFragmentVM to setViewModel, and the subclass decides how that model drives
 * the views. getViewModel only returns whatever was last stored.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.profile.ProfileFragmentVM;

public abstract class FragmentProfileBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView5;

  @NonNull
  public final ImageView imageViewUsrProfile;

  @NonNull
  public final ImageView imageviewCross;

  @NonNull
  public final ImageView imageviewEdit;

  @NonNull
  public final LinearLayout llChangePassword;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llGender;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llMobileNumber;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llSupervisor;

  @NonNull
  public final LinearLayout llTermsOfService;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrollView;

  /**
   * textMobileno is an EditText, unlike the other value fields, so it is the one profile value
   * here that a user can type into directly.
   */
  @NonNull
  public final EditText textMobileno;

  @NonNull
  public final TextView textUsername;

  @NonNull
  public final TextView textViewChangePassword;

  @NonNull
  public final TextView textViewPrivacy;

  @NonNull
  public final TextView textViewTermsofService;

  @NonNull
  public final TextView textemail;

  @NonNull
  public final TextView textgender;

  @NonNull
  public final TextView textrole;

  @NonNull
  public final TextView textviewChangeImg;

  @NonNull
  public final TextView textviewHelp;

  @NonNull
  public final TextView textviewSave;

  @NonNull
  public final Button titleBarLeftMenu;

  @NonNull
  public final RelativeLayout userimageView;

  /**
   * Holds the model most recently passed to setViewModel and stays null until then; the subclass
   * reads it at click time, so replacing it redirects later clicks.
   */
  @Bindable
  protected ProfileFragmentVM mViewModel;

  protected FragmentProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, CardView cardView1, CardView cardView3, CardView cardView5,
      ImageView imageViewUsrProfile, ImageView imageviewCross, ImageView imageviewEdit,
      LinearLayout llChangePassword, LinearLayout llEmail, LinearLayout llGender,
      LinearLayout llHelp, LinearLayout llMobileNumber, LinearLayout llPrivacy,
      LinearLayout llSupervisor, LinearLayout llTermsOfService, ProgressBar progressBar,
      ScrollView scrollView, EditText textMobileno, TextView textUsername,
      TextView textViewChangePassword, TextView textViewPrivacy, TextView textViewTermsofService,
      TextView textemail, TextView textgender, TextView textrole, TextView textviewChangeImg,
      TextView textviewHelp, TextView textviewSave, Button titleBarLeftMenu,
      RelativeLayout userimageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.cardView1 = cardView1;
    this.cardView3 = cardView3;
    this.cardView5 = cardView5;
    this.imageViewUsrProfile = imageViewUsrProfile;
    this.imageviewCross = imageviewCross;
    this.imageviewEdit = imageviewEdit;
    this.llChangePassword = llChangePassword;
    this.llEmail = llEmail;
    this.llGender = llGender;
    this.llHelp = llHelp;
    this.llMobileNumber = llMobileNumber;
    this.llPrivacy = llPrivacy;
    this.llSupervisor = llSupervisor;
    this.llTermsOfService = llTermsOfService;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.textMobileno = textMobileno;
    this.textUsername = textUsername;
    this.textViewChangePassword = textViewChangePassword;
    this.textViewPrivacy = textViewPrivacy;
    this.textViewTermsofService = textViewTermsofService;
    this.textemail = textemail;
    this.textgender = textgender;
    this.textrole = textrole;
    this.textviewChangeImg = textviewChangeImg;
    this.textviewHelp = textviewHelp;
    this.textviewSave = textviewSave;
    this.titleBarLeftMenu = titleBarLeftMenu;
    this.userimageView = userimageView;
  }

  /**
   * Abstract so the concrete binding can register the model for change tracking and schedule a
   * rebind; a null model is accepted.
   */
  public abstract void setViewModel(@Nullable ProfileFragmentVM viewModel);

  /**
   * Returns null before any model is set or after setViewModel(null).
   */
  @Nullable
  public ProfileFragmentVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; when attachToRoot is false, root only supplies layout
   * parameters and the inflated view is not added to it.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Kept for callers that supply their own component; the layout id is what ties the returned
   * binding to the fragment_profile views.
   */
  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the inflated view is returned detached and its root layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentProfileBinding>inflateInternal(inflater, R.layout.fragment_profile, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating one; the view must have been
   * inflated from fragment_profile.
   */
  public static FragmentProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the library builds the profile binding for this view, and the
    // result is cast to this type.
    return (FragmentProfileBinding)bind(component, view, R.layout.fragment_profile);
  }
}
