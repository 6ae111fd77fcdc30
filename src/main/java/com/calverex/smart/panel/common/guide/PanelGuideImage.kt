package com.calverex.smart.panel.common.guide

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 面板引导页图片
 */
@Parcelize
class PanelGuideImage(
    val imageUrl: String,
    val clickUrl: String?,
    val h5Url: String?
) : Parcelable
