/*
 * A grid page of the gallery picker that queries MediaStore for images, sorted newest first by
 * date added, and shows them through GalleryPickerAdapter. When it has no bucket id argument it
 * hands the cursor to the view model in folder mode; with an id it filters to that folder. The
 * view model is scoped to this fragment, so a page that already holds a list skips the query. The
 * selection list lives on GalleryPickerActivity and is passed to every page, so choices made in
 * one folder survive moving between pages.
 */
package com.elvetor.trashscan.ui.galleryimagepicker;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.trashscan.R;

import java.util.ArrayList;

/**
 * Gallery page of GalleryPickerActivity: the image folders, or with a folder id argument that
 * folder's images.
 */
public class ImagesBucketFragment extends Fragment {

    private static final String KEY_BUCKET_ID = "bucketId";
    private GalleryImageVIewModel viewModel;
    /**
     * Kept open from onCreate until the first list arrives in the observer, which closes it and
     * sets it to null.
     */
    private Cursor cursor;

    public static ImagesBucketFragment newInstance() {
        return new ImagesBucketFragment();
    }

    private String bucketId() {
        // Returns null when the fragment was built without arguments, as newInstance does. Null
        // means folder mode.
        return getArguments() != null ? getArguments().getString(KEY_BUCKET_ID) : null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(GalleryImageVIewModel.class);
        // A ViewModel that already holds a list, for example after a configuration change, is
        // reused and no new query is made.
        if (viewModel.imagesList.getValue() == null) {
            String bucketId = bucketId();
            // With a bucket id the query becomes BUCKET_ID = ? with the id as the only argument;
            // without one every image is read.
            cursor = requireContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    GalleryPickerAdapter.projections,
                    bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + " = ?",
                    bucketId == null ? null : new String[]{bucketId},
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            // If the resolver returns no cursor, getData is not called and the grid stays empty.
            if (cursor != null) {
                viewModel.getData(bucketId == null, cursor);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_images_bucket, container, false);
        // The host must be GalleryPickerActivity; any other activity causes a ClassCastException
        // here.
        GalleryPickerActivity activity = (GalleryPickerActivity) requireActivity();
        // Creates the list only once, so later pages reuse the list the first page filled.
        if (activity.captureList == null) {
            activity.captureList = new ArrayList<>();
        }
        // The activity serves as the adapter's imageClick listener and receives each updated
        // selection.
        GalleryPickerAdapter adapter = new GalleryPickerAdapter(bucketId() == null, activity.captureList, activity, this);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewGallery);
        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // Observing with the view lifecycle lets a recreated view register again and get the
        // current list.
        viewModel.imagesList.observe(getViewLifecycleOwner(), photos -> {
            // The list is read from the cursor by now.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            adapter.setPhotos(photos);
        });
        return view;
    }

    void openBucket(String bucketId) {
        ImagesBucketFragment fragment = new ImagesBucketFragment();
        Bundle args = new Bundle();
        args.putString(KEY_BUCKET_ID, bucketId);
        fragment.setArguments(args);
        // Replaces the page inside view_holder and adds it to the back stack, so Back returns to
        // the folder grid.
        getParentFragmentManager().beginTransaction().replace(R.id.view_holder, fragment).addToBackStack(null).commit();
    }
}
