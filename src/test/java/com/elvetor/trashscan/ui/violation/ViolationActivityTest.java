/*
 * Drives ViolationActivity under Robolectric through scanned and manual violations, location
 * permission handling, server failures and a document path lookup. Before each test, setUp starts
 * ScannerSupport, empties the Room tables and builds a fresh screen; tearDown stops the backend
 * afterwards. Scans and dialogs go through ScannerSupport helpers. Results are read from Room
 * through queued() or from the server through sent() and ScannerSupport.post. Checks poll with
 * TestSupport.waitFor because database and network work finish off the main thread.
 */
package com.elvetor.trashscan.ui.violation;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.db.TrashScanDatabase;
import com.elvetor.trashscan.db.domain.VoilationInfo;
import com.elvetor.trashscan.ui.violation.model.VoilationDatabaseRequest;
import com.elvetor.trashscan.ui.active.ScannerSupport;
import com.elvetor.trashscan.ui.galleryimagepicker.GalleryPickerActivity;
import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import com.elvetor.trashscan.ui.violationHistory.ViolationHistoryActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import static com.elvetor.trashscan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A violation by scan, through the offline queue, and a manual violation. */
@RunWith(RobolectricTestRunner.class)
public class ViolationActivityTest {

    /**
     * Built in setUp only after the tables are cleared, so every test starts with a screen whose
     * queue is empty.
     */
    private ViolationActivity screen;

    @Before
    public void setUp() throws Exception {
        ScannerSupport.start();
        // Room refuses queries on the main thread, so the clear runs on its own executor, and
        // get() blocks until it is done so the activity is never built over rows left by an
        // earlier test.
        Executors.newSingleThreadExecutor().submit(() -> TrashScanDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        screen = Robolectric.buildActivity(ViolationActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops the backend the test used so it does not stay running into the next test.
        backend.Backend.stop();
    }

    @Test
    public void scannedViolationFormGoesToTheQueueWithItsPhoto() throws Exception {
        // TS-2002 stands for unit 102 of building 21 in every check below: the detail line, the
        // history extras and the query in sent().
        ScannerSupport.scan(screen, "TS-2002");
        Dialog form = ScannerSupport.dialogWith(R.id.text_submit);
        assertTrue(((TextView) form.findViewById(R.id.txv_unit_detail)).getText().toString().contains("102"));

        form.findViewById(R.id.text_violation_history).performClick();
        // Opening history only starts the next activity; the form stays open because the later
        // steps keep using it.
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViolationHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("21", history.getStringExtra(ViolationHistoryActivity.BUILDING_ID));
        assertEquals("102", history.getStringExtra(ViolationHistoryActivity.UNIT_ID));

        // A photo from the gallery screen.
        form.findViewById(R.id.ll_addImage).performClick();
        ScannerSupport.dialogWith(R.id.profile_gallery).findViewById(R.id.profile_gallery).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(GalleryPickerActivity.class.getName(), gallery.getComponent().getClassName());
        // The picker result carries only a file name, so the file has to exist under
        // filesDir/TrashScan before the result is delivered.
        File photos = new File(screen.getFilesDir(), "TrashScan");
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "bin.jpg"))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<ImageModel> picked = new ArrayList<>();
        picked.add(new ImageModel("bin.jpg", true, null));
        // Delivers the result the gallery would send, with the picked models under
        // captured_images; after that the strip shows exactly one entry.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("captured_images", picked));
        RecyclerView strip = form.findViewById(R.id.recyclerview_imagelist);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(1, strip.getAdapter().getItemCount());

        ((Spinner) form.findViewById(R.id.spinner_reason)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spinner_action)).setSelection(3);
        ((EditText) form.findViewById(R.id.editText_special_note)).setText("Bags torn");
        // Submit closes the form and finishes the screen without waiting for any answer from the
        // server.
        form.findViewById(R.id.text_submit).performClick();
        assertFalse(form.isShowing());
        waitFor(screen::isFinishing);

