package com.dalbera.demo.camerax.adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * One uri is one item; its contents are the same while every field is equal.
 */
class MediaDiffCallback : DiffUtil.ItemCallback<Media>() {
    override fun areItemsTheSame(oldItem: Media, newItem: Media): Boolean = oldItem.uri == newItem.uri

    override fun areContentsTheSame(oldItem: Media, newItem: Media): Boolean = oldItem == newItem
}
