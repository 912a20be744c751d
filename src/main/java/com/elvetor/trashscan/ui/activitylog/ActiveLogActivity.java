/*
 * Shows the activity log as a paged list that grows as the user scrolls. onCreate sets up a custom
 * action bar title and the RecyclerView, then asks for page 1 if the network is up, or offers a
 * retry dialog if not. callActiveLogService sends one page request through Retrofit, and its
 * callback merges the records into activeLogResponseList and builds the adapter once. The callback
 * also installs a scroll listener that asks for the next page when the list end is reached.
 * PAGE_COUNT, isLoading, loadingData and the static total_count are the paging state that the
 * callback and listener read and change. total_count is shared by every instance of this activity.
 */
package com.elvetor.trashscan.ui.activitylog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityActiveLogBinding;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.adapter.LogSheetAdapter;
import com.elvetor.trashscan.ui.active.model.ActiveLogRequest;
import com.elvetor.trashscan.ui.active.model.ActiveLogResponse;
import com.elvetor.trashscan.ui.login.LoginActivity;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveLogActivity extends BindingActivity<ActivityActiveLogBinding, ActiveLogActivityVM> {

    private ProgressBar mProgressBar;
    private RecyclerView logRecyclerView;
    /**
     * Shared by the RecyclerView and the scroll listener, which reads item positions from it.
     */
    private LinearLayoutManager layoutManager;

    /* Used for adapter data set*/
    public ArrayList<ActiveLogResponse.Records> activeLogResponseList = new ArrayList<>();
    /**
     * Page size sent with every request; together with total_count it decides when scrolling stops
     * asking for more.
     */
    private static final int SET_RECORD_PER_PAGE = 100;
    /**
     * 1-based number of the next page to fetch. The scroll listener raises it before each further
     * call, and onFailure lowers it back.
     */
    private int PAGE_COUNT = 1;   //ACTIVE LOG CALL FOR THE FIRST TIME
    private boolean loading;
    /**
     * Built once, on the first successful page.
     */
    private LogSheetAdapter logSheetAdapter;
    /**
     * Stays true until the first scroll-triggered page. While true, a response builds a new
     * adapter; after that, responses only notify the existing one.
     */
    private boolean loadingData = true;
    /* Used for adapter data set*/

    /* Used for load more*/
    private static int total_count;
    /**
     * Gate for scroll paging. Cleared before a next-page call and set again when a response or a
     * failure comes back.
     */
    private boolean isLoading = true;
    /* Used for load more*/
    private CommonUtils commonUtils;

    @Override
    public ActiveLogActivityVM onCreate() {
        return new ActiveLogActivityVM(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_active_log;
    }

    /* Binding variable id of the view model */
    @Override
    public int getVariable() {
        // Id of the viewModel variable in the layout's data binding, generated into BR.
        return BR.viewModel;
    }

    @Override
    public ActiveLogActivityVM getViewModel() {
        return new ActiveLogActivityVM(this);
    }

    /*Set view for active log screen
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig appConfig = (AppConfig) getApplication();
        // Replaces the display options so that the inflated custom view, centred and full size,
        // shows the screen title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_custom_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        ((TextView) view.findViewById(R.id.title)).setText(this.getResources().getString(R.string.activity_logs));
        getSupportActionBar().setCustomView(view, params);

        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Shows the Up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Elevation 0 removes the action bar shadow.
        getSupportActionBar().setElevation(0);

        this.commonUtils = new CommonUtils(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        logRecyclerView = findViewById(R.id.recyclerview_activity_log);

        layoutManager = new LinearLayoutManager(this);
        logRecyclerView.setLayoutManager(layoutManager);

        //----------Calling ActivityLog Service Start----------//
        if (commonUtils.isInternetAvailable(this)) {
            callActiveLogService(true);
        } else {
            // When offline, the dialog's tryAgain callback requests page 1 again without checking
            // the connection first.
            commonUtils.showMessage(this, new CommonUtils.TryAgain() {
                @Override
                public void tryAgain() {
                    callActiveLogService(true);
                }
            });
        }
        //----------Calling ActivityLog Service End----------//
    }

    /*Method calls service for get all active logs*/
    public void callActiveLogService(final boolean isLoadMore) {
        // Shows the progress bar for every page, first or later. hideLoadMore hides it again in
        // both the success and failure callbacks.
        showLoadMore();
        ApiInterface apiService =
                APIClient.getClient().create(ApiInterface.class);

        final ActiveLogRequest activeLogRequest = new ActiveLogRequest();
        // The request carries the current page number and the fixed page size of 100.
        activeLogRequest.setPage(PAGE_COUNT);
        activeLogRequest.setRecordPerPage(SET_RECORD_PER_PAGE);

        CommonUtils utils = new CommonUtils(this);

        // Passes the bearer token, JSON content type, request body, time zone and app version to
        // callActiveLogs. On Android, Retrofit's enqueue runs the call off the main thread and
        // delivers the callback back on it.
        Call<ActiveLogResponse> call = apiService.callActiveLogs("Bearer " + utils.getToken(), "application/json", activeLogRequest, utils.getTimeZone(), ((AppConfig) getApplicationContext()).getAppVersion());
        call.enqueue(new Callback<ActiveLogResponse>() {
            @Override
            public void onResponse(Call<ActiveLogResponse> call, final Response<ActiveLogResponse> response) {
                // Every reply first hides the no-records text and the progress bar; the 201 branch
                // may show the text again.
                getBinding().textViewNoRecords.setVisibility(View.GONE);
                hideLoadMore();
                ActiveLogResponse responseData = response.body();
                if (responseData != null) {
                    // Success needs two matches: the outer status and then the inner response code
                    // must both equal SUCCESS_CODE.
                    if (responseData.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (responseData.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // total_count is the server's count of all records, not just this
                            // page's.
                            total_count = response.body().getData().getTotalNoOfRecords();
                            Log.d("ActiveLogActivity", "Total Count" + total_count);
                            if (responseData.getData().getRecords() != null) {
                                // If the list already has rows, the new records are appended in
                                // place; each call here passes true, so nothing is cleared. If the
                                // list is empty, the response's own list becomes the backing list.
                                if (activeLogResponseList != null && activeLogResponseList.size() > 0) {
                                    if (!isLoadMore)
                                        activeLogResponseList.clear();

                                    activeLogResponseList.addAll(responseData.getData().getRecords());
                                } else {
                                    activeLogResponseList = (ArrayList<ActiveLogResponse.Records>) responseData.getData().getRecords();
                                }

                            }
                            // On scroll idle, the end test holds when the last row is on screen,
                            // e.g. 100 items with the first visible at 92 and 8 children. Paging
                            // stops when the list size reaches total_count: with 250 records,
                            // pages 1, 2 and 3 bring 100, 200 and 250, and 250 is not above 250.
                            logRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);

                                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                        int visibleItemCount = recyclerView.getChildCount();
                                        int totalItemCount = layoutManager.getItemCount();
                                        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                                        Log.i("ActiveLogActivity", "totalItemCount :" + totalItemCount + ", firstVisibleItem" + firstVisibleItem + "," +
                                                "lastVisibleItem" + layoutManager.findLastVisibleItemPosition() + "," + "lastCompletelyVisibleItemPosition" + layoutManager.findLastCompletelyVisibleItemPosition());
                                        if (totalItemCount == (firstVisibleItem + visibleItemCount) && total_count > activeLogResponseList.size() && isLoading) {
                                            PAGE_COUNT++;
                                            // Clearing loadingData makes later responses notify
                                            // the adapter instead of replacing it. Closing
                                            // isLoading blocks another request until this one
                                            // returns.
                                            loadingData = false;
                                            isLoading = false;
                                            logRecyclerView.setLayoutManager(layoutManager);
                                            callActiveLogService(true);
                                        }
                                    }
                                }
                            });
                            //----------SetAdaptor Start----------//
                            if (loadingData) {
                                // loading data for the first time i.e, execute this code only in the first time
                                logSheetAdapter = new LogSheetAdapter(ActiveLogActivity.this, activeLogResponseList, logRecyclerView, false, "ActivityLog");
                                logRecyclerView.setAdapter(logSheetAdapter);
                            } else {
                                // Later pages reuse the adapter and report that its whole list
                                // changed.
                                logRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                            //----------SetAdaptor End----------//
                        } else if (responseData.getData().getResponsecode() == 201) {
                            // Code 201 counts as an empty result. The text shows only if nothing
                            // was loaded before, so an empty later page leaves the existing rows
                            // in place.
                            if (activeLogResponseList.size() == 0) {
                                getBinding().textViewNoRecords.setVisibility(View.VISIBLE);
                                getBinding().textViewNoRecords.setText(getResources().getString(R.string.no_record_found));
                            }
                        } else {
                            // Any other inner code shows the server's responseMsg in a dialog
                            // whose OK button only dismisses it.
                            commonUtils.showMessage(responseData.getData().getResponsemsg(), ActiveLogActivity.this.getResources().getString(R.string.ok), false, ActiveLogActivity.this, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else if (responseData.getStatus() == Constant.Companion.getTOKEN_EXPIRED_CODE()) {
                        // Expired token: OK opens LoginActivity with NEW_TASK and CLEAR_TASK,
                        // which removes this activity and the rest of its task from the back
                        // stack.
                        commonUtils.showMessage(responseData.getData().getResponsemsg(), "Ok", false, ActiveLogActivity.this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    dialog.dismiss();
                                    Intent intent = new Intent(ActiveLogActivity.this, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                }
                // Reopens the paging gate after every reply, including a null body or an unmatched
                // status, so a later scroll can ask again.
                isLoading = true;
            }

            @Override
            public void onFailure(Call<ActiveLogResponse> call, Throwable t) {
                hideLoadMore();
                // Every failure shows a dialog and reopens the paging gate.
                Log.i("Login", "onFailure: " + t.toString());
                isLoading = true;
                // The scroll listener counted the failed page; the next scroll asks for it again.
                if (PAGE_COUNT > 1) PAGE_COUNT--;
                // The dialog shows the Throwable's toString text, which is its class name followed
                // by its message.
                commonUtils.showMessage(t.toString(), ActiveLogActivity.this.getResources().getString(R.string.ok), false, ActiveLogActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }

    /*Method is used to hide load more*/
    private void hideLoadMore() {
        // Called from both callbacks, after onCreate has assigned mProgressBar.
        mProgressBar.setVisibility(View.GONE);
        loading = false;
    }

    /*Method is used to show load more*/
    public void showLoadMore() {
        // The null check lets this run even before onCreate has found the bar.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow is handled like the back key, and the call still passes on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Gives super the context that LocalHelper.onAttach builds for the saved language, so the
        // activity's resources use that language. setLocale then applies the same language to this
        // activity.
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }
}
