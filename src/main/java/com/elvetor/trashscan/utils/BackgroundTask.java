/*
 * Runs a BackgroundCallback's runQuery on an AsyncTask worker thread and hands its result to
 * onResponse on the main thread.
 */
package com.elvetor.trashscan.utils;

import android.os.AsyncTask;

public class BackgroundTask<T> extends AsyncTask<Void,Void,T> {

    private BackgroundCallback<T> databaseCallback;

    public BackgroundTask(BackgroundCallback databaseCallback) {
        this.databaseCallback = databaseCallback;
    }

    @Override
    protected T doInBackground(Void... voids) {
        return databaseCallback.runQuery();
    }

    @Override
    protected void onPostExecute(T list) {
        databaseCallback.onResponse(list);
        super.onPostExecute(list);
    }
}
