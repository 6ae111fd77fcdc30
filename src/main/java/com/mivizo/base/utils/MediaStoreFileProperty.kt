/*
 * Holds one stored file's id, uri, date, name, size and integer mimeType.
 */
package com.mivizo.base.utils

import android.net.Uri

data class MediaStoreFileProperty(
    val id: Long,
    val uri: Uri,
    val date: Long,
    val name: String,
    val size: Long,
    val mimeType: Int,
)
