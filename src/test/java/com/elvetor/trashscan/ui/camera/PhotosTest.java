/*
 * Robolectric tests that drive the camera screen, the gallery picker and the violation form's
 * photo strip against the backend that setUp starts and tearDown stops. setUp signs in, grants
 * camera, media and location permissions, registers a back and a front camera with ShadowCamera,
 * and empties the fake media store. ShootingCamera, installed through the class's shadows setting,
 * makes the shutter yield a JPEG of a blue scene; MediaStoreProvider serves the image rows that
 * photo() adds. Tests that use the form must call violationForm first, because startedFromForm and
 * the result hand-back read the host and form it sets.
 */
package com.elvetor.trashscan.ui.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;
import com.elvetor.trashscan.TestSupport;
import com.elvetor.trashscan.rest.APIClient;
import com.elvetor.trashscan.ui.active.ble.BluetoothLeService;
import com.elvetor.trashscan.rest.ApiInterface;
import com.elvetor.trashscan.ui.galleryimagepicker.GalleryPickerActivity;
import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.ui.violation.model.ViolationRequest;
import com.elvetor.trashscan.ui.violation.model.ViolationResponse;
import com.elvetor.trashscan.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Violation photos: the camera screen, the gallery picker and the photo strip of the violation
 * form, which opens them and takes their results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhotosTest.ShootingCamera.class)
public class PhotosTest {

