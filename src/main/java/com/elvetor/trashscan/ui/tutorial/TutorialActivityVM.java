/*
 * Drives the tutorial activity's indicator dots and skip button. TutorialActivity passes in the
 * adapter, pager and dot views through the setters. That has to happen before any page is
 * selected, because onPageSelected reads both the dots and the adapter. Leaving the tutorial
 * stores a flag in the TUTORIAL preferences and opens the login screen.
 */
package com.elvetor.trashscan.ui.tutorial;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

public class TutorialActivityVM extends ActivityViewModel<TutorialActivity> implements ViewPager.OnPageChangeListener {
    private ImageView[] indicators;
    private ViewPager mViewPager;
    private int page;
    private ViewPagerAdapter mViewPagerAdapter;

    public TutorialActivityVM(TutorialActivity activity) {
        super(activity);
    }


    /**
     * Clears any existing listeners before adding the given one, so repeated calls leave a single
     * listener on the pager.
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
        // Index 2 is the last of the three pages, where the button reads as a confirmation instead
        // of a skip.
        if (position == 2) {
            getActivity().mActivityTutorialBinding.introBtnSkip.setText("Got It!");
        } else {
            getActivity().mActivityTutorialBinding.introBtnSkip.setText("Skip");
        }
        // Each selection calls the page's onResume directly, in addition to its normal lifecycle
        // calls.
        Fragment fragment = mViewPagerAdapter.getFragment(position);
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
        // Exactly one dot ends up selected. For example, position 1 gives unselected, selected,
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

    public void setViewPger(ViewPagerAdapter adapter, ViewPager viewpager) {
        mViewPagerAdapter = adapter;
        mViewPager = viewpager;
    }

    public void onSkipClick() {
        // Remember that the tutorial has been seen, then go to login
        SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("TUTORIAL", Context.MODE_PRIVATE).edit();
        // apply writes to disk in the background, but the new value is visible at once to later
        // reads in this process.
        editor.putInt("Visible", 1);
        editor.apply();
        getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
        finish();
    }
}
