/*
 * Lists share content type codes as sequential values from 0 to 5, not bit flags; or-ing 1 and 2
 * gives 3, the text code.
 */
package com.calverex.thingsmart.rn_share_api

object ContentType {
    const val ALL_SUPPORTED: Int = 0

    /**
     * 是否分享图片
     */
    const val SUPPORTS_IMAGE: Int = 1

    /**
     * 是否分享视频
     */
    const val SUPPORTS_VIDEO: Int = 2

    /**
     * 是否分享文字
     */
    const val SUPPORTS_TEXT: Int = 3

    const val SUPPORTS_LINK: Int = 4

    const val SUPPORTS_DEVICE: Int = 5
}
