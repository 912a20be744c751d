/*
 * Shows the tutorial as a fragment inside the dashboard, with its pager and dots set up by
 * TutorialFragmentVM. onCreateView gets the dashboard's reside menu and turns off its left swipe,
 * then stores the view model and binding before the superclass creates the view. The hosting
 * activity must be DashboardNew, otherwise the cast in setUpViews fails.
 */
package com.elvetor.trashscan.ui.tutorial;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.FragmentTutorialBinding;
import com.elvetor.trashscan.ui.dashboard.DashboardNew;
import com.elvetor.trashscan.ui.tutorial.Fragment.GettingReadyFragment;
import com.elvetor.trashscan.ui.tutorial.Fragment.GettingStartedFragment;
import com.elvetor.trashscan.ui.tutorial.Fragment.LearnBasicsFragment;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.BindingFragment;

public class TutorialFragment extends BindingFragment<TutorialFragmentVM, FragmentTutorialBinding> {
    TutorialFragmentVM mTutorialFragmentVM;
    public FragmentTutorialBinding mFragmentTutorialBinding;

    private ViewPagerAdapter adapter;
    private LearnBasicsFragment mLearnBasicsFragment;
    private GettingReadyFragment mGettingReadyFragment;
    private GettingStartedFragment mGettingStartedFragment;
    private ViewPager mViewPager;
    ImageView[] IMGS;
    /**
     * Public so the view model's menu action can open it.
     */
    public ResideMenu resideMenu;

    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    @Override
    protected TutorialFragmentVM onCreateViewModel(FragmentTutorialBinding binding) {
        return new TutorialFragmentVM(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView, so it uses only the activity, not the binding.
        setUpViews();
        mTutorialFragmentVM = getViewModel();
        mFragmentTutorialBinding = getBinding();
        int SDK_INT = Build.VERSION.SDK_INT;

        // The superclass creates the view and binding for the layout from getLayoutId.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setUpViews() {
        resideMenu = ((DashboardNew) getActivity()).getResideMenu();
        // While the tutorial is shown, reside menu swipe is turned off for the left menu.
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_LEFT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }
}
