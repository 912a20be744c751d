/*
 * Shows one media item, either an image or a video, through a RecyclerView adapter. The type
 * string given at construction decides, for every position, which layout is inflated and how it is
 * bound. Images load from imageUri through Glide. Videos play fileUri in an ExoVideoView, which is
 * kept in currentVideo so the host can stop it with stopPlayer.
 */
package com.elvetor.trashscan.ui.task.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.utils.player.media.SimpleMediaSource;
import com.elvetor.trashscan.utils.player.ui.ExoVideoView;

public class VPMediaAdapter extends RecyclerView.Adapter {
    private final int MEDIA_TYPE_VIDEO = 1;
    private final int MEDIA_TYPE_IMAGE = 2;
    MediaController mediaC;
    String type;
    String fileUri;
    Uri imageUri;
    public ExoVideoView currentVideo;
    private int selectedImageId = 0;
    private Context context;

    public VPMediaAdapter(String type, String fileUri, Uri imageUri) {
        this.type = type;
        this.fileUri = fileUri;
        this.imageUri = imageUri;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context captured here is reused by Glide in onBindViewHolder, so it comes from the
        // first holder created.
        context = parent.getContext();
        View view;
        if (viewType == MEDIA_TYPE_IMAGE) {
            view = LayoutInflater.from(context).inflate(R.layout.row_images_adapter, parent, false);
            return new ImagesViewHolder(view);
        } else if (viewType == MEDIA_TYPE_VIDEO) {
            view = LayoutInflater.from(context).inflate(R.layout.row_videos_adapter, parent, false);
            return new VideosViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == MEDIA_TYPE_IMAGE) {
            ImagesViewHolder imagesViewHolder = (ImagesViewHolder) holder;
            Glide.with(context).load(imageUri).into(imagesViewHolder.ivImages);
        } else if (viewType == MEDIA_TYPE_VIDEO) {
            VideosViewHolder videosHolder = (VideosViewHolder) holder;
            // Each video bind overwrites currentVideo, so stopPlayer only reaches the most
            // recently bound video view.
            currentVideo = videosHolder.videoView;
            currentVideo.play(new SimpleMediaSource(fileUri), true);
        }
    }

    public void stopPlayer() {
        if (currentVideo != null) {
            currentVideo.stop();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison ignores case, so "video" or "Video" picks the video layout. Any other
        // string, including "IMAGE", picks the image layout.
        if (type.equalsIgnoreCase(AdapterMediaType.VIDEO.name())) {
            return MEDIA_TYPE_VIDEO;
        } else {
            return MEDIA_TYPE_IMAGE;
        }
    }

    @Override
    public int getItemCount() {
        // There is always exactly one item, and getItemViewType ignores position, so that item's
        // type comes only from the constructor's type string.
        return 1;
    }

    public enum AdapterMediaType {
        IMAGE, VIDEO
    }

    static class ImagesViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImages;
        TextView txvImageTag;

        public ImagesViewHolder(View itemView) {
            super(itemView);
            ivImages = itemView.findViewById(R.id.ivUser);
            txvImageTag = itemView.findViewById(R.id.txvImageTag);
            // The tag label in this row layout is hidden in this adapter.
            txvImageTag.setVisibility(View.GONE);
        }
    }

    static class VideosViewHolder extends RecyclerView.ViewHolder {
        ExoVideoView videoView;

        public VideosViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.vvUser);
        }
    }
}
