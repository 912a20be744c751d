/*
 * Fetches a property's task list and submits a finished task through Retrofit, writing the results
 * back into the owning TaskDetailActivity. Both requests show a progress indicator before
 * enqueueing and hide it first thing in both callbacks, before acting on the outcome. The fetch
 * stores the returned tasks in the activity, picks which task is selected, and then asks the
 * activity to render. The submit reports success through a dialog that calls the caller's
 * listener. Each request sends a bearer token, a JSON content type, the device time zone and the
 * app version alongside its body.
 */
package com.elvetor.trashscan.ui.task;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailRequest;
import com.elvetor.trashscan.ui.dailyworkplan.model.TaskDetailResponse;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.stfalcon.androidmvvmhelper.mvvm.activities.ActivityViewModel;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskDetailActivityVM extends ActivityViewModel<TaskDetailActivity> {

    /**
     * Kept so the asynchronous callbacks can reach the activity's helpers and write its task list
     * and selected index.
     */
    private final TaskDetailActivity activity;

    public TaskDetailActivityVM(TaskDetailActivity activity) {
        super(activity);
        this.activity = activity;

    }

    /**
     * pId picks the property. If isToShowPending is set, the selection moves to the first task
     * whose status is 0. A positive taskId then moves it to the task with that id, so taskId wins
     * when both match. Example: statuses [1,0,0] with taskId equal to the third task's id ends
     * with taskIndex 2. If nothing matches, taskIndex keeps its previous value.
     */
    void callGetTaskDetailsAPI(int pId, final Context mContext, final boolean isToShowPending, final int taskId) {
        try {
            activity.mCommonUtils.showProgress(mContext);
            TaskDetailRequest request = new TaskDetailRequest();
            request.setProperty_id(pId);
            ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
            Call<TaskDetailResponse> call = apiService.callGetTaskDetails("Bearer " + activity.mCommonUtils.getToken(),
                    "application/json", activity.mCommonUtils.getTimeZone(), ((AppConfig) activity.getApplicationContext()).getAppVersion(), request);
            // enqueue runs the request off the calling thread. Retrofit on Android delivers these
            // callbacks on the main thread, so they can touch dialogs and views directly.
            call.enqueue(new Callback<TaskDetailResponse>() {
                @Override
                public void onResponse(Call<TaskDetailResponse> call, Response<TaskDetailResponse> response) {
                    activity.mCommonUtils.hideProgress();
                    // The screen updates only for a non-null body with status 200. Anything else
                    // closes the progress and says why.
                    if (response.body() != null && response.body().getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                        activity.propertyTasks = response.body().getData().getTask();
                        if (isToShowPending) {
                            // Breaks at the first match, so the earliest pending task in list
                            // order is chosen.
                            for (int i = 0; i < activity.propertyTasks.size(); i++) {
                                if (activity.propertyTasks.get(i).getTask_status() == 0) {
                                    activity.taskIndex = i;
                                    Log.e("TaskDetailActivityVM", "onResponse: pending " + i);
                                    break;
                                }
                            }
                        }
                        // Runs after the pending search, so a matching id overrides the pending
                        // choice.
                        if (taskId > 0) {
                            for (int i = 0; i < activity.propertyTasks.size(); i++) {
                                if (activity.propertyTasks.get(i).getId() == taskId) {
                                    activity.taskIndex = i;
                                    Log.e("TaskDetailActivityVM", "onResponse: task Id " + i);
                                    break;
                                }
                            }
                        }
                        activity.showTaskDetails();
                    } else {
                        // Another status (e.g. 405, an expired session) shows the server's message,
                        // an error status without a body a server issue.
                        activity.mCommonUtils.showMessage(response.body() != null ? response.body().getMessage() : mContext.getString(R.string.server_issue), mContext.getResources().getString(R.string.ok), false, mContext, (dialog, which) -> dialog.dismiss());
                    }
                }

                @Override
                public void onFailure(Call<TaskDetailResponse> call, Throwable t) {
                    activity.mCommonUtils.hideProgress();
                    Log.i("Task Details", "onFailure: " + t.toString());
                    // Every failure is logged and shown in a dialog.
                    activity.mCommonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the call land here. They are
            // logged as JSON and never reach the callbacks, so no message dialog is shown for
            // them.
            Log.e(activity.TAG, "onResponse: callGetTaskDetailsAPI " + new Gson().toJson(e));
        }
    }

    /**
     * Unlike the fetch, this builds its own CommonUtils from mContext for the token, time zone and
     * success dialog. The progress indicator still goes through the activity's helper.
     */
    void callSubmitTaskAPI(RequestBody requestBody, final Context mContext, final CommonUtils.SucessMessageListener listener) {
        activity.mCommonUtils.showProgress(mContext);
        final CommonUtils commonUtils = new CommonUtils(mContext);
        ApiInterface apiService = APIClient.getClient().create(ApiInterface.class);
        Call<TaskDetailResponse> call = apiService.callSubmitTask("Bearer " + commonUtils.getToken(),
                "application/json", commonUtils.getTimeZone(), ((AppConfig) activity.getApplicationContext()).getAppVersion(), requestBody);
        call.enqueue(new Callback<TaskDetailResponse>() {
            @Override
            public void onResponse(Call<TaskDetailResponse> call, Response<TaskDetailResponse> response) {
                activity.mCommonUtils.hideProgress();
                if (response.body() != null && response.body().getStatus() == Constant.Companion.getSUCCESS_CODE()) {
                    // Success needs two checks: the envelope status and the response code inside
                    // data must both equal the success code. If the envelope succeeds but the
                    // inner code differs, the server's message is shown as a toast.
                    if (response.body().getData().getResponseCode() == Constant.Companion.getSUCCESS_CODE()) {
                        commonUtils.showSuccessMessageDialog(mContext, listener, mContext.getResources().getString(R.string.app_name), mContext.getResources().getString(R.string.task_submitted_successfully));
                    } else {
                        Toast.makeText(mContext, response.body().getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Another status (e.g. 405, an expired session) shows the server's message, an
                    // error status without a body a server issue.
                    Toast.makeText(mContext, response.body() != null ? response.body().getMessage() : mContext.getString(R.string.server_issue), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<TaskDetailResponse> call, Throwable t) {
                activity.mCommonUtils.hideProgress();
                Log.i("Task Details", "onFailure: " + t.toString());
                // Transport failures get a dialog here, while server-side rejections above get
                // toasts.
                activity.mCommonUtils.showMessage(t.toString(), mContext.getResources().getString(R.string.ok), false, mContext, new DialogInterface.OnClickListener() {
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
}
