/*
 * Fetches violation history pages through Retrofit and publishes the records and an
 * inline-progress flag as LiveData for the activity. It keeps the page number, whether the last
 * request was a next page, whether a request is in flight, and whether a full page suggests more
 * data. Before a next page the activity calls increasePaging and setLoading(false); the callbacks
 * then clear the loader, set the idle flag back, and post records or show a message.
 */
package com.elvetor.trashscan.ui.violationHistory;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.active.model.ViolationListRequest;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViolationHistoryActivityVM extends ActivityViewModel<ViolationHistoryActivity> {

    /**
     * Page number sent with each request. It starts at 1 and increases before each next-page load;
     * a next-page load that fails steps it back, so the next scroll asks for the same page again. A
     * first load after paging asks for a later page.
     */
    private int PAGE_COUNT = 1;
    /**
     * Page size sent with every request, and the count a page must reach for isDataAvailable to
     * become true.
     */
    private static final int SET_RECORD_PER_PAGE = 100;
    private final CommonUtils commonUtil = new CommonUtils(activity);
    /**
     * Holds isPageCount of the latest request; the activity reads it to append or replace.
     */
    private boolean loadingData = true;
    /**
     * True means no request is running; only the next-page path sets it false, and both callbacks
     * set it back.
     */
    private boolean isLoading = true;
    /**
     * Starts false, so scrolling loads nothing until a successful first page comes back full.
     */
    private boolean isDataAvailable = false;

    public boolean isLoadingData() {
        return loadingData;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoadingData(boolean loadingData) {
        this.loadingData = loadingData;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public boolean isDataAvailable() {
        return isDataAvailable;
    }

    public ViolationHistoryActivityVM(@NonNull ViolationHistoryActivity activity) {
        super(activity);
    }

    private final MutableLiveData<List<ViolationListResponse.Records>> _violationList = new MutableLiveData<>();

    public LiveData<List<ViolationListResponse.Records>> violationList = _violationList;

    private final MutableLiveData<Boolean> _showLoader = new MutableLiveData<>();

    public LiveData<Boolean> showLoader = _showLoader;

    /**
     * isPageCount true means a next page with the inline loader and appended records; false means
     * a first load with the CommonUtils progress and a replaced list.
     */
    void getViolationHistory(String buildingId, String unitNum, Context context, Boolean isPageCount) {
        setLoadingData(isPageCount);
        showLoader(isPageCount);
        ApiInterface apiInterface = APIClient.getClient().create(ApiInterface.class);
        // After one scroll from the start this asks for page 2 with 100 records per page.
        ViolationListRequest request = new ViolationListRequest(buildingId, unitNum, SET_RECORD_PER_PAGE, PAGE_COUNT);
        CommonUtils commonUtils = new CommonUtils(context);
        // The call carries a Bearer token, a JSON content type, the time zone from commonUtils and
        // the app version from AppConfig.
        Call<ViolationListResponse> call = apiInterface.callVolationHistory("Bearer " + commonUtils.getToken(), "application/json", request, commonUtils.getTimeZone(), ((AppConfig) context.getApplicationContext()).getAppVersion());

        // enqueue returns at once; the reply arrives in one of the two callbacks below.
        call.enqueue(new Callback<ViolationListResponse>() {
            @Override
            public void onResponse(Call<ViolationListResponse> call, Response<ViolationListResponse> response) {
                hideLoader(isPageCount);
                setLoading(true);
                // Retrofit gives a null body for non-2xx replies, so those only hide the loader. A
                // status other than 200 is likewise ignored. Both, like an error responsecode, step
                // a next page back.
                ViolationListResponse response_model = response.body();
                if (isPageCount && (response_model == null || response_model.getStatus() != Constant.Companion.getSUCCESS_CODE())) {
                    PAGE_COUNT--;
                }
                if (response_model != null) {
                    if (response_model.getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        if (response_model.getData().getResponsecode() == Constant.Companion.getSUCCESS_CODE()) {
                            // A full page means more records may follow
                            isDataAvailable = response_model.getData().getRecords().size() >= SET_RECORD_PER_PAGE;
                            // With 100 records paging continues; with 37 isDataAvailable turns
                            // false and scroll loads stop.
                            _violationList.postValue(response_model.getData().getRecords());
                        } else if (response_model.getData().getResponsecode() == 201) {
                            _violationList.postValue(response_model.getData().getRecords());
                        } else {
                            if (isPageCount) {
                                // Trace: a next-page call at page 3 whose reply has a success
                                // status but an error responsecode returns PAGE_COUNT to 2.
                                PAGE_COUNT--;
                            }
                            // The dialog shows the server's responsemsg and dismisses on its
                            // positive button.
                            commonUtils.showMessage(response_model.getData().getResponsemsg(), context.getResources().getString(R.string.ok), false, context, (dialogInterface, i) -> {
                                if (i == DialogInterface.BUTTON_POSITIVE) {
                                    dialogInterface.dismiss();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ViolationListResponse> call, Throwable t) {
                setLoading(true);
                hideLoader(isPageCount);
                if (isPageCount) {
                    PAGE_COUNT--;
                }
                // Every failure is shown to the user.
                Log.i("Login", "onFailure: " + t.toString());
                commonUtils.showMessage(t.toString(), context.getResources().getString(R.string.ok), false, context, (dialogInterface, i) -> {
                    if (i == DialogInterface.BUTTON_POSITIVE) {
                        dialogInterface.dismiss();
                    }
                });
            }
        });
    }


    /**
     * isPageCount is a boxed Boolean unboxed here, so null would throw; the activity passes only
     * literal true or false.
     */
    private void hideLoader(Boolean isPageCount) {
        if (isPageCount)
            this._showLoader.postValue(false);
        else
            commonUtil.hideProgress1();
    }

    /**
     * Must be paired with hideLoader using the same flag, or the other loader is hidden and this
     * one stays up.
     */
    private void showLoader(Boolean isPageCount) {
        if (isPageCount)
            this._showLoader.postValue(true);
        else
            commonUtil.showProgress1(getActivity());
    }

    /**
     * Called only from the activity's scroll listener, just before a next-page request.
     */
    public void increasePaging() {
        PAGE_COUNT++;
    }

}
