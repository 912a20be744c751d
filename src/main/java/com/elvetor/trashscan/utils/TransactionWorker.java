/*
 * Runs as a WorkManager job that sends the current user's stored transaction logs through
 * CommonUtils. doWork first loads the user's not-synced logs and, only when there are none, loads
 * the failed ones instead. The loaded list goes to callApi, which dispatches each log by its
 * module and then opens the dispatched latch. doWork blocks on that latch and then on one
 * syncEnded permit per log. It reports failure if interrupted or if any log has the SYNC_FAILED
 * status, and success otherwise.
 */
package com.elvetor.trashscan.utils;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.elvetor.trashscan.db.TrashScanDatabase;
import com.elvetor.trashscan.db.domain.TransactionLogs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class TransactionWorker extends Worker {
    /**
     * Stored from the constructor, but the methods below use getApplicationContext() instead.
     */
    Context context;
    /**
     * Created anew in each doWork run; it supplies the user id, the send calls and the syncEnded
     * permits.
     */
    CommonUtils commonUtils;

    public TransactionWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    /**
     * Filled in doWork; a log's module number indexes it, e.g. module 2 selects PICKUP.
     */
    private TransactionModuleEnum[] enumVals;
    /**
     * Opened once callApi has dispatched every log, so doWork reads the list size only after the
     * list is complete.
     */
    private final CountDownLatch dispatched = new CountDownLatch(1);

    @NonNull
    @Override
    public Result doWork() {
        enumVals = TransactionModuleEnum.values();
        commonUtils = new CommonUtils(getApplicationContext());

        // Filled from the database callbacks; its size is read only after the latch opens.
        List<TransactionLogs> listViolations = new ArrayList<>();
        // doWork waits for the callbacks below and for each log's sync to end before it reports.
        getAllPendingTransactions(commonUtils.getUserId(), list -> {
            listViolations.addAll(list);
            // Failed logs are retried only in a run that finds no pending ones.
            if (list.size() == 0) {
                getAllFailedTransactions(commonUtils.getUserId(), failedList -> {
                    listViolations.addAll(failedList);
                    callApi(listViolations);
                });
            } else
                callApi(listViolations);
        });
        try {
            dispatched.await();
            // Takes one permit per log, e.g. three logs need three releases before this returns.
            commonUtils.syncEnded.acquire(listViolations.size());
        } catch (InterruptedException e) {
            return Result.failure();
        }
        // Indicate whether the work finished successfully with the Result
        for (TransactionLogs transactionLogs : listViolations) {
            // Statuses are stored as ordinals, so SYNC_FAILED compares as 3.
            if (transactionLogs.getStatus() == SyncDataEnum.SYNC_FAILED.ordinal()) {
                return Result.failure();
            }
        }
        return Result.success();
    }

    /**
     * Dispatches logs in list order, then opens the latch; with an empty list it only opens the
     * latch and doWork waits for zero permits.
     */
    private void callApi(List<TransactionLogs> listViolations) {

        for (int i = 0; i < listViolations.size(); i++) {
            callAPI(listViolations.get(i));
        }
        dispatched.countDown();
    }

    /**
     * Runs the failed-log query through a BackgroundTask and hands the result to the callback from
     * onResponse.
     */
    private void getAllFailedTransactions(
            String userId, DatabaseCallback<List<TransactionLogs>> databaseCallback) {
        new BackgroundTask<>(new BackgroundCallback<List<TransactionLogs>>() {
            @Override
            public List<TransactionLogs> runQuery() {
                return TrashScanDatabase
                        .getInstance(getApplicationContext())
                        .transactionDao()
                        .getFailedViolations(userId);
            }

            @Override
            public void onResponse(List<TransactionLogs> transactionLogs) {
                databaseCallback.onResponse(transactionLogs);
            }
        }).execute();
    }

    /**
     * Same shape as getAllFailedTransactions but loads the user's not-synced logs; doWork calls
     * this first.
     */
    private void getAllPendingTransactions(
            String userId, DatabaseCallback<List<TransactionLogs>> databaseCallback) {
        new BackgroundTask<>(new BackgroundCallback<List<TransactionLogs>>() {
            @Override
            public List<TransactionLogs> runQuery() {
                return TrashScanDatabase
                        .getInstance(getApplicationContext())
                        .transactionDao()
                        .getNotSyncViolations(userId);
            }

            @Override
            public void onResponse(List<TransactionLogs> transactionLogs) {
                databaseCallback.onResponse(transactionLogs);
            }
        }).execute();
    }

    /**
     * Every case first marks the log PROCESSING; only the NOTE case releases its syncEnded permit
     * within this class.
     */
    private void callAPI(TransactionLogs transactionLogs) {
        Log.e("doWork", "callAPI: " + transactionLogs.getModule());
        switch (enumVals[transactionLogs.getModule()]) {
            case VOILATION:
                updateTransactionLog(transactionLogs);
                commonUtils.sendVoilation(transactionLogs);
                break;
            case PICKUP:
                updateTransactionLog(transactionLogs);
                commonUtils.callPickUpApi(transactionLogs);
                break;
            case NOTE:
                updateTransactionLog(transactionLogs);
                // Nothing is sent for a NOTE log, so its sync ends here.
                commonUtils.syncEnded.release();
                break;
        }
    }

    /**
     * The in-memory status is set before the database write, so the object passed on to the send
     * call already carries PROCESSING; the write's result is only logged.
     */
    private void updateTransactionLog(TransactionLogs transactionLogs) {
        transactionLogs.setStatus(SyncDataEnum.PROCESSING.ordinal());
        new BackgroundTask<>(new BackgroundCallback<Boolean>() {
            @Override
            public Boolean runQuery() {
                TrashScanDatabase
                        .getInstance(getApplicationContext())
                        .transactionDao()
                        .update(transactionLogs);
                return true;
            }

            @Override
            public void onResponse(Boolean aBoolean) {
                Log.e("Voilation", "Updated Transaction");
            }
        }).execute();
    }

    /**
     * Adds only a log line after the base stop handling.
     */
    @Override
    public void onStopped() {
        super.onStopped();
        Log.i("doWork", "onStopped worker: ");
    }
}
