/*
 * Runs a CameraX preview with a video recorder bound to the view's lifecycle, and records either
 * into the media store or into an app file. onViewCreated starts the camera once both camera and
 * audio permission are held; otherwise it asks for them, and only a denied camera ends the
 * activity. startCamera rebinds preview and capture for the current lens and reapplies the torch
 * state, so the switch button just flips lensFacing and calls it again. A recording's events drive
 * the buttons and the counter through showRecording, and a successful result goes to
 * MainActivity.onVideoSaved. binding is set only between onCreateView and onDestroyView, and each
 * asynchronous callback checks it before touching views.
 */
package com.dalbera.demo.camerax.fragments

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dalbera.demo.camerax.MainActivity
import com.dalbera.demo.camerax.R
import com.dalbera.demo.camerax.databinding.FragmentVideoNewBinding
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * CameraX preview and video recording: record/stop, switch camera, torch, grid, and the list of
 * this visit's videos.
 */
class VideoFragment : Fragment() {

    /**
     * Null once the view is destroyed; the camera and recording callbacks can run after that, so
     * they read this and stop on null.
     */
    private var binding: FragmentVideoNewBinding? = null
    /**
     * Read by startCamera on every bind. Only the switch button changes it, and that button is
     * disabled while recording.
     */
    private var lensFacing = CameraSelector.LENS_FACING_BACK
    private var camera: Camera? = null
    /**
     * Set only after a bind succeeds, so startRecording does nothing before the first successful
     * bind.
     */
    private var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Non-null from start until the Finalize event. The stop button and onDestroyView stop the
     * recording through it.
     */
    private var recording: Recording? = null
    /**
     * Kept here rather than read back from the camera, so a rebind after a lens switch can restore
     * it.
     */
    private var torchOn = false
    private var gridOn = false

