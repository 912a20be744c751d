package com.elvetor.trashscan.utils.player.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elvetor.trashscan.utils.player.media.SimpleMediaSource;

/**
 * Video player view on the platform VideoView, with playback controls.
 */
public class ExoVideoView extends FrameLayout {

    private final VideoView videoView;

    public ExoVideoView(Context context) {
        this(context, null);
    }

    public ExoVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = android.view.Gravity.CENTER;
        addView(videoView, params);
        MediaController controller = new MediaController(context);
        controller.setAnchorView(this);
        videoView.setMediaController(controller);
    }

    /**
     * Loads the source; playback starts once prepared when playWhenReady is set.
     */
    public void play(SimpleMediaSource source, boolean playWhenReady) {
        videoView.setVideoURI(source.getUri());
        if (playWhenReady) {
            videoView.start();
        }
    }

    /**
     * Stops playback and releases the player.
     */
    public void stop() {
        videoView.stopPlayback();
    }
}
