/*
 * Backs a ViewPager with ImageViews built in code, one per image entry, each filling the container
 * and fitted to the center. Glide fetches a page's picture when the pager instantiates that page.
 * The page view is itself the key object, so attaching, removing and matching pages all work on
 * that one view.
 */
package com.elvetor.trashscan.ui.violationHistory.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.ui.active.model.ViolationListResponse;

import java.util.List;

/**
 * One page per violation image, loaded from the image's url. A null list gives no pages.
 */
public class TouchImageAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<ViolationListResponse.Images> imagesList;

    public TouchImageAdapter(Context context, List<ViolationListResponse.Images> imagesList) {
        this.mContext = context;
        this.imagesList = imagesList;
    }

    @Override
    public int getCount() {
        return imagesList == null ? 0 : imagesList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The page is attached here before it is returned, because PagerAdapter expects
        // instantiateItem to add the page to the container itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The placeholder icon shows until Glide finishes the load; the url comes from the image
        // entry at this page's position.
        Glide.with(mContext).load(imagesList.get(position).getFileUrl())
                .placeholder(R.drawable.ic_image_icon)
                .into(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView that instantiateItem returned, so the cast holds.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity match, because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
