/*
 * Shows a list of Media items as preview thumbnails in a RecyclerView and reports user actions to
 * the two callbacks passed in. The list comes in through ListAdapter.submitList, which diffs it
 * with MediaDiffCallback. Each view holder loads its thumbnail with Coil and forwards taps to
 * onItemClick. The page-based helpers act on the item at the caller's current page index:
 * shareImage hands it to an action, and deleteImage removes it and then calls onDeleteClick.
 */
package com.dalbera.demo.camerax.adapter

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.fetch.VideoFrameUriFetcher
import coil.request.ImageRequest

import com.dalbera.demo.camerax.R
import com.dalbera.demo.camerax.utils.layoutInflater

class MediaAdapter(private val onItemClick: (Boolean, Uri) -> Unit,
                   private val onDeleteClick: (Boolean, Uri) -> Unit)
    : ListAdapter<Media, MediaAdapter.PicturesViewHolder>(MediaDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PicturesViewHolder {
        return PicturesViewHolder(parent.context.layoutInflater.inflate(R.layout.item_picture, parent, false))
    }

    override fun onBindViewHolder(holder: PicturesViewHolder, position: Int) {
        holder.bind(getItem(position))

    }

    /**
     * Calls action only when the index is within the current list; an out-of-range index does
     * nothing.
     */
    fun shareImage(currentPage: Int, action: (Media) -> Unit) {
        if (currentPage < itemCount) {
            getItem(currentPage).also { media ->
                action(media)
            }
        }
    }

    fun deleteImage(currentPage: Int) {
        if (currentPage < itemCount) {
            val currentItem = getItem(currentPage)
            // Works on a mutable copy, because ListAdapter's currentList is read-only and must be
            // replaced through submitList.
            val list = currentList.toMutableList().apply {
                removeAt(currentPage)
            }
            submitList(list)
            // The flag is true only when the removal left the list empty; for example, deleting
            // page 0 of a one-item list passes true with that item's URI.
            onDeleteClick(list.size == 0, currentItem.uri)
        }
    }

    inner class PicturesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imagePreview: ImageView = itemView.findViewById(R.id.imagePreview)
        private val imagePlay: ImageView = itemView.findViewById(R.id.imagePlay)

        fun bind(item: Media) {
            // The play icon is shown only for videos and is removed from layout for images.
            imagePlay.visibility = if (item.isVideo) View.VISIBLE else View.GONE

            val imageLoader: ImageLoader = Coil.imageLoader(imagePreview.context)
            val request = ImageRequest.Builder(imagePreview.context)
                .data(item.uri)
                .target(imagePreview)
            // Video URIs need VideoFrameUriFetcher so that Coil decodes a frame as the thumbnail.
            if (item.isVideo) {
                request.fetcher(VideoFrameUriFetcher(itemView.context))
            }
            imageLoader.enqueue(request.build())

            // The listener captures this bind's item, so a recycled holder reports the item it was
            // last bound to.
            imagePreview.setOnClickListener {
                onItemClick(item.isVideo, item.uri)
            }
        }
    }
}
