/*
 * A RecyclerView adapter that works in one of two modes, fixed at construction. Folder mode shows
 * each folder with its name, and a tap asks the owning ImagesBucketFragment to open it. Image mode
 * marks the images already in the chosen list, and a tap toggles one in or out. The chosen list is
 * not copied; it is the caller's list, changed in place, so every page built on the same list sees
 * the same choices. After each change the whole list goes to the imageClick listener.
 */
package com.elvetor.trashscan.ui.galleryimagepicker;

import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.galleryimagepicker.datamodel.PhotosModel;
import com.elvetor.trashscan.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of gallery folders (a tap opens the folder) or of one folder's images (a tap chooses or
 * un-chooses the image). A chosen image is copied into filesDir/TrashScan and the chosen list,
 * at most 10 with the ones passed in, is reported through imageClick.
 */
public class GalleryPickerAdapter extends RecyclerView.Adapter<GalleryPickerAdapter.PhotoHolder> {

    /**
     * Columns read from MediaStore: 1 image path, 2 folder name, 3 folder id, 4 thumbnail path
     * (the image itself).
     */
    public static String[] projections = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.DATA};

    /**
     * Upper limit on the size of the chosen list, counting the entries it held when passed in. For
     * example, with 10 entries a tap on a new image only shows a toast.
     */
    private static final int MAX_IMAGES = 10;

    public interface imageClick {
        void onUpdateImageList(ArrayList<ImageModel> images);
    }

    /**
     * True for the folder grid, false for one folder's images. It decides what a tap does and
     * which overlays are visible.
     */
    private final boolean folders;
    /**
     * Shared with the host, which reads it back through onUpdateImageList. Matching is done by
     * gallery path (see indexOf), not by object.
     */
    private final ArrayList<ImageModel> chosen;
    private final imageClick listener;
    private final ImagesBucketFragment fragment;
    /**
     * Starts empty so getItemCount returns 0 until setPhotos is called. setPhotos replaces the
     * list and redraws every row.
     */
    private List<PhotosModel> photos = new ArrayList<>();

    public GalleryPickerAdapter(boolean folders, ArrayList<ImageModel> chosen, imageClick listener, ImagesBucketFragment fragment) {
        this.folders = folders;
        this.chosen = chosen;
        this.listener = listener;
        this.fragment = fragment;
    }

    public void setPhotos(List<PhotosModel> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
        PhotosModel photo = photos.get(position);
        // Glide loads the image file straight from its path and crops it to fill the cell. In
        // folder mode this is the folder's image.
        Glide.with(holder.itemView.getContext()).load(new File(photo.getImagePath())).centerCrop().into(holder.imageView);
        holder.nameTextView.setVisibility(folders ? View.VISIBLE : View.GONE);
        holder.nameTextView.setText(photo.getBucketName());
        // The chosen marker appears only in image mode, and only when this path is already in the
        // chosen list.
        holder.selectedView.setVisibility(!folders && indexOf(photo.getImagePath()) >= 0 ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind, so a recycled holder always acts on the photo
        // it currently shows.
        holder.itemView.setOnClickListener(view -> {
            if (folders) {
                fragment.openBucket(photo.getBucketId());
            } else {
                toggle(holder, photo);
            }
        });
    }

    private void toggle(PhotoHolder holder, PhotosModel photo) {
        // Three cases, in this order: an image already chosen is removed, a full list rejects the
        // tap, anything else is copied and added. The order lets the user deselect even when the
        // list is full.
        int index = indexOf(photo.getImagePath());
        if (index >= 0) {
            chosen.remove(index);
        } else if (chosen.size() >= MAX_IMAGES) {
            Toast.makeText(holder.itemView.getContext(), R.string.max_images_selected, Toast.LENGTH_LONG).show();
            return;
        } else {
            // The image is copied first and added only after the copy succeeds. Any IOException or
            // NullPointerException from the copy leaves the list unchanged and shows a toast.
            File copy = FileUtils.getOutputGalleryMediaFile(1, holder.itemView.getContext());
            try {
                FileUtils.copyFile(new File(photo.getImagePath()), copy);
            } catch (IOException | NullPointerException e) {
                Toast.makeText(holder.itemView.getContext(), R.string.failed_to_load, Toast.LENGTH_SHORT).show();
                return;
            }
            // The entry stores the copy's file name and the original gallery path; indexOf later
            // uses the gallery path to match.
            chosen.add(new ImageModel(copy.getName(), true, photo.getImagePath()));
        }
        // Redraws only this cell so its marker follows the new state. The listener then gets the
        // same list object that was changed.
        notifyItemChanged(holder.getAdapterPosition());
        listener.onUpdateImageList(chosen);
    }

    /**
     * A linear scan comparing gallery paths. It returns the first match, or -1 when there is none.
     * The cost grows with the chosen list, which is at most about 10 entries.
     */
    private int indexOf(String galleryPath) {
        for (int i = 0; i < chosen.size(); i++) {
            if (galleryPath.equals(chosen.get(i).getGalleryPath())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    /**
     * Caches the three child views from adapter_item_gallery so binding does not look them up
     * again.
     */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView nameTextView;
        final View selectedView;

        PhotoHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.galleryImageView);
            nameTextView = itemView.findViewById(R.id.galleryNameTextView);
            selectedView = itemView.findViewById(R.id.gallerySelectedView);
        }
    }
}
