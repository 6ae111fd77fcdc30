@file:JvmName("ThingIconfontTextViewUtilsKt")

package com.calverex.smart.uibizcomponents.iconfonts

import android.widget.TextView

/**
 * setIconfont
 * 注意 iconfont 的名称需要存在于同名的 json 中，否则无效
 *
 * @param iconfontStyle iconfont 的名称 字体文件名称，不用包含 .ttf 以及同名的 .json 信息 （可选）
 * 默认为当前应用在 AndroidManifest.xml 中配置 <metadata android:name="THING_ICONFONT_STYLE" android:value="default_iconfont" /> 的值
 * 或者自定义一个 iconfont 名称
 * @param name iconfont 的名称，需与 .json 中 glyph 的 name 一致
 */
@JvmOverloads
fun TextView.setIconfont(iconfontStyle: String? = null, name: String) {
    // An empty style is treated like null; if the manifest entry is also absent, fontStyle stays
    // null and the manager falls back to its default name.
    val fontStyle = if (iconfontStyle.isNullOrEmpty()) {
        context.applicationInfo.metaData?.getString("THING_ICONFONT_STYLE")
    } else {
        iconfontStyle
    }
    // A missing font leaves the current typeface unchanged, but the text is still replaced.
    TypefaceManager.instance(context).getTypeface(fontStyle)?.apply { typeface = this }
    // Text becomes null when the glyph name is not found in the style's JSON.
    text = TypefaceManager.instance(context).getIconfontValue(fontStyle, name)
}
