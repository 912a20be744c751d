/*
 * Shows the tasks of one property one at a time and lets the user attach a single photo, video or
 * voice note to a pending task, then submit it as a multipart form together with the device
 * location. initialise passes the intent's extras to viewmodel.callGetTaskDetailsAPI.
 * showTaskDetails renders propertyTasks at taskIndex, and the arrow buttons move that index. The
 * camera launcher, the video activity result and the audio recorder all write the shared
 * pickedFile, pickedFileUri and fileMediaType, which the submit button, preview dialogs and audio
 * controls read back. For a completed task the first stored media item is shown from its URL
 * instead.
 */
package com.elvetor.trashscan.ui.task;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityTaskDetailBinding;
import com.elvetor.trashscan.ui.BaseBindingActivity;
import com.elvetor.trashscan.ui.dailyworkplan.model.Task;
import com.elvetor.trashscan.ui.task.adapter.VPMediaAdapter;
import com.elvetor.trashscan.utils.AppConfig;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.Constant;
import com.elvetor.trashscan.utils.LocalHelper;
import com.elvetor.trashscan.utils.LocationService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for its own views and for the chooser dialog's buttons. It also acts
 * as the success listener handed to the submit call, so a finished submission comes back through
 * onDialogDismiss.
 */
public class TaskDetailActivity extends BaseBindingActivity<ActivityTaskDetailBinding, TaskDetailActivityVM>
        implements View.OnClickListener, CommonUtils.SucessMessageListener {

    final String TAG = TaskDetailActivity.class.getSimpleName();
    private Context mContext;
    private Dialog mChooseImgDialog;
    public CommonUtils mCommonUtils;

    /**
     * The attachment for the current pending task; null means there is nothing to submit. The
     * camera, video and audio paths set it, while switching task and the delete button clear it.
     */
    private File pickedFile;
    /**
     * URI of the attachment, or for a completed task the stored media's URL parsed into a Uri. The
     * preview branches in onClick need it to be non-null.
     */
    private Uri pickedFileUri;
    /**
     * Base64 text of the picked or captured image, re-encoded as JPEG at quality 80. It is reset
     * to an empty string whenever a task is shown.
     */
    private String pickedBase64File;
    /**
     * Lowercase media kind that is sent as the mediaType form part. It is compared
     * case-insensitively against FileMediaType names, and an empty string means no kind has been
     * chosen yet.
     */
    private String fileMediaType;
    private Spinner spnFileType;
    /**
     * The task on screen; showTaskDetails sets it to propertyTasks.get(taskIndex).
     */
    public Task taskDetails;
    private TaskDetailActivityVM viewmodel;
    private TextView txvTaskCount;
    /**
     * Tasks the arrows page through. The field is public and read here, but nothing in this class
     * assigns it.
     */
    public ArrayList<Task> propertyTasks;
    /**
     * Zero-based position in propertyTasks. The counter shows it plus one.
     */
    public int taskIndex = 0;

    /**
     * View-model factory. It stores the instance in viewmodel because initialise calls viewmodel,
     * so this must have run before onCreate(Bundle) reaches initialise.
     */
    @Override
    public TaskDetailActivityVM onCreate() {
        viewmodel = new TaskDetailActivityVM(this);
        return viewmodel;
    }

    /**
     * Every runtime permission request in this class uses this one code, and
     * onRequestPermissionsResult ignores the code anyway.
     */
    private static final int REQUEST_PERMISSION_CODE_STORAGE = 105;
    private static final int REQUEST_PERMISSION_GALLERY = 106;
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 107;
    private static final int REQUEST_CODE_PICK_IMAGE = 108;
    private static final int REQUEST_CODE_CAPTURE_VIDEO = 109;
    private static final int REQUEST_CODE_PICK_VIDEO = 110;

    private VideoView vvSelectedVideo;
    /**
     * A new recorder is created for each recording and released in stopAudioRecorder.
     */
    private MediaRecorder voiceNoteRecorder;
    /**
     * Used as a count-up clock for recording rather than a countdown; see
     * initialiseCountDownTimer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Counts timer ticks, and the timer ticks once per second.
     */
    private long countUpSeconds = 0L;
    /**
     * True only between a successful recorder start and stopAudioRecorder. The audio tap cycle in
     * onClick branches on it.
     */
    private Boolean voiceRecordStarted = false;
    /**
     * Replaced by a fresh instance after each stop or completion, so the next play starts from a
     * player that can take a new data source.
     */
    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialise();
    }

    /**
     * Binds views and click targets, asks the view model for the task details using the intent
     * extras id, the pending flag and the task id (defaulting to 0, false and 0), and then
     * prepares the timer and camera launcher. Everything sits in one try, so an exception here
     * logs and skips the remaining steps.
     */
    private void initialise() {
        try {
            mContext = this;
            mCommonUtils = new CommonUtils(this);
            spnFileType = findViewById(R.id.spnFileType);
            vvSelectedVideo = findViewById(R.id.vvSelectedVideo);
            vvSelectedVideo.setOnClickListener(this);
            findViewById(R.id.llAddImage).setOnClickListener(this);
            findViewById(R.id.txvBtnTaskComplete).setOnClickListener(this);
            findViewById(R.id.ivBtnBack).setOnClickListener(this);
            findViewById(R.id.ivBtnDeleteFile).setOnClickListener(this);
            findViewById(R.id.ivPickedImage).setOnClickListener(this);
            txvTaskCount = findViewById(R.id.txtCount);

            findViewById(R.id.imgLeft).setOnClickListener(this);
            findViewById(R.id.imgRight).setOnClickListener(this);

            // The three extras are read with defaults, so a missing extra arrives as 0 or false
            // rather than failing.
            viewmodel.callGetTaskDetailsAPI(getIntent().getIntExtra("id", 0), mContext,
                    getIntent().getBooleanExtra(Constant.Companion.getKEY_IS_FOR_PENDING(), false),
                    getIntent().getIntExtra(Constant.Companion.getKEY_TASK_ID(), 0));

            initialiseCountDownTimer();
            // registerForActivityResult has to be called before the activity reaches STARTED.
            // Calling it from onCreate meets that rule.
            initialiseClickImageByCameraLauncher();

        } catch (Exception e) {
            Log.e(TAG, "onResponse: initialise " + new Gson().toJson(e));
        }
    }

    /**
     * Maps spinner positions to actions: 0 clears the media kind, 1 opens the camera for a photo,
     * 2 records video, and 3 shows the audio button and starts recording. The kind is taken from
     * the selected item's text in lowercase, so it matches FileMediaType only when the labels
     * spell those names.
     */
    void setSpinnerClickListener() {
        spnFileType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // All three previews are hidden first so that only the one for the new choice can
                // show.
                findViewById(R.id.ivPickedImage).setVisibility(View.GONE);
                findViewById(R.id.vvSelectedVideo).setVisibility(View.GONE);
                findViewById(R.id.llBtnRecordAudio).setVisibility(View.GONE);

                if (i != 0)
                    fileMediaType = adapterView.getItemAtPosition(i).toString().toLowerCase();

                if (i == 0) {
                    fileMediaType = "";
                } else if (i == 1) {
                    clickImageByCamera();
                } else if (i == 2) {
                    takeVideoByCamera();
                } else if (i == 3) {
                    findViewById(R.id.llBtnRecordAudio).setVisibility(View.VISIBLE);
                    // The task name becomes part of the voice note's file name.
                    recordAudio(taskDetails.getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * For a pending task it resets the attachment state, the spinner and the previews. For a
     * completed task it hides the inputs and shows the first stored media item according to its
     * media_type. It also hides the progress indicator that the arrow buttons show.
     */
    void showTaskDetails() { //Current Task Details

        if (propertyTasks == null || propertyTasks.size() == 0)
            return;

        // For example, taskIndex 0 in a list of 3 shows "1/3".
        txvTaskCount.setText((taskIndex + 1) + "/" + propertyTasks.size());
        taskDetails = propertyTasks.get(taskIndex);
        if (taskDetails == null)
            return;

        try {
            if (taskDetails.getName() != null)
                ((TextView) findViewById(R.id.editTextTaskTitle)).setText(taskDetails.getName());
            else
                ((TextView) findViewById(R.id.editTextTaskTitle)).setText("");

            if (taskDetails.getDescription() != null)
                ((TextView) findViewById(R.id.editTextTaskDescription)).setText(taskDetails.getDescription());
            else
                ((TextView) findViewById(R.id.editTextTaskDescription)).setText("");

            if (taskDetails.getStart_date() != null)
                ((TextView) findViewById(R.id.editTextStartDate)).setText(taskDetails.getStart_date());
            else
                ((TextView) findViewById(R.id.editTextStartDate)).setText("");

            if (taskDetails.getEnd_date() != null)
                ((TextView) findViewById(R.id.editTextEndtDate)).setText(taskDetails.getEnd_date());
            else
                ((TextView) findViewById(R.id.editTextEndtDate)).setText("");

            // Status 0 is treated as pending, and any other value is treated as completed.
            if (taskDetails.getTask_status() == 0) {
                ((TextView) findViewById(R.id.editTextTaskStatus)).setTextColor(getResources().getColor(R.color.pending));
                ((TextView) findViewById(R.id.editTextTaskStatus)).setText(R.string.pending);
                findViewById(R.id.txvBtnTaskComplete).setVisibility(View.VISIBLE);
                spnFileType.setVisibility(View.VISIBLE);
                // Photo-only tasks force the image choice. The listener is removed before
                // setSelection(1), so that selection does not trigger onItemSelected and open the
                // camera. fileMediaType is set directly instead.
                if (taskDetails.getIs_photo() == 1) {
                    spnFileType.setOnItemSelectedListener(null);  //DisableOnClickListener
                    spnFileType.setEnabled(false);
                    spnFileType.setSelection(1);
                    fileMediaType = FileMediaType.image.name();
                    ((ImageView) findViewById(R.id.ivAddFileIcon)).setImageResource(R.drawable.ic_view_image);
                } else {
                    // The listener is attached after setSelection(0). Position 0 only clears the
                    // media kind in any case.
                    spnFileType.setEnabled(true);
                    spnFileType.setSelection(0);
                    fileMediaType = "";
                    ((ImageView) findViewById(R.id.ivAddFileIcon)).setImageResource(R.drawable.ic_image_icon);
                    setSpinnerClickListener();
                }

                // Clearing these stops a file picked for the previous task from being submitted
                // with this one.
                pickedFile = null;
                pickedFileUri = null;
                pickedBase64File = "";
                ((ImageView) findViewById(R.id.ivPickedImage)).setImageResource(0);
                ((TextView) findViewById(R.id.txvAddImage)).setText(getResources().getString(R.string.add));
                ((TextView) findViewById(R.id.txvAddImage)).setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(mContext, R.drawable.ic_add_green), null, null, null);
                findViewById(R.id.txvAddImage).setVisibility(View.VISIBLE);
                findViewById(R.id.ivPickedImage).setVisibility(View.GONE);
                vvSelectedVideo.setVisibility(View.GONE);
                findViewById(R.id.llBtnRecordAudio).setVisibility(View.GONE);
                // Playback or recording left over from the previous task is stopped before this
                // one is shown.
                stopAudioPlayer();
                stopAudioRecorder();
            } else {
                // For Completed Task
                spnFileType.setVisibility(View.GONE);
                findViewById(R.id.txvBtnTaskComplete).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.editTextTaskStatus)).setTextColor(getResources().getColor(R.color.completed));
                ((TextView) findViewById(R.id.editTextTaskStatus)).setText(R.string.completed);

                // Only the first stored media item is displayed, even when several exist.
                if (taskDetails.getTask_image() != null && taskDetails.getTask_image().size() != 0) {
                    Task.TaskImage taskImage = taskDetails.getTask_image().get(0);
                    // media_type is matched against the enum names ignoring case, so "IMAGE" and
                    // "image" both take this branch.
                    if (taskImage.getMedia_type().toLowerCase().equalsIgnoreCase(FileMediaType.image.name())) { //For Image
                        findViewById(R.id.llBtnRecordAudio).setVisibility(View.GONE);
                        vvSelectedVideo.setVisibility(View.GONE);
                        findViewById(R.id.ivPickedImage).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(taskImage.getFiles_name()).into(((ImageView) findViewById(R.id.ivPickedImage)));
                        ((TextView) findViewById(R.id.txvAddImage)).setText("Loading...");
                        ((TextView) findViewById(R.id.txvAddImage)).setCompoundDrawables(null, null, null, null);
                    } else if (taskImage.getMedia_type().toLowerCase().equalsIgnoreCase(FileMediaType.video.name())) { //For Video
                        findViewById(R.id.llBtnRecordAudio).setVisibility(View.GONE);
                        findViewById(R.id.ivPickedImage).setVisibility(View.GONE);
                        vvSelectedVideo.setVisibility(View.VISIBLE);
                        vvSelectedVideo.setVideoURI(Uri.parse(taskImage.getFiles_name()));
                        // Moves to the 1 ms mark without starting playback.
                        vvSelectedVideo.seekTo(1);
                    } else if (taskImage.getMedia_type().toLowerCase().equalsIgnoreCase(FileMediaType.audio.name())) { //For Audio
                        findViewById(R.id.ivPickedImage).setVisibility(View.GONE);
                        vvSelectedVideo.setVisibility(View.GONE);
                        findViewById(R.id.llBtnRecordAudio).setVisibility(View.VISIBLE);
                        // Setting the kind to audio sends a later tap on the add area into the
                        // audio branch, which replays this URL.
                        fileMediaType = FileMediaType.audio.name();
                        ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
                        ((TextView) findViewById(R.id.txvAudioTime)).setText(taskImage.getFiles_name());
                    }
                    // The completed-task branches of the image and video preview clicks require
                    // this to be non-null.
                    pickedFileUri = Uri.parse(taskImage.getFiles_name());
                }
            }

            // Frequency codes "1", "2" and "3" map to daily, weekly and monthly. Any other value
            // leaves the field's previous text unchanged.
            if (taskDetails.getFrequency().equalsIgnoreCase("1")) {
                ((TextView) findViewById(R.id.editTextTaskFrequency)).setText(R.string.daily);
            } else if (taskDetails.getFrequency().equalsIgnoreCase("2")) {
                ((TextView) findViewById(R.id.editTextTaskFrequency)).setText(R.string.weekly);
            } else if (taskDetails.getFrequency().equalsIgnoreCase("3")) {
                ((TextView) findViewById(R.id.editTextTaskFrequency)).setText(R.string.monthly);
            }

            // Reached only if nothing above threw. The progress shown by an arrow click is hidden
            // here.
            mCommonUtils.hideProgress();
        } catch (Exception e) {
            Log.e(TAG, "onResponse: showTaskDetails " + new Gson().toJson(e));
        }
    }

    /**
     * Records the requested kind and then builds the camera or gallery chooser. The camera button
     * returns to onClick under profile_camera, which reads fileMediaType again to choose between
     * photo and video.
     */
    private void showChooseFileDialogue(String mediaType) {
        fileMediaType = mediaType;
        mChooseImgDialog = new Dialog(mContext);
        // requestFeature must come before setContentView, because Android rejects window features
        // requested after content is added.
        mChooseImgDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mChooseImgDialog.setContentView(getLayoutInflater().inflate(R.layout.dialog_profile_img, null));
        Objects.requireNonNull(mChooseImgDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Anything other than image gets the video labels.
        if (mediaType.equalsIgnoreCase(FileMediaType.image.name())) {
            ((TextView) mChooseImgDialog.findViewById(R.id.txvCamera)).setText(R.string.take_photo);
            ((TextView) mChooseImgDialog.findViewById(R.id.txvGallery)).setText(R.string.choose_photo);
        } else {
            ((TextView) mChooseImgDialog.findViewById(R.id.txvCamera)).setText(R.string.take_video);
            ((TextView) mChooseImgDialog.findViewById(R.id.txvGallery)).setText(R.string.choose_video);
        }

        mChooseImgDialog.findViewById(R.id.profile_camera).setOnClickListener(this);
        mChooseImgDialog.findViewById(R.id.profile_gallery).setOnClickListener(this);
        mChooseImgDialog.findViewById(R.id.profile_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mChooseImgDialog.dismiss();
            }
        });
        mChooseImgDialog.show();
    }

    /**
     * Dispatches on the id of the tapped view, whether that view belongs to the activity layout or
     * to the chooser dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgLeft:
                try {
                    if (propertyTasks == null || propertyTasks.size() == 0)
                        return;
                    // This stops at the first task: with taskIndex 0 the tap does nothing.
                    if (taskIndex <= 0 || taskIndex > propertyTasks.size()) {
                        return;
                    }
                    // The progress shown here is hidden at the end of showTaskDetails.
                    mCommonUtils.showProgress(mContext);
                    taskIndex = taskIndex - 1;
                    taskDetails = propertyTasks.get(taskIndex);
                    showTaskDetails();
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
                break;
            case R.id.imgRight:
                try {
                    if (propertyTasks == null || propertyTasks.size() == 0)
                        return;

                    // Moves forward only when a next task exists. For example, with size 3 and
                    // index 2, 3 < 3 is false and nothing happens.
                    if ((taskIndex + 1) < propertyTasks.size()) {
                        mCommonUtils.showProgress(mContext);
                        taskIndex = taskIndex + 1;
                        taskDetails = propertyTasks.get(taskIndex);
                        showTaskDetails();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }

                break;
            // A completed task that has media previews its stored URL. Otherwise a locally
            // captured file previews its absolute path. If neither applies, the tap is ignored.
            case R.id.vvSelectedVideo:
                if (taskDetails != null && taskDetails.getTask_status() != 0 &&
                        taskDetails.getTask_image().size() != 0 && pickedFileUri != null) { //For Completed Task Details
                    showImagesDialog(VPMediaAdapter.AdapterMediaType.VIDEO.name(),
                            taskDetails.getTask_image().get(0).getFiles_name(), pickedFileUri);
                } else if (pickedFile != null && pickedFileUri != null) {
                    showImagesDialog(VPMediaAdapter.AdapterMediaType.VIDEO.name(),
                            pickedFile.getAbsolutePath(), pickedFileUri);
                }
                break;
            case R.id.ivBtnBack:
                // RESULT_CANCELED tells the caller nothing was submitted. onDialogDismiss reports
                // RESULT_OK after a submission.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ivBtnDeleteFile:
                // Only the reference is dropped and the audio controls reset; pickedFileUri keeps
                // its value.
                if (pickedFile != null) {
                    pickedFile = null;
                    stopAudioPlayer();
                    ((ImageView) findViewById(R.id.ivBtnDeleteFile)).setVisibility(View.GONE);
                    ((TextView) findViewById(R.id.txvAudioTime)).setText(R.string.record);
                    ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_mic));
                }
                break;
            case R.id.ivPickedImage:
                if (taskDetails != null && taskDetails.getTask_status() != 0 &&
                        taskDetails.getTask_image().size() != 0 && pickedFileUri != null) { //For Completed Task Details
                    showImagesDialog(VPMediaAdapter.AdapterMediaType.IMAGE.name(),
                            taskDetails.getTask_image().get(0).getFiles_name(), pickedFileUri);
                } else if (pickedFile != null && pickedFileUri != null) {
                    showImagesDialog(VPMediaAdapter.AdapterMediaType.IMAGE.name(),
                            pickedFile.getAbsolutePath(), pickedFileUri);
                }
                break;
            case R.id.llAddImage:
                try {
                    // Photo and video capture run only for pending tasks, while the audio branch
                    // below handles both pending and completed tasks.
                    if (taskDetails.getTask_status() == 0 && fileMediaType != null && fileMediaType.equalsIgnoreCase(FileMediaType.image.name())) {
                        clickImageByCamera();
                    } else if (taskDetails.getTask_status() == 0 && fileMediaType != null && fileMediaType.equalsIgnoreCase(FileMediaType.video.name())) {
                        takeVideoByCamera();
                    } else if (fileMediaType != null && fileMediaType.equalsIgnoreCase(FileMediaType.audio.name())) {
                        // A completed task with media replays from its URL, and a tap while it
                        // plays stops it. Below that, a pending task's audio works as a cycle: no
                        // file means record, recording means stop, and otherwise a tap toggles
                        // play and pause.
                        if (taskDetails.getTask_status() != 0 && taskDetails.getTask_image().size() != 0 && !(mediaPlayer != null && mediaPlayer.isPlaying())) { //AudioPlay by URL for Completed Task
                            playAudioByUrl(taskDetails.getTask_image().get(0).getFiles_name());
                        } else if (taskDetails.getTask_status() != 0 && taskDetails.getTask_image().size() != 0 && mediaPlayer != null && mediaPlayer.isPlaying()) {
                            stopAudioPlayer();
                            ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
                        } else if (!voiceRecordStarted && pickedFile == null) {
                            recordAudio(taskDetails.getName());
                        } else if (voiceRecordStarted) {
                            stopAudioRecorder();
                        } else if (!voiceRecordStarted && !mediaPlayer.isPlaying()) {
                            playRecordedAudioFile();
                        } else if (!voiceRecordStarted && mediaPlayer.isPlaying()) {
                            stopAudioPlayer();
                            ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
                        }
                    } else if (taskDetails != null && taskDetails.getTask_status() == 0) {
                        Toast.makeText(mContext, getString(R.string.select_media), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onClick: " + e.getMessage());
                }
                break;
            case R.id.txvBtnTaskComplete:
                // A task cannot be submitted without an attachment.
                if (pickedFile == null) {
                    Toast.makeText(mContext, getString(R.string.upload_attachment_file_with_task), Toast.LENGTH_LONG).show();
                    return;
                }
                // A new LocationService is created here, and its latitude and longitude are sent
                // as strings in the form.
                LocationService locationService = new LocationService(mContext);
                // The form carries taskId, property_id, lat and long, then mediaType and the file
                // under "media[]".
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                builder.addFormDataPart("taskId", "" + taskDetails.getId());
                builder.addFormDataPart("property_id", "" + taskDetails.getPivot().getProperty_id());
                builder.addFormDataPart("lat", String.valueOf(locationService.getLatitude()));
                builder.addFormDataPart("long", String.valueOf(locationService.getLongitude()));

                if (pickedFile != null) {
                    builder.addFormDataPart("mediaType", fileMediaType);
                    // The part's file name is the local file's own name, and the body is read from
                    // the file on disk.
                    builder.addFormDataPart("media[]", pickedFile.getName(), RequestBody.create(MultipartBody.FORM, pickedFile));
                }

                // Passes this activity as the success listener, so a successful submission ends in
                // onDialogDismiss.
                viewmodel.callSubmitTaskAPI(builder.build(), mContext, TaskDetailActivity.this);
                break;
            // Closes the chooser, then captures according to fileMediaType. Any kind other than
            // image goes to video.
            case R.id.profile_camera:
                closeDialog();
                if (fileMediaType.equalsIgnoreCase(FileMediaType.image.name())) {
                    clickImageByCamera();
                } else {
                    takeVideoByCamera();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reached only from a chooser button, which means mChooseImgDialog has already been built.
     */
    private void closeDialog() {
        if (mChooseImgDialog.isShowing())
            mChooseImgDialog.dismiss();
    }


    /**
     * Gates video capture by API level. On Q and above it needs the camera and read permissions.
     * From M through P it also needs the write permission. Below M it launches directly, because
     * runtime permissions only exist from M.
     */
    private void takeVideoByCamera() {
        ((ImageView) findViewById(R.id.ivAddFileIcon)).setImageResource(R.drawable.ic_play_video);
        stopAudioPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(mContext, getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                takeVideoIntent();
            } else {
                // When permissions are missing, it asks for them instead of launching. The result
                // handler recreates the activity, so the user has to tap again afterwards.
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.CAMERA, getReadExternalPermission()},
                        REQUEST_PERMISSION_CODE_STORAGE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //For Android M up to Android P
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                takeVideoIntent();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission(),
                        getExternalPermission()}, REQUEST_PERMISSION_CODE_STORAGE);
            }
        } else {
            takeVideoIntent();
        }
    }

    /**
     * Starts a capture activity looked up by class name. That activity returns the recorded
     * video's URI as a string under the "result" extra. If the class cannot be loaded, the
     * exception is printed and nothing opens.
     */
    void takeVideoIntent() {
        try {
            startActivityForResult(new Intent(mContext, Class.forName("com.dalbera.demo.camerax.MainActivity")), REQUEST_CODE_CAPTURE_VIDEO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity is recreated whether the permissions were granted or denied. It therefore
     * reloads task details through initialise, and any attachment held in fields is lost.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        recreate();
    }

    /**
     * Handles results delivered through startActivityForResult. Photos taken with the camera
     * normally return through clickImageByCameraLauncher, but both paths end in the same handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == REQUEST_CODE_CAPTURE_IMAGE && resultCode == RESULT_OK) { //Image from Camera
                handelOnActivityResultForCaptureImage(data);
            } else if (requestCode == REQUEST_CODE_PICK_IMAGE) {   //Image from Gallery
                if (data == null) {
                    return;
                }
                pickedFileUri = data.getData();
                String realPathFromURI = CommonUtils.getRealPath(pickedFileUri);
                // The extension is the text after the last dot of the resolved path. For example,
                // "IMG_1.jpg" gives "jpg" and passes, while "IMG_1.jpeg" gives "jpeg", which
                // contains neither "jpg" nor "png" and is rejected.
                String[] fileExtensions = realPathFromURI.split("\\.");
                String extension = fileExtensions[fileExtensions.length - 1];
                Log.i("DailyWorkPlanActivity", "activityResultPickImage: " + extension);
                if (!extension.contains("jpg") && !extension.contains("png")) {
                    Toast.makeText(mContext, mContext.getString(R.string.allowed_image_png_or_jpg), Toast.LENGTH_LONG).show();
                    return;
                }
                //File Size Check
                try {
                    File imgFile = new File(realPathFromURI);
                    // Size is in whole kilobytes, so a 900-byte file counts as 0 and triggers the
                    // toast.
                    long fileSizeKb = imgFile.length() / 1024;
                    if (!imgFile.exists() || fileSizeKb < 1) {
                        Toast.makeText(mContext, mContext.getString(R.string.please_select_a_valid_image), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //File Size Check End
                Bitmap bitmap = BitmapFactory.decodeFile(realPathFromURI);
                pickedFile = new File(realPathFromURI);

                long fileSizeKb;
                // When decoding by path fails, the image is decoded again through a file
                // descriptor opened from the content URI.
                if (bitmap == null) {
                    ParcelFileDescriptor parcelFileDescriptor = null;
                    try {
                        parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(pickedFileUri, "r");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
                    fileSizeKb = parcelFileDescriptor.getStatSize() / 1024;
                    Log.i("DailyWorkPlanActivity", "Result: " + parcelFileDescriptor.getStatSize());
                } else {
                    Log.d("DailyWorkPlanActivity", "File locaton is: " + realPathFromURI);
                    fileSizeKb = pickedFile.length() / 1024;
                }

                if (pickedFile != null) {
                    findViewById(R.id.txvAddImage).setVisibility(View.GONE);
                    findViewById(R.id.ivPickedImage).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(pickedFile).into(((ImageView) findViewById(R.id.ivPickedImage)));
                }

                //convert bitmap to base64
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 80 is re-encoded from the decoded bitmap, whatever the source
                // format was.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                pickedBase64File = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            } else if (requestCode == REQUEST_CODE_CAPTURE_VIDEO && resultCode == RESULT_OK) { //Video from Camera
                String uri = data.getStringExtra("result");
                // A literal "null" string from the capture activity counts as no result, the same
                // as a missing or empty extra.
                if (uri != null && !uri.equals("null") && uri.length() > 0) {
                    pickedFileUri = Uri.parse(uri);
                    // Above P, the path is read from the MediaStore DATA column. On P and below,
                    // the URI's own path is used as a file path.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        pickedFile = new File(getRealPathFromURI(mContext, pickedFileUri));
                    } else {
                        pickedFile = new File(pickedFileUri.getPath());
                    }

                    Log.e("DailyWorkPlanActivity", "onActivityResult: " + pickedFile.getPath());
                    if (pickedFile != null) {
                        vvSelectedVideo.setVisibility(View.VISIBLE);
                        vvSelectedVideo.setVideoURI(pickedFileUri);
                        vvSelectedVideo.seekTo(1);
                    }
                }
            } else if (requestCode == REQUEST_CODE_PICK_VIDEO && resultCode == RESULT_OK) { //Video from Gallery
                // For a gallery video only the URI is recorded here.
                pickedFileUri = data.getData();
                CommonUtils.getRealPath(pickedFileUri);
            }
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + e.getMessage());
        }
    }

    /**
     * Gates photo capture by API level in the same way as takeVideoByCamera.
     */
    private void clickImageByCamera() {
        ((ImageView) findViewById(R.id.ivAddFileIcon)).setImageResource(R.drawable.ic_view_image);
        stopAudioPlayer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                takePictureByCameraIntent();
            } else {
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.CAMERA, getReadExternalPermission()},
                        REQUEST_PERMISSION_CODE_STORAGE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //For Android M up to Android P
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                takePictureByCameraIntent();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission(),
                        getExternalPermission()}, REQUEST_PERMISSION_CODE_STORAGE);
            }
        } else {
            takePictureByCameraIntent();
        }
    }

    /**
     * Delivers the camera app's result for photos. It is registered in initialise.
     */
    private ActivityResultLauncher<Intent> clickImageByCameraLauncher;

    /**
     * Only RESULT_OK is forwarded. A cancelled capture leaves the fields as
     * takePictureByCameraIntent set them.
     */
    private void initialiseClickImageByCameraLauncher() {
        clickImageByCameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        handelOnActivityResultForCaptureImage(result.getData());
                    }
                });
    }

    /**
     * Gets a bitmap either from the "data" extra or, when there are no extras, from the URI that
     * AppConfig holds. It reads the EXIF orientation from that same URI and rotates the bitmap
     * with CommonUtils. It then turns the rotated bitmap into a new URI and file, which become
     * pickedFileUri and pickedFile, shows them, and encodes them to Base64.
     */
    public void handelOnActivityResultForCaptureImage(Intent data) {
        try {
            Bitmap bitmap;
            if (data != null && data.getExtras() != null) {
                // Bitmap returned in the intent extras
                bitmap = (Bitmap) data.getExtras().get("data");
            } else {
                // Otherwise load the image from the Uri the camera wrote to
                pickedFileUri = ((AppConfig) mContext.getApplicationContext()).getUri();
                // Notifies observers of this URI that its content changed before the image is read
                // back.
                mContext.getContentResolver().notifyChange(pickedFileUri, null);
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), pickedFileUri);
                } catch (Exception e) {
                    Log.d(TAG, "Failed to load", e);
                    bitmap = null;
                }
            }

            InputStream input = null;
            try {
                // The EXIF data is read from the URI held in AppConfig, which is the one passed to
                // the camera as EXTRA_OUTPUT.
                input = mContext.getContentResolver().openInputStream(((AppConfig) mContext.getApplicationContext()).getUri());
            } catch (FileNotFoundException e) {
                Log.d(TAG, "input ", e);
            }

            //rotate bitmap to its original position
            ExifInterface ei = null;

            Bitmap rotatedBitmap;
            // The ExifInterface constructor that takes an InputStream needs API 24, so API 24 and
            // above read from the stream. Older versions read from the URI's path.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                try {
                    ei = new ExifInterface(input);
                } catch (IOException e) {
                    Log.d(TAG, "ExifInterface ", e);
                }
                // When the tag is absent, orientation falls back to ORIENTATION_NORMAL.
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotatedBitmap = mCommonUtils.getRotatedBitmap(bitmap, orientation);
            } else {
                try {
                    ei = new ExifInterface(((AppConfig) mContext.getApplicationContext()).getUri().getPath());
                } catch (IOException e) {
                    Log.e(TAG, "handelOnActivityResultForCaptureImage: " + e.getMessage());
                }
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotatedBitmap = mCommonUtils.getRotatedBitmap(bitmap, orientation);
            }
            // Q and above use a different CommonUtils helper than older versions to turn the
            // rotated bitmap into a URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pickedFileUri = CommonUtils.getImageUriAboveQ(rotatedBitmap, mContext);
            } else {
                pickedFileUri = CommonUtils.getImageUri(mContext, rotatedBitmap);
            }

            String realPathFromURI = CommonUtils.getRealPath(pickedFileUri); //Image Path
            String[] fileExtensions = realPathFromURI.split("\\.");
            String extension = fileExtensions[fileExtensions.length - 1];
            Log.i("DailyWorkPlanActivity", "onActivityResult: " + "Image Path" + pickedFileUri.getLastPathSegment());
            pickedFile = new File(realPathFromURI);
            // The size is logged in megabytes. For example, 3,000,000 bytes gives 3,000,000 / 1024
            // = 2929, then 2929 / 1024f, about 2.86.
            Log.i("DailyWorkPlanActivity", "onActivityResult: " + "FileLength" + Float.toString(pickedFile.length() / 1024 / 1024f));

            if (pickedFile != null) {
                findViewById(R.id.txvAddImage).setVisibility(View.GONE);
                findViewById(R.id.ivPickedImage).setVisibility(View.VISIBLE);
                Glide.with(mContext).load(pickedFile).into(((ImageView) findViewById(R.id.ivPickedImage)));
            }

            //convert bitmap to base64
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            pickedBase64File = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, "onActivityResult: " + new Gson().toJson(e));
        }
    }

    /**
     * Runs only if some app handles ACTION_IMAGE_CAPTURE. It creates the target file, wraps it in
     * a FileProvider content URI and passes that URI as EXTRA_OUTPUT, so the camera writes the
     * full image there. The URI is also stored in AppConfig, so the launcher callback can find it
     * after the camera returns.
     */
    private void takePictureByCameraIntent() { // Creates the image file and opens the camera
        Log.e("DailyWorkPlanActivity", "takePicture intent: create ");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            try {
                // pickedFile points at the new target file before the camera runs, and the handler
                // later replaces it with the rotated copy.
                pickedFile = mCommonUtils.createImageFileNew();

                if (pickedFile != null) {
                    Uri uri = FileProvider.getUriForFile(mContext, "com.elvetor.trashscan.provider", pickedFile);
                    ((AppConfig) mContext.getApplicationContext()).setUri(uri);
                    Uri photoURI = FileProvider.getUriForFile(mContext, "com.elvetor.trashscan.provider", pickedFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    if (takePictureIntent.resolveActivity(mContext.getPackageManager()) != null) {
                        try {
                            clickImageByCameraLauncher.launch(takePictureIntent);
                        } catch (Exception ex) {
                            clickImageByCameraLauncher.launch(takePictureIntent);
                            Log.e("DailyWorkPlanActivity", "onClick: " + "else " + ex.getMessage());
                        }
                    }
                }
            } catch (Exception ex) {
                Log.e("DailyWorkPlanActivity", "onClick: create " + ex.getMessage());
            }
        }
    }

    /**
     * Queries the DATA column of the content URI and returns the value from the first row. The
     * cursor is closed in finally, whether the lookup returns or throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Long.MAX_VALUE as the total duration means the timer never finishes by itself. It ticks
     * every 1000 ms, and stopAudioRecorder calls onFinish directly to reset it.
     */
    private void initialiseCountDownTimer() {
        countDownTimer = new CountDownTimer(Long.MAX_VALUE, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                countUpSeconds++;
                // The cast applies to countUpSeconds before dividing. For example, 3725 gives 1
                // hour, then 125 seconds left, which is 2 minutes and 5 seconds, shown as
                // "01:02:05 ".
                int hours = (int) countUpSeconds / 3600;
                int seconds = (int) countUpSeconds - hours * 3600;
                int minutes = seconds / 60;
                seconds = seconds - minutes * 60;
                // The display reads hh:mm:ss. After 75 ticks it shows "00:01:15 ".
                String timeElapsed = String.format("%02d:%02d:%02d ", hours, minutes, seconds);
                ((TextView) findViewById(R.id.txvAudioTime)).setText(timeElapsed);

                // Recording stops after one minute
                if (minutes == 1) {
                    // At tick 60, minutes first becomes 1. Stopping cancels the timer and resets
                    // the counter, so a recording is capped at sixty ticks.
                    stopAudioRecorder();
                }
            }

            @Override
            public void onFinish() {
                // Resets the counter and the flag so that the next recording starts again from
                // zero.
                countUpSeconds = 0;
                voiceRecordStarted = false;
                ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
            }
        };
    }

    /**
     * Recording needs the camera, audio and read permissions on Q and above, plus the write
     * permission from M through P. Below M it records directly.
     */
    private void recordAudio(String name) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(mContext, getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                startRecordingAudio(name);
            } else {
                ActivityCompat.requestPermissions((Activity) mContext,
                        new String[]{Manifest.permission.CAMERA, getReadExternalPermission(),
                                Manifest.permission.RECORD_AUDIO},
                        REQUEST_PERMISSION_CODE_STORAGE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //For Android M up to Android P
            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getReadExternalPermission()) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(getExternalPermission()) == PackageManager.PERMISSION_GRANTED) {
                startRecordingAudio(name);
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, getReadExternalPermission(),
                        Manifest.permission.RECORD_AUDIO, getExternalPermission()}, REQUEST_PERMISSION_CODE_STORAGE);
            }
        } else {
            startRecordingAudio(name);
        }
    }

    /**
     * Creates a file in the app's external Music/VoiceNotes folder named VoiceNote_, then the task
     * name, then a dd-MM-yyyy HH:mm timestamp. File.createTempFile adds a random part before the
     * .mp3 suffix. The recorder writes AMR-NB audio in an MPEG-4 container to that file, then the
     * method starts the clock and switches the button to stop.
     */
    private void startRecordingAudio(String propertyName) {
        try {
            ((ImageView) findViewById(R.id.ivAddFileIcon)).setImageResource(R.drawable.ic_play_audio);
            File dir = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC), "/VoiceNotes");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            pickedFile = File.createTempFile("VoiceNote_" + propertyName + "_" + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()) + "_", ".mp3", dir);
            voiceNoteRecorder = new MediaRecorder();
            voiceNoteRecorder.reset();
            // MediaRecorder requires this order: audio source before output format, encoder after
            // format, and prepare before start. Reordering these setters makes the recorder throw.
            voiceNoteRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            voiceNoteRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            voiceNoteRecorder.setOutputFile(pickedFile.getAbsolutePath());
            voiceNoteRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            voiceNoteRecorder.setAudioSamplingRate(44100);
            voiceNoteRecorder.setAudioEncodingBitRate(196000);

            voiceNoteRecorder.prepare();
            voiceNoteRecorder.start();
            // The flag is set only after start succeeds. If an earlier step throws, it stays false
            // and the catch logs the error.
            voiceRecordStarted = true;

            Log.e(TAG, "startRecord: " + pickedFile.getAbsolutePath());

            // The clock starts after the recorder so that the displayed time tracks the actual
            // recording.
            countDownTimer.start();
            // A fresh player is made ready for playing back this recording.
            mediaPlayer = new MediaPlayer();
            ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_stop_audio));
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    /**
     * Does nothing unless a recording is in progress. It stops, resets and releases the recorder,
     * then resets the clock. Finally it labels the button with the file name and shows the delete
     * button.
     */
    private void stopAudioRecorder() {
        try {
            if (voiceRecordStarted) {

                voiceNoteRecorder.stop();
                voiceNoteRecorder.reset();
                voiceNoteRecorder.release();

                countDownTimer.cancel();
                // cancel does not call onFinish, so it is called here by hand to reset the
                // counter, the flag and the icon.
                countDownTimer.onFinish();

                Log.e(TAG, "stop Voice Note Record: " + pickedFile.getName() + " Size: " + pickedFile.getTotalSpace() + " " + pickedFile.getFreeSpace());
                ((TextView) findViewById(R.id.txvAudioTime)).setText(pickedFile.getName());
                ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
                ((ImageView) findViewById(R.id.ivBtnDeleteFile)).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.e(TAG, "stopRecord Exception : " + e.getMessage());
        }
    }

    /**
     * Points the current player at the recorded file through its file descriptor, chooses
     * music-style output for the API level, and prepares it. Playback and the pause icon are set
     * in onPrepared.
     */
    private void playRecordedAudioFile() { //Play Recorded Audio File
        Log.e(TAG, "playAudioFile: " + Uri.fromFile(pickedFile));
        try {
            FileInputStream fileInputStream = new FileInputStream(pickedFile);
            mediaPlayer.setDataSource(fileInputStream.getFD());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mediaPlayer.setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                );
            } else {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            }
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_pause_new));
                    mp.start();
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // A fresh player replaces the finished one so the next tap can set a data
                    // source again. MediaPlayer accepts setDataSource only from its idle state.
                    mediaPlayer = new MediaPlayer();
                    ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
                }
            });
        } catch (Exception e) {
            // After a failure, a new player is also installed so the next tap starts clean.
            mediaPlayer = new MediaPlayer();
        }

    }

    /**
     * Streams a completed task's audio from its URL. prepareAsync returns at once and onPrepared
     * starts playback later, so listeners registered right after the call still receive it.
     */
    private void playAudioByUrl(String audioUrl) { //AudioPlay by URL for Completed Task
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_pause_new));
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer = new MediaPlayer();
                    ((ImageView) findViewById(R.id.ivBtnRecordAudio)).setImageDrawable(mContext.getDrawable(R.drawable.ic_play));
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "playAudioByUrl() Exception " + e.getMessage());
        }
    }

    /**
     * If the player is playing, it is paused and stopped. Any existing player is then swapped for
     * a new one, which leaves it ready for a new data source.
     */
    private void stopAudioPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer.stop();
            }
            mediaPlayer = new MediaPlayer();
        }
    }

    /**
     * Opens a full-screen dialog whose pager is fed by VPMediaAdapter with the media type, path
     * and URI.
     */
    private void showImagesDialog(String mediaType, String filePath, Uri pickedFileUri) {
        Dialog imagePreviewDialog = new Dialog(this);
        imagePreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        imagePreviewDialog.setCancelable(true);
        imagePreviewDialog.setContentView(R.layout.dialog_full_screen_images);

        ViewPager2 vpContainer2 = imagePreviewDialog.findViewById(R.id.vpContainer2);
        TabLayout tabLayout = imagePreviewDialog.findViewById(R.id.tabDots);

        // The comparison ignores case, so VIDEO from AdapterMediaType matches FileMediaType.video
        // and hides the dots.
        if (mediaType.equalsIgnoreCase(FileMediaType.video.name()))
            tabLayout.setVisibility(View.GONE);

        imagePreviewDialog.findViewById(R.id.ivBtnBackDialog).setOnClickListener(view -> imagePreviewDialog.dismiss());
        VPMediaAdapter vpMediaAdapter = new VPMediaAdapter(mediaType, filePath, pickedFileUri);
        vpContainer2.setAdapter(vpMediaAdapter);
        vpContainer2.setCurrentItem(1, false);
        // The tab configuration callback is empty, so the tabs stay unlabelled and serve as page
        // dots.
        new TabLayoutMediator(tabLayout, vpContainer2, (tab, position) -> {
        }).attach();

        imagePreviewDialog.show();
        // Window flags and layout are changed after show, so they apply to the window that is now
        // on screen.
        Objects.requireNonNull(imagePreviewDialog.getWindow()).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        imagePreviewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imagePreviewDialog.getWindow().setBackgroundDrawable(null);
        // Dismissing the dialog stops whatever the adapter is playing, so audio or video does not
        // keep running.
        imagePreviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                vpMediaAdapter.stopPlayer();
            }
        });
    }

    /**
     * Called after a successful submission. It reports RESULT_OK to the caller and closes the
     * screen.
     */
    @Override
    public void onDialogDismiss() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Stops any audio still playing when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAudioPlayer();
    }

    /**
     * Wraps the base context through LocalHelper with the stored language before attaching it,
     * then applies that language to this activity as well.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocalHelper.onAttach(newBase, LocalHelper.getLanguage(newBase)));
        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }

    /**
     * Lowercase constants, so name() gives "audio", "video" and "image" to compare against
     * fileMediaType and media_type.
     */
    enum FileMediaType {
        audio, video, image,
    }

    /**
     * Layout that BaseBindingActivity inflates and binds.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    /**
     * Binding variable that receives the view model.
     */
    @Override
    public int getVariable() {
        return BR.viewModel;
    }
}
