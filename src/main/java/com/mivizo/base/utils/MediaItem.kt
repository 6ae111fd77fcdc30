/*
 * Holds one media file's id, location, size, date and video details as an immutable value.
 */
package com.mivizo.base.utils

import android.net.Uri

data class MediaItem(
    val id: Long,
    val path: String?,
    val uri: Uri,
    val name: String,
    val length: Long,
    val date: Long,
    val isVideo: Boolean,
    val videoDuration: Long,
)
