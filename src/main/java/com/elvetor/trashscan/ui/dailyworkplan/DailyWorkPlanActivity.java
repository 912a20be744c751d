/*
 * Shows the daily work plan screen and hands its data work to DailyWorkPlanActivityVM, which the
 * framework gets from the no-argument onCreate factory. onCreate(Bundle) applies the saved
 * language, puts a custom title view into the action bar and asks for location permission on API
 * 23 and up. It then starts the first fetch through the view model. The map and list toggle icons
 * are shown only for user type 1. A static field exposes the current instance as a Context to
 * other code.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityDailyWorkPlanBinding;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

public class DailyWorkPlanActivity extends BindingActivity<ActivityDailyWorkPlanBinding, DailyWorkPlanActivityVM> {

    /**
     * Set only by the factory method below; onCreate(Bundle) calls into it, so the factory must
     * have run first.
     */
    private DailyWorkPlanActivityVM mDailyWorkPlanActivityVM;
    /**
     * Holds the most recently created instance of this screen. It is set in onCreate, stays null
     * until then and is cleared when that instance is destroyed.
     */
    private static Context mContext;
    private View v;
    private CommonUtils mCommonUtils;

    /**
     * The view model's constructor reads the activity's binding, so the binding must exist before
     * this factory is called.
     */
    @Override
    public DailyWorkPlanActivityVM onCreate() {
        mDailyWorkPlanActivityVM = new DailyWorkPlanActivityVM(this);
        return mDailyWorkPlanActivityVM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces all display options with custom-view-only; the calls below turn home-as-up back
        // on and hide the default title.
        getSupportActionBar().setDisplayOptions(androidx.appcompat.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        mContext = this;
        mCommonUtils=new CommonUtils(mContext);
        // The saved language is applied before any string lookup, so the title below comes out in
        // that language.
        LocalHelper.setLocale(mContext,LocalHelper.getLanguage(this));
        LayoutInflater inflator = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; its sizing comes from the layout params passed to
        // setCustomView.
        v = inflator.inflate(R.layout.view_custom_actionbar, null);
        androidx.appcompat.app.ActionBar.LayoutParams layoutParams = new androidx.appcompat.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView textviewTitle = ((TextView) v.findViewById(R.id.title));
        textviewTitle.setText(getResources().getString(R.string.daily_work_plan));
        getSupportActionBar().setCustomView(v, layoutParams);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
        // Runtime permissions exist only from API 23. If either location permission is missing,
        // both are requested together under code 111.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSIONS_LOCATION);
            }
        }

        mDailyWorkPlanActivityVM.callDailyWorkPlan();

        // User type 1 gets the map/list toggles; any other value hides both, so the screen stays
        // on the list.
        if (mCommonUtils.getUserType() == 1){
            findViewById(R.id.imageViewMap).setVisibility(View.VISIBLE);
            findViewById(R.id.imageViewList).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.imageViewMap).setVisibility(View.GONE);
            findViewById(R.id.imageViewList).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null before any instance has run onCreate and after that instance is destroyed.
     */
    public static Context getContext() {
        return mContext;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the field only if it still points at this instance, so a newer instance that was
        // created first is not wiped.
        if (mContext == this) {
            mContext = null;
        }
    }
    private static final int REQUEST_PERMISSIONS_LOCATION = 111;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context in the saved language before the framework uses it, so resources
        // resolve in that language from the start.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this,LocalHelper.getLanguage(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_daily_work_plan;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }
}