    /**
     * Only violationForm sets host and form; tests that skip it leave both null, so they must not
     * call startedFromForm or hand a result to host.
     */
    private Application app;
    private ViolationActivity host;
    private Dialog form;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The backend runs before sign-in and is stopped in tearDown, so each test has it up for
        // its whole run.
        TestSupport.startBackend();
        TestSupport.signIn(TestSupport.PORTER, TestSupport.PASSWORD);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Camera ids are registered under their facing values, so the id reported as last opened
        // can be compared directly with CAMERA_FACING_FRONT after the facing button is tapped.
        ShadowCamera.clearCameraInfo();
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // rows is static and outlives a test, so without this clear the gallery would also list
        // photos added by earlier tests.
        MediaStoreProvider.rows.clear();
    }

    @After
    public void tearDown() {
        // Walks a copy, so dismissing a dialog cannot change the list being iterated, whatever
        // dismiss does to the shown-dialog list.
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) d.dismiss();
        backend.Backend.stop();
    }

    @Test
    public void cameraTakesStampedPhotosWithFlashAndFacingAndNextReturnsThem() throws Exception {
        // Builds host and form, because this test starts the camera from the form and later hands
        // the camera's result back to host.
        violationForm();
        TrashCameraActivity camera = Robolectric.buildActivity(TrashCameraActivity.class, startedFromForm(R.id.profile_camera)).setup().get();
        TextView next = camera.findViewById(R.id.nextTextView);
        // The label counts the photos held against the cap of 10.
        assertEquals("Next (0/10)", next.getText().toString());

        // touch sends a raw down and up pair and then idles the main looper, so whatever the flash
        // views post runs before the checks.
        touch(camera.findViewById(R.id.flash));
        assertTrue(camera.findViewById(R.id.flashOn).isShown());
        touch(camera.findViewById(R.id.flashOn));
        // opened is the last Camera returned by ShootingCamera.open, so this reads the flash mode
        // of the camera now in use.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, ShootingCamera.opened.getParameters().getFlashMode());
        assertFalse(camera.findViewById(R.id.flashOn).isShown());
        touch(camera.findViewById(R.id.facingButton));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());

        // capture returns only after the label reads 1/10, which means the stamped picture has
        // been saved and counted.
        capture(camera, "Next (1/10)");
        touch(next);
        assertTrue(camera.isFinishing());
        ArrayList<ImageModel> shots = shadowOf(camera).getResultIntent().getParcelableArrayListExtra("captured_images");
        assertEquals(1, shots.size());
        // the saved picture carries the red time stamp at its bottom left; the scene has no red
        byte[] saved = Files.readAllBytes(new File(app.getFilesDir(), "TrashScan/" + shots.get(0).getPath()).toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(saved, 0, saved.length);
        // The stamp is looked for in the bottom 150 pixel rows of the left half. The scene colour
        // (40, 90, 200) fails the red test at its red value of 40, so any hit comes from the
        // stamp.
        assertTrue(hasRed(picture, 0, picture.getHeight() - 150, picture.getWidth() / 2, picture.getHeight()));
        assertFalse(hasRed(picture, 0, 0, picture.getWidth(), picture.getHeight() / 2));

        // getNextStartedActivityForResult consumes the request that startedFromForm only peeked
        // at, pairing the camera's result with the form's own request.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        // CommonUtils.capturedImages is the static list that backs the form's photo strip.
        assertEquals(1, CommonUtils.capturedImages.size());
    }

    /** Rule: at most 10 photos; with 10 the camera refuses the next one and says why. */
    @Test
    public void theCameraRefusesAnEleventhPhoto() throws Exception {
        // Nine earlier photos named 0.jpg to 8.jpg start the label at 9/10, so one capture reaches
        // the cap.
        ArrayList<ImageModel> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) nine.add(new ImageModel(i + ".jpg", true, ""));
        TrashCameraActivity camera = Robolectric.buildActivity(TrashCameraActivity.class,
                new Intent(app, TrashCameraActivity.class).putParcelableArrayListExtra("captured_images", nine)).setup().get();
        assertEquals("Next (9/10)", ((TextView) camera.findViewById(R.id.nextTextView)).getText().toString());
        capture(camera, "Next (10/10)");

        // At 10/10 the shutter opens a refusal dialog instead of taking a picture.
        camera.findViewById(R.id.captureButton).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("You can upload 10 images at a time, Please click on Next to proceed.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // Next still returns all 10 after the refusal.
        touch(camera.findViewById(R.id.nextTextView));
        assertEquals(10, shadowOf(camera).getResultIntent().<ImageModel>getParcelableArrayListExtra("captured_images").size());
    }

    /** Rule: while a photo is being saved the shutter takes no second tap (that capture took over the first one's file and name). */
    @Test
    public void aTapWhileAPhotoIsBeingSavedTakesNoSecondPhoto() throws Exception {
        TrashCameraActivity camera = Robolectric.buildActivity(TrashCameraActivity.class, new Intent(app, TrashCameraActivity.class)).setup().get();
        View shutter = camera.findViewById(R.id.captureButton);
        TextView next = camera.findViewById(R.id.nextTextView);
        // A plain click starts a save, and the touch right after it arrives while that save runs.
        shutter.performClick();
        touch(shutter);
        // Waits for both signs of a finished save: the shutter enabled again and the label moved
        // off 0/10.
        TestSupport.waitFor(() -> shutter.isEnabled() && !"Next (0/10)".equals(next.getText().toString()));
        // any other capture would be saved by now
        Thread.sleep(500);
        settle();
        assertEquals("Next (1/10)", next.getText().toString());
        touch(next);
        ArrayList<ImageModel> shots = shadowOf(camera).getResultIntent().getParcelableArrayListExtra("captured_images");
        assertEquals(1, shots.size());
        // The one returned picture must have been written out, not left as an empty file.
        assertTrue(new File(app.getFilesDir(), "TrashScan/" + shots.get(0).getPath()).length() > 0);
    }

    /** Rule: a photo that cannot be saved is not counted, so Next still returns the photos there are. */
    @Test
    public void aPhotoThatCannotBeSavedLeavesNextWorking() throws Exception {
        // One earlier photo, so a failed capture should leave the count at 1.
        ArrayList<ImageModel> one = new ArrayList<>();
        one.add(new ImageModel("0.jpg", true, ""));
        Intent start = new Intent(app, TrashCameraActivity.class).putParcelableArrayListExtra("captured_images", one);

        // the photo folder cannot be made: a file of that name is in its place
        File folder = write(new File(app.getFilesDir(), "TrashScan"), 10);
        // write leaves a 10-byte file at the TrashScan path, so the folder for new pictures cannot
        // be created there.
        TrashCameraActivity camera = Robolectric.buildActivity(TrashCameraActivity.class, start).setup().get();
        camera.findViewById(R.id.captureButton).performClick();
        settle();
        touch(camera.findViewById(R.id.nextTextView));
        assertTrue(camera.isFinishing());
        // The failed capture is not counted: only the earlier photo comes back.
        assertEquals(1, shadowOf(camera).getResultIntent().<ImageModel>getParcelableArrayListExtra("captured_images").size());

        // the folder is there, but the picture cannot be written to its file (a folder took that name)
        assertTrue(folder.delete() && folder.mkdir());
        TrashCameraActivity again = Robolectric.buildActivity(TrashCameraActivity.class, start).setup().get();
        View shutter = again.findViewById(R.id.captureButton);
        shutter.performClick();
        // By the time performClick returns, the shutter has already created exactly one target
        // file; turning it into a folder makes writing the picture there fail.
        File[] made = folder.listFiles();
        assertEquals(1, made.length);
        assertTrue(made[0].delete() && made[0].mkdir());
        // An enabled shutter means the failed save has finished.
        TestSupport.waitFor(shutter::isEnabled);
        touch(again.findViewById(R.id.nextTextView));
        assertTrue(again.isFinishing());
        assertEquals(1, shadowOf(again).getResultIntent().<ImageModel>getParcelableArrayListExtra("captured_images").size());
    }

    @Test
    public void galleryShowsFoldersThenPhotosAndReturnsTheChosenOnes() throws Exception {
        // Both files are 4000 bytes made by write with the same seed, so they are identical and
        // both fall in the folder named Camera.
        File good = photo("DCIM/Camera/bin.jpg", 4000);
        photo("DCIM/Camera/lid.jpg", 4000);
        violationForm();
        GalleryPickerActivity gallery = Robolectric.buildActivity(GalleryPickerActivity.class, startedFromForm(R.id.profile_gallery)).setup().get();
        // One folder entry, since both photos share one folder id.
        RecyclerView folders = grid(gallery, 1);
        assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(R.id.galleryNameTextView)).getText().toString());
        folders.getChildAt(0).performClick();
        RecyclerView photos = grid(gallery, 2);
        // Selects the folder's second photo; because both photos have the same bytes, the later
        // length check shows a full copy whichever file this entry is.
        photos.getChildAt(1).performClick();
        settle();
        assertTrue(photos.getChildAt(1).findViewById(R.id.gallerySelectedView).isShown());

        // Advances the main looper clock five seconds before Done is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        gallery.findViewById(R.id.doneTextView).performClick();
        assertTrue(gallery.isFinishing());
        ArrayList<ImageModel> chosen = shadowOf(gallery).getResultIntent().getParcelableArrayListExtra("captured_images");
        assertEquals(1, chosen.size());
        // Gallery picks are copied into the app's TrashScan folder, and the result names the copy.
        File copy = new File(app.getFilesDir(), "TrashScan/" + chosen.get(0).getPath());
        assertEquals(good.length(), copy.length());

        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivityForResult().intent, shadowOf(gallery).getResultCode(),
                shadowOf(gallery).getResultIntent());
        // The form now holds the one chosen picture.
        assertEquals(1, CommonUtils.capturedImages.size());
    }

    /** Rule: the gallery lists only image files that exist and hold at least 1 KB; it adds none past 10. */
    @Test
    public void theGalleryFiltersMissingAndTinyFilesAndStopsAtTen() throws Exception {
        // A 4000-byte photo in folder Camera.
        photo("DCIM/Camera/bin.jpg", 4000);
        // Row 99 claims a file in the Camera folder, using photo()'s folder id, but the file is
        // never written, so it must be filtered as missing.
        MediaStoreProvider.rows.add(new Object[]{99L, new File(app.getCacheDir(), "DCIM/Camera/gone.jpg").getPath(), "Camera",
                String.valueOf("Camera".hashCode())});
        // A 500-byte file falls below the 1 KB floor; its Download folder has nothing else, so the
        // folder grid should show only Camera.
        photo("Download/tiny.jpg", 500);
        // Ten photos already chosen, so any new pick exceeds the cap.
        ArrayList<ImageModel> ten = new ArrayList<>();
        for (int i = 0; i < 10; i++) ten.add(new ImageModel(i + ".jpg", true, ""));
        GalleryPickerActivity gallery = Robolectric.buildActivity(GalleryPickerActivity.class,
                new Intent(app, GalleryPickerActivity.class).putParcelableArrayListExtra("captured_images", ten)).setup().get();
        RecyclerView folders = grid(gallery, 1);
        assertEquals("Camera", ((TextView) folders.getChildAt(0).findViewById(R.id.galleryNameTextView)).getText().toString());
        folders.getChildAt(0).performClick();
        // The photo grid shows one entry: bin.jpg, after gone.jpg is dropped.
        RecyclerView photos = grid(gallery, 1);
        photos.getChildAt(0).performClick();
        assertEquals(app.getString(R.string.max_images_selected), ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the photo unmarked.
        assertFalse(photos.getChildAt(0).findViewById(R.id.gallerySelectedView).isShown());
    }

    @Test
    public void thePhotoStripShowsTheChosenPhotosAndRemovesTheTappedOne() throws Exception {
        violationForm();
        // The camera request is only peeked, so it stays queued and receiveResult can answer it
        // directly.
        Intent camera = startedFromForm(R.id.profile_camera);
        ArrayList<ImageModel> shots = new ArrayList<>();
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            // Each file is 2000 bytes, above the gallery's 1 KB floor, and lives where results are
            // read from.
            write(new File(app.getFilesDir(), "TrashScan/" + name), 2000);
            shots.add(new ImageModel(name, true, ""));
        }
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("captured_images", shots));
        RecyclerView strip = form.findViewById(R.id.recyclerview_imagelist);
        settle();
        assertEquals(3, strip.getChildCount());
        // With photos present the first add-image row hides and the add-more view shows.
        assertFalse(form.findViewById(R.id.ll_addImage).isShown());
        assertTrue(form.findViewById(R.id.addMoreView).isShown());

        // Removing entry 0 (a.jpg) leaves b, c; entry 1 is then c.jpg, so after both taps only
        // b.jpg remains, as asserted below.
        strip.getChildAt(0).findViewById(R.id.closeImageView).performClick();
        settle();
        strip.getChildAt(1).findViewById(R.id.closeImageView).performClick();
        settle();
        assertEquals(1, CommonUtils.capturedImages.size());
        assertEquals("b.jpg", CommonUtils.capturedImages.get(0).getPath());
        assertEquals(1, form.<RecyclerView>findViewById(R.id.recyclerview_imagelist).getAdapter().getItemCount());
    }

    // ------------------------------------------------------------------ helpers

    /** The violation form for unit TS-1001 on the violation screen, shown as the screen shows it for the server's answer. */
    private void violationForm() throws Exception {
        // Android binds the screen's BLE service and hands over the service's own binder.
        BluetoothLeService ble = Robolectric.buildService(BluetoothLeService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
                ble.onBind(new Intent(app, BluetoothLeService.class)));
        // setup runs the activity through create, start and resume, during which it binds the BLE
        // service set up above.
        host = Robolectric.buildActivity(ViolationActivity.class).setup().get();
        CommonUtils session = new CommonUtils(app);
        ViolationRequest request = new ViolationRequest();
        request.setBarcodeId("TS-1001");
        request.setLat("0");
        request.setLng("0");
        request.setType(0);
        // Calls the violation endpoint synchronously with the signed-in token for unit TS-1001 at
        // latitude and longitude 0, type 0.
        ViolationResponse answer = APIClient.getClient().create(ApiInterface.class)
                .callViolation("Bearer " + session.getToken(), "application/json", request, session.getTimeZone(), "1").execute().body();
        // Shows the form for the server's answer; the dialog it opens becomes form.
        new CommonUtils(host).showViolationDialog(0, answer, "TS-1001", host, null, null);
        form = ShadowDialog.getLatestDialog();
        // The submit view confirms the latest dialog is the form and not some other dialog.
        assertNotNull(form.findViewById(R.id.text_submit));
    }

    /** Taps "add image" on the form and then camera or gallery; returns the screen it started for a result. */
    private Intent startedFromForm(int choice) {
        // Add image opens a chooser dialog; choice is the id of its camera or gallery entry.
        form.findViewById(R.id.ll_addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        // peek leaves the request queued, so a test can later take it with
        // getNextStartedActivityForResult and answer it.
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertNotNull(started);
        return started.intent;
    }

    /** Presses the shutter and waits until the stamped picture is saved and counted. */
    private static void capture(Activity camera, String label) {
        // performClick bypasses touch handling and fires the shutter's click directly.
        camera.findViewById(R.id.captureButton).performClick();
        TestSupport.waitFor(() -> label.equals(((TextView) camera.findViewById(R.id.nextTextView)).getText().toString()));
        // the next picture is named by a later clock time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    private static void touch(View view) {
        // Down and up share one timestamp and the point (1, 1) inside the view, so it reads them
        // as a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
    }

    private static void settle() {
        // Runs main-looper work due within the next 100 ms of fake time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The gallery's grid once it shows count entries. */
    private static RecyclerView grid(Activity gallery, int count) {
        // Each poll idles the looper first so posted loading and layout can run, and requires both
        // the adapter count and the laid-out children to equal count, so getChildAt works
        // afterwards.
        TestSupport.waitFor(() -> {
            settle();
            RecyclerView grid = gallery.findViewById(R.id.recyclerViewGallery);
            return grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == count && grid.getChildCount() == count;
        });
        return gallery.findViewById(R.id.recyclerViewGallery);
    }

    private static boolean hasRed(Bitmap b, int left, int top, int right, int bottom) {
        // Steps of 2 sample one pixel in four; a pixel counts as red when red exceeds 180 while
        // green and blue stay under 90.
        for (int x = left; x < right; x += 2) {
            for (int y = top; y < bottom; y += 2) {
                int c = b.getPixel(x, y);
                if (Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90) return true;
            }
        }
        return false;
    }

    /** A picture file of about size bytes under the cache dir, listed in the media store under its folder. */
    private File photo(String path, int size) throws Exception {
        // Files go under the cache dir, and each row's folder id is the folder name's hashCode as
        // a string, the value query compares against its selection argument.
        File file = write(new File(app.getCacheDir(), path), size);
        String folder = file.getParentFile().getName();
        // Ids count up from 1 by row position: the first photo after a clear gets id 1.
        MediaStoreProvider.rows.add(new Object[]{(long) MediaStoreProvider.rows.size() + 1, file.getPath(), folder, String.valueOf(folder.hashCode())});
        // The fake store is registered under the media authority on each call, after the new row
        // is added.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return file;
    }

    private static File write(File file, int size) throws Exception {
        // Parent folders are made first; the random bytes are seeded by size, so equal sizes give
        // identical contents.
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** The camera device: the shutter gives the JPEG of a plain blue scene (Robolectric's camera gives no bytes). */
    @Implements(Camera.class)
    public static class ShootingCamera extends ShadowCamera {
        /**
         * Static, so it keeps the camera from the most recent open, including one from an earlier
         * test.
         */
        static Camera opened;
        @RealObject
        private Camera real;

        @Implementation
        protected static Camera open(int cameraId) {
            // Delegates to ShadowCamera.open, so its last-opened id tracking still works.
            opened = ShadowCamera.open(cameraId);
            return opened;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is invoked, synchronously, so the camera's save starts inside
            // the shutter's click.
            Bitmap scene = Bitmap.createBitmap(600, 1000, Bitmap.Config.ARGB_8888);
            scene.eraseColor(Color.rgb(40, 90, 200));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scene.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), real);
        }
    }

    /** The device's media store of images: rows {id, file path, folder name, folder id}. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static and shared with the tests; setUp clears it and photo() fills it.
         */
        public static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns come from the caller's projection; requested columns other than the four
            // known ones get null.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // Filtering looks only at the first selection argument, matched against the folder
                // id; without arguments every row is returned, whatever the selection text says.
                if (args != null && !args[0].equals(row[3])) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case "_id": values[i] = row[0]; break;
                        case "_data": values[i] = row[1]; break;
                        case "bucket_display_name": values[i] = row[2]; break;
                        case "bucket_id": values[i] = row[3]; break;
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
}
