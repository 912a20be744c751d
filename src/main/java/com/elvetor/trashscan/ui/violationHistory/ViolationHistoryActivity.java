/*
 * Shows the violation history of one building and unit, loaded page by page through
 * ViolationHistoryActivityVM. On create it wires the list, reads the ids from the Intent extras,
 * asks for the first page and observes the view model's records and inline-progress LiveData. When
 * a scroll settles at the end of the list while more data may exist and no request runs, it
 * advances the page and requests it as an append. Tapping a record's images opens a bottom sheet,
 * which the back key closes before leaving.
 */
package com.elvetor.trashscan.ui.violationHistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityViolationHistoryBinding;
import com.elvetor.trashscan.ui.active.fragment.ViewpagerBottomSheetDialogFragment;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;
import com.elvetor.trashscan.ui.violationHistory.adapter.ViolationHistoryAdapter;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

import java.util.List;

public class ViolationHistoryActivity extends BindingActivity<ActivityViolationHistoryBinding, ViolationHistoryActivityVM>
        implements View.OnClickListener, ViolationHistoryAdapter.OnClickListener,
        ViewpagerBottomSheetDialogFragment.OnBottomShitOpenOrClose {

    private String TAG = "ViolationHistoryActivity";

    /**
     * A RESULT_OK reply under this request code closes this screen as well.
     */
    private static final int RC_VIEW_PENDING_TASK = 111;

    public static String UNIT_ID = "unitID";
    public static String BUILDING_ID = "buildingID";

    /**
     * Start empty; Bundle.getString gives null for a missing key, and without any extras no
     * request is made at all.
     */
    private String unitId = "", buildingId = "";

    /**
     * Null until the first images tap; holds only the latest sheet.
     */
    private ViewpagerBottomSheetDialogFragment bottomSheetDialogFragment;
    private ViolationHistoryAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_violation_history;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    public ViolationHistoryActivityVM onCreate() {
        return new ViolationHistoryActivityVM(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig application = (AppConfig) getApplication();
        // initialize runs first because it builds the adapter the observer writes into; the reply
        // to the request it starts is posted through LiveData, which also hands its latest value
        // to an observer added later.
        initialize();
        initObserver();
    }

    private void initObserver() {
        getViewModel().violationList.observe(this, records -> {

           // loadingData mirrors the flag of the latest request: next-page results are appended, a
           // first load replaces the list, and an empty or null first load hides the list and
           // shows the no-data text.
           if ((getViewModel().isLoadingData())) {
               adapter.addRecord(records);
           } else {
               if(records != null && records.size() > 0)
               {
                  showListView(true);
                  adapter.setRecordsList(records);
               }
               else
                  showListView(false);
           }
        });
        // Only next-page loads drive this inline bar; first loads use the progress shown through
        // CommonUtils.
        getViewModel().showLoader.observe(this, aBoolean -> getBinding().progressBar.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        }

    private void showListView(boolean isData)
    {
        getBinding().rvRecordList.setVisibility(isData ? View.VISIBLE : View.GONE);
        getBinding().textViewNoData.setVisibility(isData ?  View.GONE : View.VISIBLE);
    }

    private void initialize() {
        getBinding().ivBtnBack.setOnClickListener(this);
        adapter = new ViolationHistoryAdapter(this, this);
        layoutManager = new LinearLayoutManager(this);
        getBinding().rvRecordList.setLayoutManager(layoutManager);
        getBinding().rvRecordList.setAdapter(adapter);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            unitId = bundle.getString(UNIT_ID);
            buildingId = bundle.getString(BUILDING_ID);
            getViewModel().getViolationHistory(buildingId, unitId, this, false);
        }
        // The listener is added even without extras; isDataAvailable then stays false, so no page
        // is ever requested.
        setRecyclerViewScroll();
    }

    // Loads the next page when the list is scrolled to its end and idle
    private void setRecyclerViewScroll() {
        getBinding().rvRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Counts the row views currently attached, which can include partly visible
                    // rows.
                    int visibleItemCount = recyclerView.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    Log.i(TAG, "totalItemCount :" + totalItemCount + ", firstVisibleItem" + firstVisibleItem + ",lastVisibleItem" + lastVisibleItem + ",lastCompletelyVisibleItemPosition" + lastCompletelyVisibleItemPosition);

                    // For example 100 rows with the first visible at 92 and 8 attached views gives
                    // 100 == 100. isLoading() true means no request is in flight.
                    if ((totalItemCount == firstVisibleItem + visibleItemCount) && getViewModel().isDataAvailable() && getViewModel().isLoading()) {

                        Log.i(TAG, "Api Calling");
                        // The page advances before the call, so the request asks for the next
                        // page; a failed call steps it back. setLoading(false) blocks repeat
                        // triggers until onResponse or onFailure sets it back.
                        getViewModel().increasePaging();
                        getViewModel().setLoading(false);
                        getBinding().rvRecordList.setLayoutManager(layoutManager);
                        // Passing true makes the reply append to the adapter and use the inline
                        // progress bar.
                        getViewModel().getViolationHistory(buildingId, unitId, ViolationHistoryActivity.this, true);
                    }
                }
            }
        });
    }


    /**
     * A new sheet is built on every call with the tapped record's images; setCancelable(false)
     * keeps back presses and outside touches from cancelling the dialog itself.
     */
    public void openBottomSheet(List<ViolationListResponse.Images> imagesList) {
        bottomSheetDialogFragment = new ViewpagerBottomSheetDialogFragment(this, "Violation", getBinding().framelayout);
        bottomSheetDialogFragment.setImageList(imagesList);
        bottomSheetDialogFragment.setCancelable(false);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBtnBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_VIEW_PENDING_TASK && resultCode == RESULT_OK) {
            finish();
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the stored language before the activity reads
        // resources, so strings resolve in that locale; the second call applies it to this
        // activity too.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }

    /**
     * Called by the adapter when a record's images are tapped.
     */
    @Override
    public void onImagesClick(List<ViolationListResponse.Images> imagesList) {
        openBottomSheet(imagesList);
    }


    @Override
    public void onBackPressed() {
        // A showing sheet is dismissed first; only a back press with no sheet open leaves the
        // screen.
        if (bottomSheetDialogFragment != null && bottomSheetDialogFragment.isShowing()) {
            bottomSheetDialogFragment.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sheet open and close events need no handling here.
     */
    @Override
    public void bottomSheetOpenOrClose(boolean isOpen) {

    }

}
