/*
 * Holds one carousel image of an image guide, with all fields nullable.
 */
package com.calverex.smart.panel.common.guide

import androidx.annotation.Keep

@Keep
data class ImageResp (
    val imageUrl: String?,
    val clickUrl: String?,
    val h5Url: String?
)
