/*
 * Exposes the views of the fragment_tutorial layout as final fields: three indicator images, a
 * left title-bar button and a view pager. It also keeps a bindable tutorial view model slot. The
 * static inflate methods build the layout through ViewDataBinding.inflateInternal, and bind wraps
 * a view that was already inflated. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. A concrete subclass
 * implements setViewModel and supplies the views through the protected constructor.
 */
package com.elvetor.trashscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.tutorial.TutorialFragmentVM;

public abstract class FragmentTutorialBinding extends ViewDataBinding {
  @NonNull
  public final ImageView introIndicator0;

  @NonNull
  public final ImageView introIndicator1;

  @NonNull
  public final ImageView introIndicator2;

  @NonNull
  public final Button titleBarLeftMenu;

  @NonNull
  public final ViewPager viewpager1;

  /**
   * Read by getViewModel; only a subclass assigns it, inside its setViewModel.
   */
  @Bindable
  protected TutorialFragmentVM mViewModel;

  /**
   * Receives views the subclass has already located and passes the component, root and number of
   * observed fields on to ViewDataBinding.
   */
  protected FragmentTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView introIndicator0, ImageView introIndicator1, ImageView introIndicator2,
      Button titleBarLeftMenu, ViewPager viewpager1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.introIndicator0 = introIndicator0;
    this.introIndicator1 = introIndicator1;
    this.introIndicator2 = introIndicator2;
    this.titleBarLeftMenu = titleBarLeftMenu;
    this.viewpager1 = viewpager1;
  }

  public abstract void setViewModel(@Nullable TutorialFragmentVM viewModel);

  @Nullable
  public TutorialFragmentVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, so the result always has the five views
    // declared above.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentTutorialBinding>inflateInternal(inflater, R.layout.fragment_tutorial, null, false, component);
  }

  public static FragmentTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fragment_tutorial layout id so the binding created for the view is of this type,
    // which the cast relies on.
    return (FragmentTutorialBinding)bind(component, view, R.layout.fragment_tutorial);
  }
}
