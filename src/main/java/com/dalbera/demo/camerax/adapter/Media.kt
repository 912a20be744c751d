/*
 * Holds one gallery entry: its content URI, whether it is a video, and a date value.
 */
package com.dalbera.demo.camerax.adapter

import android.net.Uri

data class Media(
    val uri: Uri,
    val isVideo: Boolean,
    val date: Long
)
