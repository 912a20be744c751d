/*
 * Robolectric tests on a fixed 360 by 640 dp xhdpi screen for the video of a task. setUp starts
 * the backend, signs the porter in, grants camera, audio, media and location permissions and
 * empties the shared media store rows. videoTask opens the task screen on its second task;
 * choosing file type 2 starts the capture screen for a result. recordedVideo writes a file and
 * registers it in the test media provider under a content uri. One test drives the capture screen
 * until it hands that uri back, while the other feeds the result straight to the task screen and
 * checks full screen playback.
 */
package com.elvetor.trashscan.ui.task;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbera.demo.camerax.MainActivity;
import com.dalbera.demo.camerax.fragments.PreviewFragment;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.ui.camera.PhotosTest;
import com.elvetor.trashscan.utils.player.ui.ExoVideoView;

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
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A task's video: the capture screen started from the task screen hands back the recorded
 * video, which the task screen shows and plays full screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TaskVideoTest {

    private Application app;
    /**
     * Set by recordedVideo and read afterwards to check which file the player was given.
     */
    private File video;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The provider rows are a static list shared with other tests, so rows left by earlier
        // tests are removed before each test.
        PhotosTest.MediaStoreProvider.rows.clear();
    }

    @After
    public void tearDown() {
        // Iterates over a copy, so the loop does not rely on the shown-dialogs list staying the
        // same while dialogs are dismissed.
        for (Dialog d : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        backend.Backend.stop();
    }

    @Test
    public void theCaptureScreenReturnsTheRecordedVideoToTheTask() throws Exception {
        TaskDetailActivity task = videoTask();
        ((Spinner) task.findViewById(R.id.spnFileType)).setSelection(2);
        // Choosing file type 2 starts the capture screen for a result instead of an ordinary
        // start.
        ShadowActivity.IntentForResult started = shadowOf(task).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), started.intent.getComponent().getClassName());

        // the capture screen: preview, record, grid
        MainActivity camera = Robolectric.buildActivity(MainActivity.class, started.intent).setup().get();
        // Lets the capture screen's posted work run for 200 ms before its views are read.
        settle();
        PreviewView viewFinder = camera.findViewById(R.id.viewFinder);
        assertNotNull(viewFinder);
        assertTrue(camera.findViewById(R.id.btnRecordVideo).isShown());
        camera.findViewById(R.id.btnGrid).performClick();
        // The grid button toggles a foreground overlay on the preview: set by the first press,
        // cleared by the second.
        assertNotNull(viewFinder.getForeground());
        camera.findViewById(R.id.btnGrid).performClick();
        assertNull(viewFinder.getForeground());

        // the recorder's finished video (Robolectric has no camera to record): its media store entry, handed over
        // as the recording's output
        Uri recorded = recordedVideo();
        // onVideoSaved is called directly with the media store uri as the recording's output.
        camera.onVideoSaved(recorded);
        settle();
        Fragment shown = camera.getSupportFragmentManager().findFragmentById(R.id.cameraxContainer);
        assertTrue(shown instanceof PreviewFragment);
        // A ViewPager2 keeps its pages in an inner RecyclerView, its first child, whose adapter
        // must hold the one saved video.
        RecyclerView pages = (RecyclerView) ((ViewPager2) camera.findViewById(R.id.pagerMedia)).getChildAt(0);
        assertEquals(1, pages.getAdapter().getItemCount());
        // Tapping the preview finishes the capture screen with RESULT_OK and the uri string in the
        // "result" extra.
        pages.getChildAt(0).findViewById(R.id.imagePreview).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals(recorded.toString(), shadowOf(camera).getResultIntent().getStringExtra("result"));

        shadowOf(task).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // Once the result reaches the task screen, its selected video view is shown.
        assertTrue(task.findViewById(R.id.vvSelectedVideo).isShown());
    }

    @Test
    public void theTasksVideoPlaysFullScreenUntilThePreviewCloses() throws Exception {
        TaskDetailActivity task = videoTask();
        ((Spinner) task.findViewById(R.id.spnFileType)).setSelection(2);
        Intent capture = shadowOf(task).getNextStartedActivityForResult().intent;
        // The capture screen is skipped; the result intent carries the uri string in "result",
        // just as the capture screen returns it.
        shadowOf(task).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", recordedVideo().toString()));

        task.findViewById(R.id.vvSelectedVideo).performClick();
        Dialog preview = ShadowDialog.getLatestDialog();
        settle();
        // The latest dialog is the preview; its pager's inner RecyclerView holds the page with the
        // ExoVideoView.
        RecyclerView media = (RecyclerView) ((ViewPager2) preview.findViewById(R.id.vpContainer2)).getChildAt(0);
        ExoVideoView player = media.getChildAt(0).findViewById(R.id.vvUser);
        ShadowVideoView playing = shadowOf((VideoView) player.getChildAt(0));
        // The player gets the file uri of the video, not the content uri, so the content uri has
        // to resolve through the provider row's path.
        assertEquals(Uri.fromFile(video).toString(), playing.getVideoURIString());
        assertEquals(ShadowVideoView.START, playing.getCurrentVideoState());
        preview.dismiss();
        settle();
        // Dismissing the preview must stop playback.
        assertEquals(ShadowVideoView.STOP, playing.getCurrentVideoState());
    }

    /** The task screen of Oak Gardens as the work plan's "view task" opens it, on its second task, which wants a video. */
    private TaskDetailActivity videoTask() {
        // The extras match what the work plan's "view task" sends: id 2, taskId -1 and "is for
        // pending" false.
        TaskDetailActivity task = Robolectric.buildActivity(TaskDetailActivity.class, new Intent(app, TaskDetailActivity.class)
                .putExtra("is for pending", false).putExtra("id", 2).putExtra("taskId", -1)).setup().get();
        // The counter reads "1/2" once the task list has loaded; imgRight then moves on to the
        // second task.
        TestSupport.waitFor(() -> "1/2".equals(((TextView) task.findViewById(R.id.txtCount)).getText().toString()));
        task.findViewById(R.id.imgRight).performClick();
        assertEquals("Check recycling room", ((TextView) task.findViewById(R.id.editTextTaskTitle)).getText().toString());
        return task;
    }

    /** A recorded video file and its media store entry, as the recorder leaves them. */
    private Uri recordedVideo() throws Exception {
        video = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "VID_1.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            // Writes 4096 zero bytes so the file exists with a non-zero length.
            out.write(new byte[4096]);
        }
        // Row id 1 matches the last segment of the returned uri, and the row carries the file's
        // path.
        PhotosTest.MediaStoreProvider.rows.add(new Object[]{1L, video.getPath(), "Movies", "1"});
        Robolectric.setupContentProvider(PhotosTest.MediaStoreProvider.class, "media");
        return Uri.parse("content://media/external/video/media/1");
    }

    private static void settle() {
        // Runs the main looper's tasks that fall due within the next 200 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