    /**
     * Registered as a property initializer so it exists before the fragment is created, which the
     * result API requires. The map holds every permission asked for, but only CAMERA decides: a
     * denied microphone still starts the camera.
     */
    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
            if (granted[Manifest.permission.CAMERA] == true) startCamera() else requireActivity().finish()
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentVideoNewBinding.inflate(inflater, container, false)
        binding = b
        b.btnRecordVideo.setOnClickListener { startRecording() }
        b.btnRecordVideoStop.setOnClickListener { recording?.stop() }
        b.btnSwitchCamera.setOnClickListener {
            // Flips between back and front; startCamera then unbinds everything and binds the new
            // lens.
            lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT
            else CameraSelector.LENS_FACING_BACK
            startCamera()
        }
        b.btnFlash.setOnClickListener {
            torchOn = !torchOn
            // The call is skipped while no camera is bound, but the flag still flips, and
            // startCamera applies it at the next bind.
            camera?.cameraControl?.enableTorch(torchOn)
            b.btnFlash.setImageResource(if (torchOn) R.drawable.ic_flash_on_yellow else R.drawable.ic_flash_off)
        }
        b.btnGrid.setOnClickListener {
            gridOn = !gridOn
            // The grid is a drawable laid over the viewfinder as its foreground; null removes it.
            b.viewFinder.foreground = if (gridOn) ContextCompat.getDrawable(requireContext(), R.drawable.camerax_grid) else null
        }
        b.btnGallery.setOnClickListener { (requireActivity() as MainActivity).showMedia() }
        // Starts in the idle state: record shown, stop hidden, counter empty.
        showRecording(false)
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both permissions must be held to skip the request, though the request's callback needs
        // only the camera.
        if (granted(Manifest.permission.CAMERA) && granted(Manifest.permission.RECORD_AUDIO)) {
            startCamera()
        } else {
            permissionRequest.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
        }
    }

    override fun onDestroyView() {
        // binding is cleared right after this, so a Finalize arriving later only clears recording
        // and does not report the video.
        recording?.stop()
        binding = null
        super.onDestroyView()
    }

    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    private fun startCamera() {
        // getInstance returns a future. Its listener runs on the main thread when it completes, by
        // which time the view may be gone.
        val future = ProcessCameraProvider.getInstance(requireContext())
        future.addListener({
            val b = binding ?: return@addListener
            try {
                val provider = future.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(b.viewFinder.surfaceProvider)
                // HD is requested first; the fallback strategy, starting from SD, applies only
                // when HD is unsupported.
                val recorder = Recorder.Builder()
                    .setQualitySelector(QualitySelector.from(Quality.HD, FallbackStrategy.lowerQualityOrHigherThan(Quality.SD)))
                    .build()
                val capture = VideoCapture.withOutput(recorder)
                // Unbinding first lets a second call, after a lens switch, replace the old use
                // cases instead of adding to them.
                provider.unbindAll()
                val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
                // Bound to the view's lifecycle rather than the fragment's, so the camera closes
                // along with the view.
                camera = provider.bindToLifecycle(viewLifecycleOwner, selector, preview, capture)
                // Reapplies the stored torch state to the newly bound camera, so a lens switch
                // keeps the user's choice.
                camera?.cameraControl?.enableTorch(torchOn)
                videoCapture = capture
            } catch (e: Exception) {
                // Failures, such as a lens that is not present, are only logged. videoCapture is
                // assigned after the bind, so it keeps its earlier value.
                Log.e(TAG, "camera not available", e)
            }
        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun startRecording() {
        // Does nothing until a bind has succeeded.
        val capture = videoCapture ?: return
        val context = requireContext()
        // A timestamp to the second in the given pattern, with US digits regardless of the device
        // locale.
        val name = "VID_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // From API 29 the video goes to the media store; before, to a file whose path callers read.
        val pending = if (Build.VERSION.SDK_INT > 28) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            // RELATIVE_PATH exists only from API 29, which is why the media-store branch starts
            // there.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/TrashScan")
            capture.output.prepareRecording(context,
                MediaStoreOutputOptions.Builder(context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                    .setContentValues(values).build())
        } else {
            // An app-specific external directory, which needs no storage permission to write.
            val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "$name.mp4")
            capture.output.prepareRecording(context, FileOutputOptions.Builder(file).build())
        }
        // Audio is added only when it is granted; otherwise the video is recorded without sound
        // rather than failing.
        if (granted(Manifest.permission.RECORD_AUDIO)) {
            pending.withAudioEnabled()
        }
        // Events arrive on the main thread. The returned Recording is kept so that stop can reach
        // it.
        recording = pending.start(ContextCompat.getMainExecutor(context)) { event ->
            when (event) {
                is VideoRecordEvent.Start -> showRecording(true)
                is VideoRecordEvent.Status -> {
                    // Status events carry the running duration; 125 seconds, for example, shows as
                    // 02:05.
                    val seconds = TimeUnit.NANOSECONDS.toSeconds(event.recordingStats.recordedDurationNanos)
                    binding?.labelCounter?.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
                }
                is VideoRecordEvent.Finalize -> {
                    // Cleared first, even when the view is already gone.
                    recording = null
                    if (binding != null) {
                        showRecording(false)
                        // A failed recording resets the buttons and reports nothing to the
                        // activity.
                        if (event.hasError()) {
                            Log.e(TAG, "recording failed: " + event.error)
                        } else {
                            (requireActivity() as MainActivity).onVideoSaved(event.outputResults.outputUri)
                        }
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the recording property inside this method. Disabling switch and
     * gallery keeps startCamera's unbindAll and the fragment replacement from running
     * mid-recording.
     */
    private fun showRecording(recording: Boolean) {
        val b = binding ?: return
        b.btnRecordVideo.visibility = if (recording) View.GONE else View.VISIBLE
        b.btnRecordVideoStop.visibility = if (recording) View.VISIBLE else View.GONE
        b.btnSwitchCamera.isEnabled = !recording
        b.btnGallery.isEnabled = !recording
        // The counter is blanked only when idle; Status events refill it while recording.
        if (!recording) b.labelCounter.text = ""
    }

    companion object {
        private const val TAG = "VideoFragment"
    }
}
