package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

/**
 * Iconfont 工具类
 * */
object ThingIconfontTextViewUtils {
    /**
     * 给 TextView 设置 Iconfont
     * @param textView TextView
     * @param iconfontStyle 字体文件名称，不用包含 .ttf 以及同名的 .json 信息
     * @param name 字体名称  而且需要匹配同名的 .json 生效
     * */
    @JvmStatic
    @JvmOverloads
    fun setIconfont(textView: TextView, iconfontStyle: String? = null, name: String) {
        // The style is passed through unchanged, so null or empty is resolved by the extension
        // function.
        textView.setIconfont(iconfontStyle, name)
    }
}
