package com.calverex.smart.camera.utils

/** The camera views' dp conversion: the one in camera.uiview.utils, under the name camera.utils' callers import. */
typealias DensityUtil = com.calverex.smart.camera.uiview.utils.DensityUtil
