/*
 * Hosts the three-page tutorial as an activity. It builds the page adapter, attaches it to the
 * layout's ViewPager, and hands the adapter, pager and indicator dots to TutorialActivityVM, which
 * handles page changes and the skip button. The binding framework calls onCreate() to get the view
 * model, and getVariable names the layout variable it is bound to. Locale is applied in
 * attachBaseContext, before onCreate inflates any views.
 */
package com.elvetor.trashscan.ui.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityTutorialBinding;
import com.elvetor.trashscan.ui.tutorial.Fragment.GettingReadyFragment;
import com.elvetor.trashscan.ui.tutorial.Fragment.GettingStartedFragment;
import com.elvetor.trashscan.ui.tutorial.Fragment.LearnBasicsFragment;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

public class TutorialActivity extends BindingActivity<ActivityTutorialBinding, TutorialActivityVM> {
    TutorialActivityVM mTutorialActivityVM;
    public ActivityTutorialBinding mActivityTutorialBinding;
    private ViewPagerAdapter adapter;
    private LearnBasicsFragment mLearnBasicsFragment;
    private GettingReadyFragment mGettingReadyFragment;
    private GettingStartedFragment mGettingStartedFragment;
    private ViewPager mViewPager;

    @Override
    public TutorialActivityVM onCreate() {
        return new TutorialActivityVM(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityTutorialBinding = getBinding();
        mTutorialActivityVM = getViewModel();
        // The three dots match the three pages added in setUpViewPager. The first dot is marked
        // selected up front because the view model only repaints dots when a page is selected.
        ImageView[] imgs = {mActivityTutorialBinding.introIndicator0, mActivityTutorialBinding.introIndicator1, mActivityTutorialBinding.introIndicator2};
        imgs[0].setBackgroundResource(R.drawable.indicator_selected);
        setUpViewPager();
        // Must come after setUpViewPager, otherwise the view model would receive a null adapter.
        mTutorialActivityVM.setViewPger(adapter, mActivityTutorialBinding.viewpager);
        mTutorialActivityVM.setIndicators(imgs);
    }

    private void setUpViewPager() {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        mLearnBasicsFragment = new LearnBasicsFragment(TutorialActivity.this);
        mGettingReadyFragment = new GettingReadyFragment(TutorialActivity.this);
        mGettingStartedFragment = new GettingStartedFragment();
        // The order of addFragment calls sets the page order, which lines up with dot indices 0 to
        // 2.
        adapter.addFragment(mLearnBasicsFragment);
        adapter.addFragment(mGettingReadyFragment);
        adapter.addFragment(mGettingStartedFragment);
        mActivityTutorialBinding.viewpager.setAdapter(adapter);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language first, then the activity's own
        // locale is set from that same stored value.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }

}
