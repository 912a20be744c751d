/*
 * Application subclass that holds process-wide state shared between screens: a static instance and
 * context, the version name, the chosen language, the work plan filter, units, and a Bluetooth LE
 * service binding. On start it applies the stored language, records the version, resets
 * transaction rows left in PROCESSING to SYNC_FAILED on a background task, and initialises
 * WorkManager by hand. setupAndStartWorkManager then queues a TransactionWorker run that needs a
 * network. onCreateConnection starts and binds BluetoothLeService, and mServiceConnection sets and
 * clears mBluetoothLeService as the binding comes and goes.
 */
package com.elvetor.trashscan.utils;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.elvetor.trashscan.db.TrashScanDatabase;
import com.elvetor.trashscan.ui.active.ble.BluetoothLeService;
import com.elvetor.trashscan.ui.active.fragment.BottomSheetDialogFragment;
import com.elvetor.trashscan.ui.dailyworkplan.model.DailyWorkPlanResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class AppConfig extends Application {

    /**
     * Set to the system-created object in onCreate and read through getAppConfigInstance.
     */
    public static AppConfig appConfigInstance;
    public String Camera = "Back";
    public List<DailyWorkPlanResponse.Unit> mUnit;
    public BottomSheetDialogFragment bottomSheetDialogFragment;
    public Uri uri;
    public String appVersion;
    public String authToken;
    public BluetoothLeService mBluetoothLeService;
    /**
     * The application context, stored in onCreate, so getContext returns null before onCreate has
     * run.
     */
    public static Context mContext;
    public String userTime;
    private HashMap<Integer, Integer> spinnerMap_action = new HashMap<>();

    ArrayList<DailyWorkPlanResponse.Properties> workPlanListFilter;
    List<String> list = new ArrayList<>();

    public boolean isFlashLightOn = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the database task further down is started.
        FixCursorWindow.fix();
        mContext = getApplicationContext();
        setLocale();
        // Assigned before the version lookup and the background work, so code reached from them
        // can already use getAppConfigInstance.
        appConfigInstance = this;
        setApplicationVersion();
        // A row still marked PROCESSING was being sent by a process that died: none is sent yet in
        // a process that is only starting, so it is marked failed for TransactionWorker to retry.
        new BackgroundTask<>(new BackgroundCallback<Boolean>() {
            @Override
            public Boolean runQuery() {
                TrashScanDatabase.getInstance(getApplicationContext()).transactionDao()
                        .updateStatus(SyncDataEnum.PROCESSING.ordinal(), SyncDataEnum.SYNC_FAILED.ordinal());
                return true;
            }
        }).execute();
        // No manifest merger here, so WorkManager's own start-up provider is absent. The process
        // name is given because Robolectric leaves ApplicationInfo.processName null, and WorkManager
        // then takes this for a secondary process and runs nothing.
        try {
            WorkManager.initialize(this, new androidx.work.Configuration.Builder()
                    .setDefaultProcessName(getPackageName()).build());
        } catch (IllegalStateException e) {
            // Already initialised in this process (a second Application object in one JVM).
            Log.i("Voilation", "WorkManager already initialised");
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context in the stored language before it is attached. setLocale runs
        // after super, so getResources reads from the wrapped context.
        super.attachBaseContext(LocalHelper.onAttach(base, LocalHelper.getLanguage(base)));
        setLocale();
    }

    /**
     * Falls back to "1.0" only when the package lookup throws NameNotFoundException.
     */
    private void setApplicationVersion() {
        PackageManager packageManager = this.getPackageManager();
        String versionName = "1.0";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setAppVersion(versionName);
    }

    /**
     * A network that is still connecting counts as available. With no active network the method
     * returns false.
     */
    public boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Returns the instance set in onCreate. If none is set yet, it builds one with new and caches
     * it.
     */
    public static AppConfig getAppConfigInstance() {
        if (appConfigInstance == null) {
            appConfigInstance = new AppConfig();
        }
        return appConfigInstance;
    }

    public BluetoothLeService getmBluetoothLeService() {
        return mBluetoothLeService;
    }

    /**
     * The binder is cast to BluetoothLeService.LocalBinder to reach the service. If initialize
     * fails, a toast is shown, but the service reference is still kept.
     */
    public final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
            if (!mBluetoothLeService.initialize()) {
                Toast.makeText(getApplicationContext(), "Unable to initialize Bluetooth", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };

    /**
     * Does nothing while a service is held. It starts the service and then binds it, so the
     * service is a started service that keeps running after an unbind until it is stopped. The
     * printed lines only record whether bindService returned true.
     */
    public void onCreateConnection() {
        if (mBluetoothLeService == null) {
            Intent gattServiceIntent = new Intent(AppConfig.getAppConfigInstance(), BluetoothLeService.class);
            AppConfig.getAppConfigInstance().startService(gattServiceIntent);
            if (AppConfig.getAppConfigInstance().bindService(gattServiceIntent, mServiceConnection, BIND_AUTO_CREATE)) {
                System.out.println("---------------");
            } else {
                System.out.println("===============");
            }
        }
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public List<DailyWorkPlanResponse.Unit> getUnit() {
        return mUnit;
    }

    public void setUnit(List<DailyWorkPlanResponse.Unit> unit) {
        mUnit = unit;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public ArrayList<DailyWorkPlanResponse.Properties> getWorkPlanListFilter() {
        return workPlanListFilter;
    }

    public void setWorkPlanListFilter(ArrayList<DailyWorkPlanResponse.Properties> workPlanListFilter) {
        this.workPlanListFilter = workPlanListFilter;
    }

    /**
     * Each call enqueues a fresh one-time TransactionWorker under the unique name "TRASHSCAN".
     * REPLACE cancels any pending or running work of that name first, and the new run waits for a
     * connected network.
     */
    public void setupAndStartWorkManager() {

        Log.i("Voilation", "setupAndStartWorkManager called");

        final Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(TransactionWorker.class)
                .setConstraints(constraints)
                .addTag("TRASHSCAN")
                .build();
        // The no-argument getInstance depends on the WorkManager.initialize call made in onCreate.
        WorkManager.getInstance().enqueueUniqueWork("TRASHSCAN", ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
    }

    public BottomSheetDialogFragment getBottomSheetDialogFragment() {
        return bottomSheetDialogFragment;
    }

    public void setBottomSheetDialogFragment(BottomSheetDialogFragment bottomSheetDialogFragment) {
        this.bottomSheetDialogFragment = bottomSheetDialogFragment;
    }

    public static Context getContext() {
        return mContext;
    }

    public String getUserTime() {
        return userTime;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }


    public HashMap<Integer, Integer> getSpinnerMap_action() {
        return spinnerMap_action;
    }

    public void setSpinnerMap_action(HashMap<Integer, Integer> spinnerMap_action) {
        this.spinnerMap_action = spinnerMap_action;
    }
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Applies the stored language only when it differs from the current configuration locale. new
     * Locale gives a language-only locale, so a stored "en" against a current "en_US" is unequal
     * and triggers an update.
     */
    private void setLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(LocalHelper.getLanguage(this));
        if (!configuration.locale.equals(locale)) {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, null);
        }
    }
}
