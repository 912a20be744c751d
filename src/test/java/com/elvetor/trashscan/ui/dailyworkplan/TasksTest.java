/*
 * Covers the task screen that a property card's tasks open, through Robolectric, against a local
 * backend started before each test and stopped after it. setUp also signs a porter in and grants
 * camera, audio and image permissions, so no test meets a permission prompt. Most tests open Oak
 * Gardens' two tasks through openTasks, step on with the right arrow, pick a media type with
 * choose and read fields with shown. Completed states are made by posting a submission to the
 * server before the screen opens. Failures come from an expired token or from
 * TestSupport.backendFails. MediaStoreFiles answers the media-store query for the captured video
 * in the submission test.
 */
package com.elvetor.trashscan.ui.dailyworkplan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.active.ScannerSupport;
import com.elvetor.trashscan.ui.dailyworkplan.model.Task;
import com.elvetor.trashscan.ui.task.TaskDetailActivity;
import com.elvetor.trashscan.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static com.elvetor.trashscan.ui.dailyworkplan.FieldWork.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TasksTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startBackend();
        FieldWork.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() {
        backend.Backend.stop();
    }

    /** Opens Oak Gardens' tasks from its card's "View Task" and waits for the first one. */
    private static TaskDetailActivity openTasks() throws Exception {
        DailyWorkPlanActivity plan = FieldWork.openPlan();
        card(plan, "Oak Gardens").findViewById(R.id.mTextview_btn_view_task).performClick();
        TaskDetailActivity tasks = TestSupport.launch(shadowOf(plan).getNextStartedActivity());
        // The count reads 1/2 once both tasks have loaded and the first is shown; waiting for it
        // keeps each test from reading fields before the server's answer.
        TestSupport.waitFor(() -> shown(tasks, R.id.txtCount).equals("1/2"));
        return tasks;
    }

    private static String shown(Activity screen, int id) {
        // Reads the text of the view with that id anywhere under the window's decor view, the root
        // of the whole window.
        return FieldWork.text(screen.getWindow().getDecorView(), id);
    }

    /** Picks a media type in the task's spinner as the user does: the spinner reports it on its next layout. */
    private static void choose(TaskDetailActivity tasks, int position) {
        // without this Robolectric's spinner also reports the selection at once, i.e. twice in all
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // The property is set for this one call only and cleared in finally, so no other spinner
        // in the run sees it, even when setSelection throws.
        try {
            ((Spinner) tasks.findViewById(R.id.spnFileType)).setSelection(position);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        View root = tasks.getWindow().getDecorView();
        // 720 by 1280 pixels is the configured screen: w360dp by h640dp at xhdpi, where one dp is
        // two pixels. This layout pass is what makes the spinner report the selection, and idling
        // the main looper runs whatever that report posts.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The property's tasks one by one; a pending one gets a video from the capture screen and is submitted. */
    @Test
    public void pendingTaskGetsAVideoAndIsSubmitted() throws Exception {
        TaskDetailActivity tasks = openTasks();
        assertEquals("Wash compactor", shown(tasks, R.id.editTextTaskTitle));
        assertEquals(tasks.getString(R.string.daily), shown(tasks, R.id.editTextTaskFrequency));
        assertEquals(tasks.getString(R.string.pending), shown(tasks, R.id.editTextTaskStatus));
        // The right arrow moves to the second task, so the count becomes 2/2.
        tasks.findViewById(R.id.imgRight).performClick();
        assertEquals("2/2", shown(tasks, R.id.txtCount));
        assertEquals("Check recycling room", shown(tasks, R.id.editTextTaskTitle));
        assertEquals(tasks.getString(R.string.weekly), shown(tasks, R.id.editTextTaskFrequency));

        choose(tasks, 2); // video: the capture screen opens
        // The capture screen is started for a result, so its request code travels in capture and
        // is handed back below.
        ShadowActivity.IntentForResult capture = shadowOf(tasks).getNextStartedActivityForResult();
        assertEquals("com.dalbera.demo.camerax.MainActivity", capture.intent.getComponent().getClassName());
        // it recorded a video into the media store and hands back its uri
        File video = new File(tasks.getExternalFilesDir(null), "recycling.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24});
        // Registered under MediaStore's authority, so the screen's query of the returned content
        // uri lands here and gets the file's path.
        Robolectric.setupContentProvider(MediaStoreFiles.class, MediaStore.AUTHORITY);
        // Set before the result is delivered, since the query it triggers reads this static field.
        MediaStoreFiles.path = video.getAbsolutePath();
        shadowOf(tasks).receiveResult(capture.intent, Activity.RESULT_OK,
                new Intent().putExtra("result", "content://media/external/video/media/7"));
        // The picked video is shown only once its path has been resolved through the provider.
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.vvSelectedVideo).getVisibility());

        // The submission below is logged with a longitude; the check at the end compares it with
        // FieldWork.LNG.
        FieldWork.at(tasks);
        tasks.findViewById(R.id.txvBtnTaskComplete).performClick();
        // The positive button of the success alert is what sets RESULT_OK and finishes the screen,
        // as the two assertions after it check.
        FieldWork.press(FieldWork.alert(tasks.getString(R.string.task_submitted_successfully)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(tasks).getResultCode());
        assertTrue(tasks.isFinishing());

        // the server logged the task where the device was
        Request request = new Request.Builder().url(tasks.getString(R.string.base_url) + "getActivityLog")
                .header("Authorization", FieldWork.bearer())
                .post(RequestBody.create("{\"page\":1,\"record_per_page\":100}", MediaType.parse("application/json"))).build();
        // Only the first page of up to 100 records is read. The loop keeps the last record whose
        // action names this task; if none does, done stays null and the assertion below throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonArray records = JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").getAsJsonArray("records");
            JsonObject done = null;
            for (int i = 0; i < records.size(); i++) {
                if (records.get(i).getAsJsonObject().get("action").getAsString().equals("Task Completed: Check recycling room")) {
                    done = records.get(i).getAsJsonObject();
                }
            }
            assertEquals(String.valueOf(FieldWork.LNG), done.get("long").getAsString());
        }
    }

    /** The media store of the device: the file path (DATA) of a media uri. */
    public static class MediaStoreFiles extends ContentProvider {
        /**
         * Static, so it is shared by every instance and by all tests in the class; a query returns
         * whatever was set last.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever uri, projection or selection it names, gets one row holding
            // only the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is typed as an mp4 video, which matches the one captured video the test
            // hands back.
            return "video/mp4";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not served: an insert returns null, and deletes and updates report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A completed task shows its media, and a tap opens it full screen. */
    @Test
    public void completedTaskShowsItsPhotoFullScreen() throws Exception {
        // The photo is submitted through the API before the screen opens, so the first task
        // already loads as completed with one image.
        RequestBody photo = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("taskId", "1").addFormDataPart("property_id", "2").addFormDataPart("mediaType", "image")
                .addFormDataPart("media[]", "photo.jpg", RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("image/jpeg"))).build();
        FieldWork.api().callSubmitTask(FieldWork.bearer(), "application/json", FieldWork.tz(), FieldWork.version(), photo).execute();
        TaskDetailActivity tasks = openTasks();
        assertEquals(tasks.getString(R.string.completed), shown(tasks, R.id.editTextTaskStatus));
        // A completed task hides its complete button and shows the submitted image.
        assertEquals(View.GONE, tasks.findViewById(R.id.txvBtnTaskComplete).getVisibility());
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.ivPickedImage).getVisibility());

        tasks.findViewById(R.id.ivPickedImage).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        // One page in the preview pager: the single photo submitted above.
        assertEquals(1, ((ViewPager2) preview.findViewById(R.id.vpContainer2)).getAdapter().getItemCount());
        preview.findViewById(R.id.ivBtnBackDialog).performClick();
        assertFalse(preview.isShowing());
    }

    /** The task checks: a media type first, a file before submitting, a voice note of one minute at most, deleted on demand. */
    @Test
    public void taskChecks() throws Exception {
        TaskDetailActivity tasks = openTasks();
        // a photo task is locked to an image
        assertFalse(tasks.findViewById(R.id.spnFileType).isEnabled());
        assertEquals(1, ((Spinner) tasks.findViewById(R.id.spnFileType)).getSelectedItemPosition());

        tasks.findViewById(R.id.imgRight).performClick();
        // With no media type chosen, the add button and the complete button each refuse with their
        // own toast.
        tasks.findViewById(R.id.llAddImage).performClick();
        assertEquals(tasks.getString(R.string.select_media), ShadowToast.getTextOfLatestToast());
        tasks.findViewById(R.id.txvBtnTaskComplete).performClick();
        assertEquals(tasks.getString(R.string.upload_attachment_file_with_task), ShadowToast.getTextOfLatestToast());

        // Position 3 starts a voice note, and the delete button stays hidden while it records.
        choose(tasks, 3);
        assertEquals(View.GONE, tasks.findViewById(R.id.ivBtnDeleteFile).getVisibility());
        // the timer ticks at once and then every second; the 60th tick (59 s in) ends the note
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals(View.GONE, tasks.findViewById(R.id.ivBtnDeleteFile).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.ivBtnDeleteFile).getVisibility());
        // The finished note's label is built from the task's title.
        assertTrue(shown(tasks, R.id.txvAudioTime).startsWith("VoiceNote_Check recycling room_"));

        tasks.findViewById(R.id.ivBtnDeleteFile).performClick();
        // Deleting the note resets the label to the record string and leaves the task with no
        // file, so the next submit is refused again.
        assertEquals(tasks.getString(R.string.record), shown(tasks, R.id.txvAudioTime));
        tasks.findViewById(R.id.txvBtnTaskComplete).performClick();
        assertEquals(tasks.getString(R.string.upload_attachment_file_with_task), ShadowToast.getTextOfLatestToast());
    }

    /** A completed task's voice note plays from the server, and a second tap stops it (no second player starts). */
    @Test
    public void completedTasksVoiceNoteStopsOnTheSecondTap() throws Exception {
        RequestBody note = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("taskId", "1").addFormDataPart("property_id", "2").addFormDataPart("mediaType", "audio")
                .addFormDataPart("media[]", "note.mp3", RequestBody.create(new byte[]{1, 2, 3}, MediaType.parse("audio/mpeg"))).build();
        // An audio submission makes the first task completed with a voice note, whose url the
        // screen shows in the audio label.
        FieldWork.api().callSubmitTask(FieldWork.bearer(), "application/json", FieldWork.tz(), FieldWork.version(), note).execute();
        TaskDetailActivity tasks = openTasks();
        assertEquals(tasks.getString(R.string.completed), shown(tasks, R.id.editTextTaskStatus));
        // the player streams the note from its url, a minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(shown(tasks, R.id.txvAudioTime)), new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Every player created from here on is collected, so a second tap that started another
        // player would show up in the list.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        tasks.findViewById(R.id.llAddImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One tap makes one player, and it plays once the main looper has run.
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
        tasks.findViewById(R.id.llAddImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every player made, not only the first, must be stopped by the second tap.
        for (MediaPlayer player : players) {
            assertFalse(player.isPlaying());
        }
    }

    /** A submission the server turns down (an expired session) or that fails on the way (a dropped connection) is told. */
    @Test
    public void turnedDownOrFailedSubmissionIsTold() throws Exception {
        TaskDetailActivity tasks = openTasks();
        tasks.findViewById(R.id.imgRight).performClick();
        choose(tasks, 3);
        // A second tap on the add button ends the recording early, so no minute of ticks has to
        // pass.
        tasks.findViewById(R.id.llAddImage).performClick(); // the voice note ends
        assertEquals(View.VISIBLE, tasks.findViewById(R.id.ivBtnDeleteFile).getVisibility());
        FieldWork.at(tasks);
        // The stored token is replaced so the server turns the submission down with its
        // session-expired message.
        new CommonUtils(tasks).setToken("expired");
        tasks.findViewById(R.id.txvBtnTaskComplete).performClick();
        TestSupport.waitFor(() -> "Your session has expired. Please log in again.".equals(ShadowToast.getTextOfLatestToast()));

        // The backend is then set to fail, and the next submission is expected to end with an
        // IOException message.
        TestSupport.backendFails(0);
        tasks.findViewById(R.id.txvBtnTaskComplete).performClick();
        ScannerSupport.waitForMessage("IOException");
    }

    /** The task screen says why it stays empty: the server turned it down (an expired session), or the call failed on the way. */
    @Test
    public void taskScreenSaysWhyItStaysEmpty() throws Exception {
        // The token is set before the screen is built, so its first load of the task is already
        // turned down.
        new CommonUtils(RuntimeEnvironment.getApplication()).setToken("expired");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", 2);
        // Built directly from an intent carrying id 2, without going through the plan.
        Robolectric.buildActivity(TaskDetailActivity.class, open).setup();
        FieldWork.alert("Your session has expired. Please log in again.");

        TestSupport.backendFails(0);
        // Rebuilt from the same intent after the failure is set up, so this time the load fails on
        // the way.
        Robolectric.buildActivity(TaskDetailActivity.class, open).setup();
        ScannerSupport.waitForMessage("IOException");
    }

    /** A task without description or dates shows none, not those of the task shown before it. */
    @Test
    public void taskWithoutDetailsShowsNoneOfTheTaskBefore() throws Exception {
        TaskDetailActivity tasks = openTasks();
        // the server's second task as it comes without them
        tasks.propertyTasks.set(1, new Gson().fromJson("{\"id\":2,\"name\":\"Check recycling room\",\"frequency\":\"2\","
                + "\"task_status\":0,\"pivot\":{\"property_id\":2,\"task_id\":2}}", Task.class));
        tasks.findViewById(R.id.imgRight).performClick();
        assertEquals("Check recycling room", shown(tasks, R.id.editTextTaskTitle));
        // Empty texts here show the fields were not left holding the first task's values.
        assertEquals("", shown(tasks, R.id.editTextTaskDescription));
        assertEquals("", shown(tasks, R.id.editTextStartDate));
        assertEquals("", shown(tasks, R.id.editTextEndtDate));
    }
}
