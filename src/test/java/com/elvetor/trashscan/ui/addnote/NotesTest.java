/*
 * Exercises the notes screens with Robolectric against a backend started for each test: today's
 * list in AddNoteActivity, the add and edit note dialog, and one unit's notes in NoteListActivity.
 * Tests seed notes through the app's own REST client as a chosen user, then drive the dialogs by
 * clicking their views and answer gallery and camera intents with receiveResult. Results are read
 * from toasts, view text, field errors and the screen's note list. Helpers find views by their
 * exact shown text and pick the note dialog among the shown dialogs by its description field.
 * Spinners fire their listeners as on a device through a system property that setUp sets and
 * tearDown clears.
 */
package com.elvetor.trashscan.ui.addnote;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.DashboardJobsTest;
import com.elvetor.trashscan.ui.addnote.model.ListData;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notes: today's list, the add-note dialog and a unit's notes, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NotesTest {

    /**
     * The application under test; one test also casts it to AppConfig to replace the cached
     * reasons.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Spinners select as on a device (the listener fires on layout, with the selected view).
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // A new backend for each test, so notes added in one test never show in another.
        TestSupport.startBackend();
        // The porter is signed in so the screens' calls carry its token; addNote may sign in as
        // someone else later.
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        // The add-note dialog is kept in CommonUtils statics until it is dismissed.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        // Dialogs are dismissed before the backend stops, which releases the add-note dialog that
        // CommonUtils keeps in its statics.
        backend.Backend.stop();
        // Cleared so that other test classes keep Robolectric's default spinner behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void todaysNotesShowPropertiesBuildingsUnitsAndOpenTheAddNoteDialog() {
        // todaysNotes returns only once the list has an adapter, so its rows can be searched right
        // away.
        AddNoteActivity activity = todaysNotes();
        View root = activity.getWindow().getDecorView();
        // Properties, a building line and a unit number must all be shown as rows.
        assertNotNull(withText(root, "Maple House"));
        assertNotNull(withText(root, "Oak Gardens"));
        assertNotNull(withText(root, "400 Oak Avenue, Building A"));
        assertNotNull(withText(root, "201"));

        // The add icon lives in the action bar's custom view, not in the layout.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.imageview_add).performClick();
        Dialog any = noteDialog();
        // Opened from the action bar, the dialog is blank: the address can be typed and no unit is
        // filled in.
        assertEquals(activity.getString(R.string.add_note), text(any, R.id.header));
        assertTrue(any.findViewById(R.id.editTextAddress1).isEnabled());
        assertEquals("", text(any, R.id.editTextAddressUnit));
        any.dismiss();

        // withText returns the number's TextView; its parent is the unit row that holds the add
        // button.
        View unitRow = withText(root, "12");
        ((View) unitRow.getParent()).findViewById(R.id.imageView_add_notes).performClick();
        Dialog unit = noteDialog();
        // Opened from a unit, the dialog fills in that unit and its address and locks the unit
        // field.
        assertEquals("12", text(unit, R.id.editTextAddressUnit));
        assertEquals("12 Maple Street", text(unit, R.id.editTextAddress1));
        assertFalse(unit.findViewById(R.id.editTextAddressUnit).isEnabled());
    }


    @Test
    public void aNoteAddedOnAUnitWithAPhotoShowsInThatUnitsList() throws Exception {
        // Same unit row as in the previous test, this time used for a full add with a photo.
        AddNoteActivity activity = todaysNotes();
        View root = activity.getWindow().getDecorView();
        View unitRow = (View) withText(root, "12").getParent();
        unitRow.findViewById(R.id.imageView_add_notes).performClick();
        Dialog dialog = noteDialog();
        AppCompatSpinner reasons = dialog.findViewById(R.id.spinnerReason);
        // The reasons arrive asynchronously; more than one item means more than the placeholder at
        // position 0.
        TestSupport.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        // Choosing a reason writes its text into the description, which is then overwritten
        // further down.
        select(reasons, 1);
        assertEquals("Overflowing container", text(dialog, R.id.editTextNoteDescription));

        // The add dialog's chooser uses profile_gallery, while the edit dialog's uses
        // profileGallery.
        dialog.findViewById(R.id.textViewAddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_gallery).performClick();
        // Once the picked file is accepted, the image button reads change_photo.
        pickFromGallery(activity, jpeg("bin.jpg"));
        assertEquals(activity.getString(R.string.change_photo), text(dialog, R.id.textViewAddImage));

        ((EditText) dialog.findViewById(R.id.editTextNoteDescription)).setText("Lid broken");
        // The dialog closes only after the server has accepted the note.
        dialog.findViewById(R.id.textUpdate).performClick();
        TestSupport.waitFor(() -> !dialog.isShowing());
        assertEquals("Note added", ShadowToast.getTextOfLatestToast());

        // Tapping the unit row starts NoteListActivity; the captured intent is then launched by
        // hand.
        unitRow.performClick();
        NoteListActivity notes = TestSupport.launch(shadowOf(activity).getNextStartedActivity());
        TestSupport.waitFor(() -> notes.getNoteList().size() == 1);
        View list = notes.findViewById(R.id.recyclerviewNotesList);
        assertNotNull(withText(list, "Overflowing container"));
        assertNotNull(withText(list, "Pete Porter"));
        // The note list shows the reason, while the stored description is the typed text.
        assertEquals("Lid broken", notes.getNoteList().get(0).getDescription());
        // A non-empty image name shows the photo went up with the note.
        assertFalse(notes.getNoteList().get(0).getImageName().isEmpty());
    }

    @Test
    public void theAuthorEditsAndArchivesANoteOfTheUnit() throws Exception {
        // The note is written through the REST client before the screen opens, so the list loads
        // it.
        addNote(TestSupport.PORTER, TestSupport.PASSWORD, 1, "Full to the lid");
        AddNoteActivity activity = todaysNotes();
        ((View) withText(activity.getWindow().getDecorView(), "12").getParent()).performClick();
        // The screen is started from the intent that the unit row's tap produced.
        NoteListActivity notes = TestSupport.launch(shadowOf(activity).getNextStartedActivity());
        TestSupport.waitFor(() -> notes.getNoteList().size() == 1);
        View list = notes.findViewById(R.id.recyclerviewNotesList);
        // The porter is the author here, so tapping the note opens the edit dialog.
        assertTrue(withText(list, "Pete Porter") != null);

        ((View) withText(list, "Overflowing container").getParent()).performClick();
        Dialog dialog = noteDialog();
        assertEquals(notes.getString(R.string.edit_note), text(dialog, R.id.header));
        // The description only shows once the main looper has run on for 1100 ms; asserting it
        // before would read an empty field.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        assertEquals("Full to the lid", text(dialog, R.id.editTextNoteDescription));
        // A new reason replaces the loaded description with its own text, so the typed description
        // has to come after it.
        select(dialog.findViewById(R.id.spinnerReason), 2);
        assertEquals("Blocked access", text(dialog, R.id.editTextNoteDescription));
        ((EditText) dialog.findViewById(R.id.editTextNoteDescription)).setText("Car in front of the bins");
        dialog.findViewById(R.id.textViewAddImage).performClick();
        // The edit dialog's chooser button is profileGallery, unlike profile_gallery in the add
        // dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.profileGallery).performClick();
        pickFromGallery(notes, jpeg("gate.jpg"));
        dialog.findViewById(R.id.textUpdate).performClick();
        // Both conditions matter: the dialog closes first, and the list shows the new reason only
        // after it reloads.
        TestSupport.waitFor(() -> !dialog.isShowing() && withText(list, "Blocked access") != null);
        assertEquals("Car in front of the bins", notes.getNoteList().get(0).getDescription());
        assertFalse(notes.getNoteList().get(0).getImageName().isEmpty());

        ((View) withText(list, "Blocked access").getParent()).performClick();
        Dialog edit = noteDialog();
        // Archive asks for confirmation; after the positive button the list is empty and shows its
        // no-data view.
        edit.findViewById(R.id.archiveNote).performClick();
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(notes.getString(R.string.are_you_sure_you_want_to_archive_this_note), shadowOf(confirm).getMessage().toString());
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !edit.isShowing() && notes.findViewById(R.id.textViewNoData).isShown());
    }

    /** Rule: the edit dialog opens on the note's own reason, whether the reasons come from the server or from the app's cache. */
    @Test
    public void theEditDialogOpensOnTheNotesOwnReason() throws Exception {
        // Reasons 2 and 3 on the same unit; unitNotes(2) waits until both are listed.
        addNote(TestSupport.PORTER, TestSupport.PASSWORD, 2, "Gate locked");
        addNote(TestSupport.PORTER, TestSupport.PASSWORD, 3, "Old sofa");
        NoteListActivity notes = unitNotes(2);
        View list = notes.findViewById(R.id.recyclerviewNotesList);

        // With the reasons as the server sends them, the spinner opens on the note's own reason
        // and the description is kept.
        Dialog sofa = openNote(list, "Bulk item left out");
        assertEquals("Bulk item left out", ((AppCompatSpinner) sofa.findViewById(R.id.spinnerReason)).getSelectedItem());
        assertEquals("Old sofa", text(sofa, R.id.editTextNoteDescription));
        sofa.findViewById(R.id.textCancel).performClick();

        // the reasons as the app cached them before the server added "Bulk item left out"
        AppConfig appConfig = (AppConfig) app;
        // The cached list holds only the placeholder and two reasons, and the map has entries for
        // reasons 1 and 2 only, so reason 3 has no entry.
        appConfig.setList(new ArrayList<>(Arrays.asList(app.getString(R.string.select_reason), "Overflowing container", "Blocked access")));
        appConfig.setSpinnerMap_action(new HashMap<>(Map.of(1, 1, 2, 2)));
        // A reason the cache knows still opens on its own entry.
        Dialog gate = openNote(list, "Blocked access");
        assertEquals("Blocked access", ((AppCompatSpinner) gate.findViewById(R.id.spinnerReason)).getSelectedItem());
        gate.findViewById(R.id.textCancel).performClick();
        sofa = openNote(list, "Bulk item left out");
        // Reason 3 is missing from the cache, so the spinner stays on the placeholder at 0 while
        // the description is still loaded.
        assertEquals(0, ((AppCompatSpinner) sofa.findViewById(R.id.spinnerReason)).getSelectedItemPosition());
        assertEquals("Old sofa", text(sofa, R.id.editTextNoteDescription));
    }

    /** Rule: a photo picked in an edit dialog that is cancelled is not sent with the next note updated. */
    @Test
    public void aPhotoOfACancelledEditGoesWithNoOtherNote() throws Exception {
        // Two notes on one unit: a photo is picked for the first and its edit is cancelled, then
        // only the second is updated.
        addNote(TestSupport.PORTER, TestSupport.PASSWORD, 1, "Full to the lid");
        addNote(TestSupport.PORTER, TestSupport.PASSWORD, 2, "Gate locked");
        NoteListActivity notes = unitNotes(2);
        View list = notes.findViewById(R.id.recyclerviewNotesList);

        Dialog full = openNote(list, "Overflowing container");
        full.findViewById(R.id.textViewAddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profileGallery).performClick();
        pickFromGallery(notes, jpeg("bin.jpg"));
        // The photo was taken by the dialog before it is cancelled, which is what could leak into
        // the next note.
        assertEquals(notes.getString(R.string.change_photo), text(full, R.id.textViewAddImage));
        full.findViewById(R.id.textCancel).performClick();

        Dialog gate = openNote(list, "Blocked access");
        ((EditText) gate.findViewById(R.id.editTextNoteDescription)).setText("Gate locked again");
        // Held to tell the reloaded list from the one already shown, since both hold two notes.
        List<ListData> before = notes.getNoteList();
        gate.findViewById(R.id.textUpdate).performClick();
        // A different list object proves the reload after the update happened, so the images are
        // checked on fresh data.
        TestSupport.waitFor(() -> !gate.isShowing() && notes.getNoteList() != before && notes.getNoteList().size() == 2);
        // Neither note may carry an image, so the cancelled dialog's photo went with no note.
        for (ListData note : notes.getNoteList()) assertEquals("", note.getImageName());
    }

    /** Rule: with no thumbnail in the camera's answer (it had an output file), the picture is read from that file. */
    @Test
    public void aCameraPhotoOfANoteIsReadFromItsFile() throws Exception {
        // One note to open; the camera app and media store below are what the screen's camera path
        // needs.
        addNote(TestSupport.PORTER, TestSupport.PASSWORD, 1, "Full to the lid");
        // the device's camera app and media store
        ResolveInfo cameraApp = new ResolveInfo();
        // A resolvable camera activity, so the capture intent is not dropped for lack of a
        // handler.
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "com.example.camera.Shoot";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        // A MediaStore provider from DashboardJobsTest is registered under the media authority, so
        // the screen can make an output uri there.
        Robolectric.buildContentProvider(DashboardJobsTest.MediaStoreProvider.class).create(MediaStore.AUTHORITY);
        // Writes to that media uri land in photo.jpg in the cache; the screen is expected to hand
        // the camera this uri.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"),
                new FileOutputStream(new File(app.getCacheDir(), "photo.jpg")));
        NoteListActivity notes = unitNotes(1);
        Dialog dialog = openNote(notes.findViewById(R.id.recyclerviewNotesList), "Overflowing container");

        // the camera writes the picture to the output uri and answers with extras but no thumbnail
        Uri output = shoot(notes, dialog);
        // The camera app's part: the JPEG bytes are written to the uri the screen gave it.
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(jpeg("bin.jpg").toPath()));
        }
        // The answer carries only EXTRA_OUTPUT and no thumbnail extra, so the screen has to read
        // the picture from the uri.
        shadowOf(notes).receiveResult(shadowOf(notes).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        // The result is handled on the main looper, so it is run before the label and encoded
        // image are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(notes.getString(R.string.change_photo), text(dialog, R.id.textViewAddImage));
        assertFalse(notes.getEncodedImage().isEmpty());
    }

    /** Rule: only the author edits; others' notes open read-only. */
    @Test
    public void notesOfOtherUsersOpenReadOnly() throws Exception {
        // The note belongs to a second user; the porter signs in again before the list opens, so
        // the note is someone else's.
        addNote("porter2@example.com", "porter123", 3, "Sofa on the kerb");
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        // The extras are those a unit row passes for unit 12 of Maple House.
        NoteListActivity notes = TestSupport.launch(new Intent(app, NoteListActivity.class).putExtra("unit", "12")
                .putExtra("propertyId", 1).putExtra("addressOne", "12 Maple Street").putExtra("addressTwo", "Springfield")
                .putExtra("barcodeId", "TS-1001"));
        TestSupport.waitFor(() -> notes.getNoteList().size() == 1);
        ((View) withText(notes.findViewById(R.id.recyclerviewNotesList), "Paula Porter").getParent()).performClick();
        Dialog dialog = noteDialog();
        // A note by another user opens under the view_note header with no update, archive or photo
        // button and a description that cannot be typed in.
        assertEquals(notes.getString(R.string.view_note), text(dialog, R.id.header));
        assertFalse(dialog.findViewById(R.id.textUpdate).isShown());
        assertFalse(dialog.findViewById(R.id.archiveNote).isShown());
        assertFalse(dialog.findViewById(R.id.textViewAddImage).isShown());
        assertFalse(dialog.findViewById(R.id.editTextNoteDescription).isEnabled());
    }

    /** Rule: the add-note dialog's checks (reason, address, description, photo type and size); nothing is sent until they pass. */
    @Test
    public void theAddNoteDialogChecksItsFields() throws Exception {
        // Opened from the action bar, so the address field is empty and has to be checked.
        AddNoteActivity activity = todaysNotes();
        activity.getSupportActionBar().getCustomView().findViewById(R.id.imageview_add).performClick();
        Dialog dialog = noteDialog();
        AppCompatSpinner reasons = dialog.findViewById(R.id.spinnerReason);
        TestSupport.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        View submit = dialog.findViewById(R.id.textUpdate);

        // With nothing chosen, the reason is checked first and reported in a toast.
        submit.performClick();
        assertEquals(activity.getString(R.string.please_select_reason), ShadowToast.getTextOfLatestToast());
        // The last reason is "Other"; with it chosen, the address is checked next and reported as
        // a field error.
        select(reasons, reasons.getAdapter().getCount() - 1);
        assertEquals("Other", reasons.getSelectedItem());
        submit.performClick();
        assertEquals(activity.getString(R.string.please_enter_address), ((EditText) dialog.findViewById(R.id.editTextAddress1)).getError());
        ((EditText) dialog.findViewById(R.id.editTextAddress1)).setText("5 Elm Road");
        // With an address typed, the description is the next field that must be filled.
        submit.performClick();
        assertEquals(activity.getString(R.string.please_enter_description), ((EditText) dialog.findViewById(R.id.editTextNoteDescription)).getError());

        // The file holds JPEG data but is named .gif, and it is still refused with the png-or-jpg
        // toast.
        File gif = jpeg("bin.gif");
        dialog.findViewById(R.id.textViewAddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_gallery).performClick();
        pickFromGallery(activity, gif);
        assertEquals(activity.getString(R.string.allowed_image_png_or_jpg), ShadowToast.getTextOfLatestToast());
        // 500 zero bytes under a .jpg name are refused as not a valid image.
        File tiny = new File(app.getCacheDir(), "tiny.jpg");
        try (FileOutputStream out = new FileOutputStream(tiny)) {
            out.write(new byte[500]);
        }
        dialog.findViewById(R.id.textViewAddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile_gallery).performClick();
        pickFromGallery(activity, tiny);
        assertEquals(activity.getString(R.string.select_a_valid_image), ShadowToast.getTextOfLatestToast());
        // No photo was taken by either pick, so the button still reads add_photo, and nothing was
        // sent because the dialog is still open.
        assertEquals(activity.getString(R.string.add_photo), text(dialog, R.id.textViewAddImage));
        assertTrue(dialog.isShowing());
    }

    // ------------------------------------------------------------------ helpers

    /** AddNoteActivity as the home screen starts it, with today's list loaded. */
    private AddNoteActivity todaysNotes() {
        // Built with a plain intent, and returned only once the list has an adapter.
        AddNoteActivity activity = Robolectric.buildActivity(AddNoteActivity.class, new Intent(app, AddNoteActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_addNotes);
        TestSupport.waitFor(() -> list.getAdapter() != null);
        return activity;
    }

    /** The notes of unit 12 of Maple House, opened as the unit's row opens them, once count notes show. */
    private NoteListActivity unitNotes(int count) throws Exception {
        // Signs the porter in again, since addNote leaves in whoever wrote the last note.
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        NoteListActivity notes = TestSupport.launch(new Intent(app, NoteListActivity.class).putExtra("unit", "12")
                .putExtra("propertyId", 1).putExtra("addressOne", "12 Maple Street").putExtra("addressTwo", "Springfield")
                .putExtra("barcodeId", "TS-1001"));
        // Returns once the list holds count notes, so callers can open a note at once.
        TestSupport.waitFor(() -> notes.getNoteList().size() == count);
        return notes;
    }

    /** Taps the note with this reason and returns its edit dialog once its reasons and description are in. */
    private static Dialog openNote(View list, String reason) {
        ((View) withText(list, reason).getParent()).performClick();
        // The dialog is found among the shown ones by its description field, not taken as the
        // latest, which may be a progress dialog.
        Dialog dialog = noteDialog();
        AppCompatSpinner reasons = dialog.findViewById(R.id.spinnerReason);
        TestSupport.waitFor(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 1);
        // The same 1100 ms run of the main looper as in the edit test, after which the reason and
        // description are filled in.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        return dialog;
    }

    /** Add image, then camera, in the edit dialog; returns the output uri the camera app is given. */
    private static Uri shoot(NoteListActivity notes, Dialog dialog) {
        dialog.findViewById(R.id.textViewAddImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profileCamera).performClick();
        // peek leaves the intent in place, so the test can still take it with
        // getNextStartedActivityForResult when it answers.
        org.robolectric.shadows.ShadowActivity.IntentForResult shot = shadowOf(notes).peekNextStartedActivityForResult();
        assertNotNull(shot);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The output uri is the one the camera app would write to and the one the test writes
        // into.
        return shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    /** The user picks the file in the gallery app the screen started for a result. */
    private static void pickFromGallery(Activity activity, File file) {
        // get takes the intent off the queue, so a later pick answers the next intent started.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(pick);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The result is handled on the main looper and only takes effect once it runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void select(AppCompatSpinner spinner, int position) {
        // With real spinner selection on, the selection listener only fires once the main looper
        // runs.
        spinner.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** A note on unit 12 of Maple House (barcode TS-1001) written by that user through the app's REST interface. */
    private static void addNote(String email, String password, int reason, String description) throws Exception {
        // Leaves this user signed in, so callers that need the porter sign in again.
        TestSupport.signIn(email, password);
        com.elvetor.trashscan.utils.CommonUtils session = new com.elvetor.trashscan.utils.CommonUtils(RuntimeEnvironment.getApplication());
        com.elvetor.trashscan.ui.addnote.model.AddNoteRequest request = new com.elvetor.trashscan.ui.addnote.model.AddNoteRequest();
        request.setAddress1("12 Maple Street");
        request.setUnitNumber("12");
        request.setBarcodeId("TS-1001");
        request.setReason(String.valueOf(reason));
        request.setDescription(description);
        request.setPropertyId("0");
        // The note is added through the app's Retrofit client with the user's token and time zone;
        // the test fails unless the answer carries the success code.
        assertEquals(Constant.Companion.getSUCCESS_CODE(),
                com.elvetor.trashscan.rest.APIClient.getClient().create(com.elvetor.trashscan.rest.ApiInterface.class)
                .callAddNote("Bearer " + session.getToken(), "application/json", request, session.getTimeZone(), "1")
                .execute().body().getData().getResponseCode());
    }

    /** The shown note dialog (add or edit), not the progress dialog that may be above it. */
    private static Dialog noteDialog() {
        // Searched from the newest dialog down, skipping any that are hidden or lack the
        // description field, such as the progress dialog.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.editTextNoteDescription) != null) return shown.get(i);
        }
        throw new AssertionError("no note dialog");
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The first shown TextView under root whose text is exactly s, or null. */
    static TextView withText(View root, String s) {
        // Pre-order depth-first, so the first match is the one nearest the top of the tree; views
        // not shown are skipped.
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof TextView && v.isShown() && s.equals(((TextView) v).getText().toString())) return (TextView) v;
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A JPEG of random pixels (well over 1 KB) in the app's cache, as a camera or gallery would leave it. */
    static File jpeg(String name) throws Exception {
        // 120 by 90 pixels of random colour compress poorly, which keeps the file well over 1 KB;
        // the fixed seed 1 gives the same image on every call.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        for (int x = 0; x < 120; x++) for (int y = 0; y < 90; y++) bitmap.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
