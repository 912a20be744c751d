/*
 * Tests the offline queue end to end: the app writes TransactionLogs rows and violation data to
 * Room, WorkManager runs the sync as unique work named TRASHSCAN once the network is validated,
 * and the worker sends each row to the backend and deletes it. setUp resets the backend, sign-in,
 * captured images, Room tables, network state and all pending work before each test. Tests switch
 * connectivity with network(), read Room through db() on a single thread, and follow runs with
 * run() and finishedRunAfter(). scan() hands a barcode straight to the processor on the screen's
 * detector.
 */
package com.elvetor.trashscan.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.db.TrashScanDatabase;
import com.elvetor.trashscan.db.domain.TransactionLogs;
import com.elvetor.trashscan.db.domain.VoilationImageInfo;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.BaseActivity;
import com.elvetor.trashscan.ui.active.ble.BluetoothLeService;
import com.elvetor.trashscan.ui.active.model.ViolationListRequest;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;
import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivity;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline queue and its sync: rows written to Room by the app, sent by TransactionWorker run by
 * WorkManager once the network is validated, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionWorkerTest {

    /**
     * A single thread shared by all tests for Room calls, so those calls run one at a time, in the
     * order submitted, and never on the main thread.
     */
    private static final ExecutorService DB = Executors.newSingleThreadExecutor();
    private TrashScanDatabase database;

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // A fresh list, so photos captured in an earlier test do not carry over.
        CommonUtils.capturedImages = new ArrayList<>();
        database = TrashScanDatabase.getInstance(RuntimeEnvironment.getApplication());
        db(() -> {
            database.clearAllTables();
            return null;
        });
        // Each test starts offline, so no run sends rows before the test allows it.
        network(false);
        // Cancels work left from earlier tests and blocks until the cancel has taken effect.
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().getResult().get();
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    /** A violation from the form is kept in Room while offline, sent with its photo once online, and listed. */
    @Test
    public void violationFromFormIsQueuedThenSentAndShownInHistory() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, BaseActivity.getReadExternalPermission());
        // the scanner screens bind the BLE service at start; Robolectric binds what the test registers
        Application app = RuntimeEnvironment.getApplication();
        // Any bind to BluetoothLeService gets the binder of a service that Robolectric sets up
        // here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                Robolectric.setupService(BluetoothLeService.class).onBind(new Intent(app, BluetoothLeService.class)));
        ViolationActivity activity = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        scan(activity, "TS-2001");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_submit) != null);
        Dialog form = ShadowDialog.getLatestDialog();

        // a photo from the camera screen: a file in filesDir/TrashScan handed back by name
        form.findViewById(R.id.ll_addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_camera).performClick();
        // The camera is started for a result, and that result is later delivered against this
        // recorded intent.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // (where the worker looks: files of the Application WorkManager keeps, the first one of the JVM)
        File dir = new File(workManagerContext().getFilesDir(), "TrashScan");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shot.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<ImageModel> shots = new ArrayList<>();
        // Only the name is handed back; the file itself sits in the directory written above.
        shots.add(new ImageModel("shot.jpg", true, ""));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("captured_images", shots));

        ((Spinner) form.findViewById(R.id.spinner_reason)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_action)).setSelection(2);
        ((EditText) form.findViewById(R.id.editText_special_note)).setText("Bags on the stairs");
        // The history intent is taken while the form is still open, before submit, and is launched
        // at the end with its building and unit.
        form.findViewById(R.id.text_violation_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        form.findViewById(R.id.text_submit).performClick();

        // queued: violation, photo and a pending VOILATION log row of the signed-in user
        TestSupport.waitFor(() -> db(() -> database.transactionDao().getAll()).size() == 1);
        TransactionLogs row = db(() -> database.transactionDao().getAll()).get(0);
        assertEquals(TestSupport.PORTER, row.getUsersId());
        assertEquals(SyncDataEnum.NOTSYNC.ordinal(), row.getStatus());
        assertEquals(TransactionModuleEnum.VOILATION.ordinal(), row.getModule());
        List<VoilationImageInfo> images = db(() -> database.voilationImageDao().getVoilationImages());
        assertEquals("shot.jpg", images.get(0).getImagePath());
        // One second of wall time passes offline, and the row must still be NOTSYNC, which shows
        // nothing is sent without a validated network.
        long offline = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> System.currentTimeMillis() > offline);
        assertEquals(SyncDataEnum.NOTSYNC.ordinal(), statusOfOnlyRow());

        network(true);
        // Once the network is validated, the worker sends the row and removes it together with the
        // violation stored under the same id and its image rows.
        TestSupport.waitFor(() -> db(() -> database.transactionDao().getAll()).isEmpty());
        assertNull(db(() -> database.voilationDao().getVoilationDataById(row.getId())));
        assertTrue(db(() -> database.voilationImageDao().getVoilationImages()).isEmpty());

        ViolationHistoryActivity screen = TestSupport.launch(history);
        RecyclerView list = screen.findViewById(R.id.rvRecordList);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Trash not bagged", ((TextView) list.getChildAt(0).findViewById(R.id.txvViolationRuleVal)).getText().toString());
        assertEquals("Picked up anyway", ((TextView) list.getChildAt(0).findViewById(R.id.txvViolationActionVal)).getText().toString());
        assertEquals("Bags on the stairs", ((TextView) list.getChildAt(0).findViewById(R.id.txvViolationNotesVal)).getText().toString());
        // The expected text comes from the plurals resource for a count of 1, so it matches the
        // screen's own wording.
        assertEquals(screen.getResources().getQuantityString(R.plurals.image_count, 1, 1),
                ((TextView) list.getChildAt(0).findViewById(R.id.buttonImage)).getText().toString());
    }

    /**
     * A send that fails marks the row failed and the run reports failure; the next run (no pending rows) sends it
     * and reports success once the row is gone.
     */
    @Test
    public void failedSendIsRetriedByTheNextRun() throws Exception {
        // The network is validated but the backend is stopped, so the send that the store triggers
        // fails.
        network(true);
        backend.Backend.stop();
        // The id of the latest run before the store, or null if none has run yet, so the wait
        // below accepts only a newer run.
        UUID before = run() == null ? null : run().getId();
        // Storing alone leads to a run; nothing starts WorkManager before the wait.
        new CommonUtils(RuntimeEnvironment.getApplication()).storeVoilationApiRequestToDatabase(0, 1, "TS-2002", 3, "Lid open", null);
        WorkInfo failed = finishedRunAfter(before);
        // A failed send leaves the row in place marked SYNC_FAILED and ends the run as FAILED.
        assertEquals(WorkInfo.State.FAILED, failed.getState());
        assertEquals(SyncDataEnum.SYNC_FAILED.ordinal(), statusOfOnlyRow());

        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // A run started by hand finds no pending row, so it takes the failed one; SUCCEEDED is
        // checked on a run whose id differs from the failed one.
        AppConfig.getAppConfigInstance().setupAndStartWorkManager();
        assertEquals(WorkInfo.State.SUCCEEDED, finishedRunAfter(failed.getId()).getState());
        assertTrue(db(() -> database.transactionDao().getAll()).isEmpty());
        ViolationListResponse sent = violationsOf("21", "102");
        assertEquals(1, sent.getData().getRecords().size());
        assertEquals("Lid open", sent.getData().getRecords().get(0).getSpecialNote());
    }

    /** A run takes the signed-in user's pending rows; only when none is pending, their failed ones. */
    @Test
    public void runPicksPendingRowsElseFailedOnesOfTheSignedInUser() throws Exception {
        // Three PICKUP rows: one pending and one failed for the signed-in porter, and one pending
        // for another user.
        insertPickUp("pending", TestSupport.PORTER, SyncDataEnum.NOTSYNC, "101");
        insertPickUp("failed", TestSupport.PORTER, SyncDataEnum.SYNC_FAILED, "102");
        insertPickUp("other", "manager@example.com", SyncDataEnum.NOTSYNC, "201");
        network(true);

        AppConfig.getAppConfigInstance().setupAndStartWorkManager();
        // The first run sends only the porter's pending row, so two rows remain and their statuses
        // are unchanged.
        TestSupport.waitFor(() -> db(() -> database.transactionDao().getAll()).size() == 2);
        assertEquals(SyncDataEnum.SYNC_FAILED.ordinal(), status("failed"));
        assertEquals(SyncDataEnum.NOTSYNC.ordinal(), status("other"));

        AppConfig.getAppConfigInstance().setupAndStartWorkManager();
        // The second run finds no pending porter row and sends the failed one. The other user's
        // row stays NOTSYNC through both runs.
        TestSupport.waitFor(() -> db(() -> database.transactionDao().getAll()).size() == 1);
        assertEquals(SyncDataEnum.NOTSYNC.ordinal(), status("other"));
    }

    /** A row still marked as being sent when the app's process died is sent by a run after the next start. */
    @Test
    public void rowLeftBeingSentByADeadProcessIsSentAfterTheNextStart() throws Exception {
        insertPickUp("stale", TestSupport.PORTER, SyncDataEnum.PROCESSING, "101");
        network(true);

        // Calling the Application's onCreate again acts as the next process start, before a run is
        // started.
        RuntimeEnvironment.getApplication().onCreate();
        AppConfig.getAppConfigInstance().setupAndStartWorkManager();
        TestSupport.waitFor(() -> db(() -> database.transactionDao().getAll()).isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Runs a Room call off the main thread (Room refuses it there). */
    private static <T> T db(Callable<T> call) {
        try {
            // get() waits for the result; any failure, including an exception thrown by the call,
            // is rethrown wrapped in RuntimeException, so callers inside waitFor lambdas need no
            // throws clause.
            return DB.submit(call).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The latest TRASHSCAN run, or null before the first one. */
    private static WorkInfo run() {
        // The WorkInfo list is read on the DB thread with a blocking get(), and the last entry is
        // taken as the latest run.
        List<WorkInfo> runs = db(() -> WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork("TRASHSCAN").get());
        return runs.isEmpty() ? null : runs.get(runs.size() - 1);
    }

    /** Waits until a run other than the given one (null: any) has finished, and returns it. */
    private static WorkInfo finishedRunAfter(UUID earlier) {
        // With null, any finished run passes; with an id, only a finished run with a different id
        // passes, so a test can wait past a run it has already seen.
        TestSupport.waitFor(() -> run() != null && !run().getId().equals(earlier) && run().getState().isFinished());
        return run();
    }

    private int statusOfOnlyRow() {
        List<TransactionLogs> rows = db(() -> database.transactionDao().getAll());
        // Gives -1 for zero or several rows, so a status assertion fails instead of reading an
        // arbitrary row.
        return rows.size() == 1 ? rows.get(0).getStatus() : -1;
    }

    private int status(String id) {
        for (TransactionLogs row : db(() -> database.transactionDao().getAll())) if (row.getId().equals(id)) return row.getStatus();
        // Gives -1 when no row has this id, for example after the row was sent and deleted.
        return -1;
    }

    /**
     * Inserts a PICKUP log row directly, without the app's own storing, with a request for
     * property 2, building A and the given unit at coordinates 0,0.
     */
    private void insertPickUp(String id, String user, SyncDataEnum status, String unit) {
        TransactionLogs row = new TransactionLogs();
        row.setId(id);
        row.setUsersId(user);
        row.setStatus(status.ordinal());
        row.setModule(TransactionModuleEnum.PICKUP.ordinal());
        row.setRequest("{\"property_id\":2,\"buliding\":\"A\",\"unit_number\":\"" + unit + "\",\"lat\":0.0,\"long\":0.0}");
        db(() -> {
            database.transactionDao().insert(row);
            return null;
        });
    }

    private static ViolationListResponse violationsOf(String building, String unit) throws Exception {
        CommonUtils commonUtils = new CommonUtils(RuntimeEnvironment.getApplication());
        // Calls the history API synchronously with the signed-in token and asks for page 1 with up
        // to 100 records.
        return APIClient.getClient().create(ApiInterface.class).callVolationHistory("Bearer " + commonUtils.getToken(),
                "application/json", new ViolationListRequest(building, unit, 100, 1), commonUtils.getTimeZone(), "1").execute().body();
    }

    /**
     * Sets whether the active network is validated, as the system would report it to WorkManager's network
     * tracker (WorkManager keeps the context of the first Application of the JVM, so that one's manager).
     */
    private static void network(boolean validated) {
        Context context = workManagerContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // INTERNET is always set; VALIDATED is set only when requested, and a validated network is
        // what lets runs send.
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
        // The callbacks are walked over a copy, so one that registers or unregisters while being
        // notified cannot change the list being iterated.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            callback.onCapabilitiesChanged(manager.getActiveNetwork(), capabilities);
        }
        // Runs the main-looper work the callbacks posted before the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context workManagerContext() {
        return WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication()).getApplicationContext();
    }

    /** A barcode read by the camera, handed to the processor the screen registered on its detector. */
    @SuppressWarnings("unchecked")
    private static void scan(ViolationActivity activity, String code) throws Exception {
        // Reads the screen's private detector by reflection so the processor registered on it can
        // be found.
        Field field = ViolationActivity.class.getDeclaredField("barcodeDetector");
        field.setAccessible(true);
        Detector<Barcode> detector = (Detector<Barcode>) field.get(activity);
        Detector.Processor<Barcode> processor = null;
        // The processor is taken from the Detector field of type Detector.Processor; if several
        // matched the last would win, and if none matched processor stays null.
        for (Field f : Detector.class.getDeclaredFields()) {
            if (f.getType() == Detector.Processor.class) {
                f.setAccessible(true);
                processor = (Detector.Processor<Barcode>) f.get(detector);
            }
        }
        Barcode barcode = new Barcode();
        barcode.rawValue = code;
        barcode.displayValue = code;
        SparseArray<Barcode> items = new SparseArray<>();
        items.put(0, barcode);
        // The detections hold one barcode at key 0, and true marks the detector as operational.
        processor.receiveDetections(new Detector.Detections<>(items, new Frame.Metadata(), true));
        // Runs the UI work the processor posted, so the caller can then find the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
