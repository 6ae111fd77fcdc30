package com.calverex.smart.panel.common.guide

import androidx.annotation.Keep

/**
 * 面板的引导页信息
 */
@Keep
@Suppress("PropertyName")
data class PanelGuideResp(
    // 引导页是否显示
    val isShow: Boolean = true,
    // 引导页类型，0：图片、1：视频、2：小程序、3：Widget、4：H5
    val type: Int?,
    // 触发方式：0：面板首次打开时、1：周期性
    val triggerType: Int?,
    // 开始时间
    val triggerStartTime: String?,
    // 结束时间
    val triggerEndTime: String?,
    // 图片引导页 轮播图片
    val imageItemVo: List<ImageResp>?,
    // 视频引导页 视频地址
    val videoUrl: String?,
    // 视频引导页 点击打开跳转地址
    val videoClickUrl: String?,
    // 视频页 点击跳转H5地址
    val videoClickH5Url: String?,
    // 小程序引导页 小程序链接
    val miniProUrl: String?,
    // h5引导页，H5链接
    val h5Url: String?,
    // 尺寸展示, 0-常规尺寸，1-满屏
    val screenType: Int? = DISPLAY_NORMAL,
) {
    /**
     * Values match the numeric codes in type, triggerType and screenType. A missing isShow counts
     * as shown and a missing screenType as normal size, but the other codes stay null and match
     * none of these.
     */
    companion object {
        /**
         * 触发类型-首次打开面板
         */
        const val TRIGGER_FIRST_TIME = 0

        /**
         * 触发类型-周期性
         */
        const val TRIGGER_PERIOD = 1

        /**
         * 类型-图片引导页
         */
        const val GUIDE_TYPE_IMAGE = 0
        /**
         * 类型-视频引导页
         */
        const val GUIDE_TYPE_VIDEO = 1
        /**
         * 类型-小程序引导页
         */
        const val GUIDE_TYPE_MINI_APP = 2
        /**
         * 类型-移动端 Widget 引导页
         */
        const val GUIDE_TYPE_MINI_WIDGET = 3
        /**
         * 类型-H5 引导页
         */
        const val GUIDE_TYPE_WEB = 4

        /**
         * 展示尺寸-常规尺寸
         */
        const val DISPLAY_NORMAL = 0

        /**
         * 展示尺寸-满屏
         */
        const val DISPLAY_FULLSCREEN = 1
    }
}