        // Handed to the offline queue: kept in Room, or already sent from there by its worker.
        waitFor(() -> "1/3/Bags torn/1".equals(queued()) || "Trash not bagged/Left in place/Bags torn/1".equals(sent()));
    }

    @Test
    public void manualViolationPicksPropertyBuildingAndUnit() throws Exception {
        ((View) screen.getBinding().imageViolation.getParent()).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Dialog manual = ScannerSupport.dialogWith(R.id.text_next);
        Spinner property = manual.findViewById(R.id.spinner_property);
        Spinner building = manual.findViewById(R.id.spinner_building_manual);
        Spinner unit = manual.findViewById(R.id.spinner_unit);
        assertEquals("Oak Gardens", property.getItemAtPosition(2));
        property.setSelection(2);
        // Each spinner fills only after the one above it is chosen, so its item count is awaited
        // before any item is read.
        waitFor(() -> building.getCount() == 3);
        assertEquals("B", building.getItemAtPosition(2));
        building.setSelection(1);
        waitFor(() -> unit.getCount() == 4);
        assertEquals("102, North", unit.getItemAtPosition(2));
        unit.setSelection(2);
        // The condition holds at once, so this only gives waitFor one pass before Next is clicked.
        waitFor(() -> true);
        manual.findViewById(R.id.text_next).performClick();

        Dialog form = ScannerSupport.dialogWith(R.id.text_submit);
        assertFalse(manual.isShowing());
        // The manual path ends in the same submit form, which names the unit's barcode.
        assertTrue(((TextView) form.findViewById(R.id.txv_unit_detail)).getText().toString().contains("TS-2002"));
    }

    @Test
    public void codeHeldInViewWithoutLocationPermissionIsReportedOnceItIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        // With both location permissions denied, the scans below cannot report yet and leave the
        // request pending.
        shadowOf(app).denyPermissions(location);
        // Each frame asks again while Android still shows the first request: Android answers the
        // later requests at once with empty arrays.
        ScannerSupport.scan(screen, "TS-2002");
        ScannerSupport.scan(screen, "TS-2002");

        // Granting in the shadow before the answer arrives means the extra frame already finds the
        // permission held.
        shadowOf(app).grantPermissions(location);
        // The code is still in view while the violation is on its way: this frame is handled after
        // the grant and before any answer.
        ScannerSupport.frame(screen, "TS-2002");
        screen.onRequestPermissionsResult(101, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ScannerSupport.dialogWith(R.id.text_submit);
        // A count of 1 shows that two scans and one frame of the same code led to a single
        // violation on the server.
        assertEquals(1, ScannerSupport.post("getViolation", "{\"building_id\":\"21\",\"unit_number\":\"102\",\"page\":1}")
                .getAsJsonObject("data").get("total_no_of_records").getAsInt());
    }

    @Test
    public void failedViolationIsShownAndScanningGoesOn() throws Exception {
        // An error status without a body.
        TestSupport.backendFails(500);
        // The failed call must surface as the screen's server_issue message.
        ScannerSupport.scan(screen, "TS-2002");
        ScannerSupport.waitForMessage(screen.getString(R.string.server_issue));
        okOnLatestMessage();

        // A dropped connection (the failing server goes first).
        TestSupport.startBackend();
        TestSupport.backendFails(0);
        ScannerSupport.scan(screen, "TS-2002");
        // A dropped connection shows the exception's class name, which is matched here.
        ScannerSupport.waitForMessage("IOException");
        okOnLatestMessage();

        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // With the backend running and the user signed in, this scan must reach the submit form
        // again, so the two errors did not stop scanning.
        ScannerSupport.scan(screen, "TS-2002");
        ScannerSupport.dialogWith(R.id.text_submit);
    }

    @Test
    public void fileFromDownloadsWithANonNumericIdHasNoPath() {
        String authority = "com.android.providers.downloads.documents";
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = authority;
        provider.providerInfo.packageName = "com.android.providers.downloads";
        provider.providerInfo.name = "DownloadStorageProvider";
        // DocumentsContract treats a URI as a document only when its authority belongs to a
        // provider that answers PROVIDER_INTERFACE, so the downloads provider is registered with
        // the shadow package manager first.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        // The document id is not numeric, and getRealPath answers null for it rather than a path.
        assertNull(screen.getRealPath(DocumentsContract.buildDocumentUri(authority, "msf:1000038")));
    }

    /**
     * Closes the error dialog with its positive button, so the next step starts with no message
     * open.
     */
    private static void okOnLatestMessage() {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    /** reason id/action id/note/photos of the violation in the queue, or null. */
    private static String queued() {
        try {
            List<VoilationDatabaseRequest> rows = Executors.newSingleThreadExecutor().submit(() ->
                    TrashScanDatabase.getInstance(RuntimeEnvironment.getApplication()).voilationDao().getVoilationData()).get();
            // Any count other than one row gives null, so the wait keeps polling instead of
            // matching an empty or extra queue.
            if (rows.size() != 1) return null;
            VoilationInfo v = rows.get(0).voilationInfo;
            return v.reasonId + "/" + v.actionId + "/" + v.specialNote + "/" + rows.get(0).voilationImageInfo.size();
        } catch (Exception e) {
            // Checked failures are wrapped so the method can be called inside waitFor lambdas.
            throw new RuntimeException(e);
        }
    }

    /** reason/action/note/photos of unit 102's latest violation on the server. */
    private static String sent() {
        try {
            // The first record of page 1 is taken as the latest violation.
            JsonObject v = ScannerSupport.post("getViolation", "{\"building_id\":\"21\",\"unit_number\":\"102\",\"page\":1}")
                    .getAsJsonObject("data").getAsJsonArray("records").get(0).getAsJsonObject();
            // Reason and action come back as texts from nested objects, unlike the ids read in
            // queued().
            return v.getAsJsonObject("get_reason").get("reason").getAsString() + "/" + v.getAsJsonObject("get_action").get("action")
                    .getAsString() + "/" + v.get("special_note").getAsString() + "/" + v.getAsJsonArray("images").size();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
