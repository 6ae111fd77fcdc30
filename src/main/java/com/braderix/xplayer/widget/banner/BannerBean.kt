/*
 * Holds one banner entry: an image resource id, three texts and a finish flag.
 */
package com.braderix.xplayer.widget.banner

data class BannerBean(
    var imageRes: Int = 0,
    var title: String = "",  // 设置默认为空字符串
    var content: String = "",  // 设置默认为空字符串
    var button: String = "",  // 设置默认为空字符串
    var finish: Boolean = false
)
