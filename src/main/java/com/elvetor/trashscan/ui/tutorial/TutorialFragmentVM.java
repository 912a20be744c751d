/*
 * View model for the tutorial fragment. On construction it puts the three tutorial pages into a
 * state adapter on the fragment's child fragment manager, sets that adapter on viewpager1, and
 * marks the first of three dots as selected. Page changes repaint the dots and call onResume on
 * the selected page. onMenuClick opens the dashboard menu through the fragment's resideMenu. The
 * constructor reads the fragment's binding, so the view model has to be created after the binding
 * exists.
 */
package com.elvetor.trashscan.ui.tutorial;

import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.tutorial.Fragment.GettingReadyFragment;
import com.elvetor.trashscan.ui.tutorial.Fragment.GettingStartedFragment;
import com.elvetor.trashscan.ui.tutorial.Fragment.LearnBasicsFragment;
import com.elvetor.trashscan.utils.ResideMenu;
import com.stfalcon.androidmvvmhelper.mvvm.fragments.FragmentViewModel;

public class TutorialFragmentVM extends FragmentViewModel<TutorialFragment> implements ViewPager.OnPageChangeListener {
    ImageView[] IMGS;
    private ViewPagerStateAdapter mViewPagerAdapter;
    private LearnBasicsFragment mLearnBasicsFragment;
    private GettingReadyFragment mGettingReadyFragment;
    private GettingStartedFragment mGettingStartedFragment;
    private ImageView[] indicators;
    private int page;

    public TutorialFragmentVM(TutorialFragment fragment) {
        super(fragment);
        setUpViewPager();
        // The three dots line up with the three pages added in setUpViewPager. Dot 0 is selected
        // here because dots are only repainted when a page is selected.
        IMGS = new ImageView[]{getFragment().getBinding().introIndicator0, getFragment().getBinding().introIndicator1, getFragment().getBinding().introIndicator2};
        IMGS[0].setBackgroundResource(R.drawable.indicator_selected);
        setIndicators(IMGS);
    }


    /**
     * Replaces the pager's listeners instead of adding to them, so repeated calls leave exactly
     * one listener.
     */
    public static void setOnPageChangeListener(ViewPager viewPager, ViewPager.OnPageChangeListener listener) {
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("ContentValues", "onPageSelected: " + position);
        page = position;
        updateIndicators(position);
        Fragment fragment = (Fragment) mViewPagerAdapter.instantiateItem(null, position);
        if (fragment != null) {
            fragment.onResume();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateIndicators(int position) {
        // Checks every dot and leaves exactly one selected. For position 2, dots 0 and 1 become
        // unselected.
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.drawable.indicator_selected);
            } else {
                indicators[i].setBackgroundResource(R.drawable.indicator_unselected);
            }
        }
    }

    public void setIndicators(ImageView[] imgs) {
        indicators = imgs;
    }

    public void onMenuClick() {
        // Opens the dashboard's reside menu on the left.
        getFragment().resideMenu.openMenu(ResideMenu.DIRECTION_LEFT);
    }

    private void setUpViewPager() {
        // Pages are registered with this fragment's child manager, so they go with the tutorial.
        mViewPagerAdapter = new ViewPagerStateAdapter(getFragment().getChildFragmentManager());
        // Unlike TutorialActivity, these pages are built with no-argument constructors.
        mLearnBasicsFragment = new LearnBasicsFragment();
        mGettingReadyFragment = new GettingReadyFragment();
        mGettingStartedFragment = new GettingStartedFragment();
        // The order of addFragment calls sets the page order and matches dot indices 0 to 2.
        mViewPagerAdapter.addFragment(mLearnBasicsFragment);
        mViewPagerAdapter.addFragment(mGettingReadyFragment);
        mViewPagerAdapter.addFragment(mGettingStartedFragment);
        getFragment().getBinding().viewpager1.setAdapter(mViewPagerAdapter);
    }
}
