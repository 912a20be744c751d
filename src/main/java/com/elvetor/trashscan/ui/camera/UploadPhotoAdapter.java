/*
 * RecyclerView adapter that shows thumbnails of captured photos, each with a close button. Each
 * row resolves its ImageModel path against the app's private TrashScan folder and loads the file
 * through Glide. Rows whose file is missing keep the blank placeholder and the spinner. Tapping
 * close removes the item from the list the caller passed in and reports the shortened list to a
 * single listener.
 */
package com.elvetor.trashscan.ui.camera;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.galleryimagepicker.ImageModel;
import com.elvetor.trashscan.ui.violation.ViolationActivity;
import com.elvetor.trashscan.utils.CommonUtils;

import java.io.File;
import java.util.ArrayList;

public class UploadPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnClickListener mListener;
    private ArrayList<ImageModel> mPhotosList;

    /**
     * The CommonUtils argument is used as the listener when it is non-null; the activity is only
     * the fallback. The list is kept by reference, so removals made here change the caller's list.
     */
    public UploadPhotoAdapter(Context context, ArrayList<ImageModel> photosList, CommonUtils commonUtils, ViolationActivity violationActivity) {
        mPhotosList = photosList;
        this.mContext = context;
        if (commonUtils != null) {
            mListener = commonUtils;
        } else
            mListener = violationActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UploadPhotoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_upload_photo_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((UploadPhotoViewHolder) holder).bind(position, mPhotosList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mPhotosList != null ? mPhotosList.size() : 0;
    }

    public class UploadPhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImageView;
        ImageView closeImageView;
        ProgressBar photoImageProgressBar;

        public UploadPhotoViewHolder(View itemView) {
            super(itemView);
            photoImageView = itemView.findViewById(R.id.photoImageView);
            closeImageView = itemView.findViewById(R.id.closeImageView);
            photoImageProgressBar = itemView.findViewById(R.id.photoImageProgressBar);
        }

        private void bind(final int position, final ImageModel photos) {
            if (photos != null) {
                // Reset to the blank image first, because a holder may still show an earlier photo
                // until Glide finishes loading.
                photoImageView.setImageResource(R.drawable.ic_blank);
                closeImageView.setOnClickListener(view -> {
                    // Removes from the shared list first, then passes that same list to the
                    // listener, then animates the removal.
                    // The bound position goes stale once an earlier row is removed.
                    int current = getAdapterPosition();
                    // NO_POSITION occurs while the row is being removed or is not yet laid out.
                    // Ignoring the tap avoids removing the wrong index.
                    if (current == RecyclerView.NO_POSITION) return;
                    mPhotosList.remove(current);
                    mListener.onPhotoClick(mPhotosList);
                    notifyItemRemoved(current);
                });

                // No disk or memory cache, so each bind reads the current file from storage, even
                // if a file at the same path was replaced.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true);

                File file = isFileExist(photos.getPath());
                // When the file is absent, the spinner stays visible and the placeholder stays in
                // place.
                if (file != null) {
                    Log.i("Trashscan", "bind: photo" + photos);
                    file.getName().lastIndexOf(".");
                    Uri fromFile = Uri.fromFile(file);
                    Glide.with(mContext).load(fromFile).
                            apply(options).into(photoImageView);
                    photoImageProgressBar.setVisibility(View.GONE);
                }
            }

        }

    }

    public interface OnClickListener {
        void onPhotoClick(ArrayList<ImageModel> mDocumentList);
    }

    // Returns the file inside the app's TrashScan folder, or null if it does not exist
    private File isFileExist(String path) {
        File savePath;
        File checkFileExist;
        File check = null;
        String str_ext_storage = Environment.getExternalStorageDirectory().toString();
        // Creates the TrashScan folder under internal file storage as a side effect of the first
        // lookup.
        savePath = new File(mContext.getFilesDir().getAbsolutePath() + "/TrashScan");
        if (!savePath.exists())
            savePath.mkdirs();
        // The model path is treated as relative to that folder. For path a.jpg, the file checked
        // is files/TrashScan/a.jpg.
        checkFileExist = new File(savePath, path);
        if (checkFileExist.exists()) {
            check = checkFileExist;
        }

        return check;
    }

    /**
     * Each position reports its own view type, so RecyclerView reuses a holder only for a row at
     * the same position. After a removal, the rows below shift to different types.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
