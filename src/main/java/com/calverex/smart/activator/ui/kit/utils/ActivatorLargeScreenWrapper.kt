/*
 * Exposes large-screen and pad queries as static, Java-callable helpers, mostly one-line
 * delegations to LargeScreen and ThingPadUtil. Only getActivitySafeSize adds logic, choosing
 * between the split-mode safe area and the full window size.
 */
package com.calverex.smart.activator.ui.kit.utils

import android.content.Context
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.common.ktx.resolveActivity

object ActivatorLargeScreenWrapper {

    /**
     * 直接获取指定 Activity的安全的 Size, 如果获取不到 ，则返回 0。
     * 会自行判断是否是分屏模式， 如果不是 返回 Activity的 Size。是 返回 SafeAreaSize
     */
    @JvmStatic fun getActivitySafeSize(context : Context) : IntArray {
        // When the context resolves to no Activity, the result is a two-element array of zeros, so
        // callers can still index width and height.
        context.resolveActivity() ?: return intArrayOf(0,0)
        if(LargeScreen.isSplitMode(context)) return LargeScreen.getSafeAreaSize(context)
        return LargeScreen.getMaxWindowSizeInt(context)
    }

    @JvmStatic fun getMaxWidthForPopup(context: Context) = ThingPadUtil.getMaxWidthForDialogOnPad(context)

    @JvmStatic fun isPad(): Boolean = LargeScreen.isPad()

    @JvmStatic fun showAsNormalPad(context: Context): Boolean = LargeScreen.showAsNormalPad(context)

    @JvmStatic fun getPopupSafeArea(context: Context): IntArray = ThingPadUtil.getPadPopupSizeSpec(context)

    @JvmStatic fun getWindowSizeInt(context: Context): IntArray = LargeScreen.getMaxWindowSizeInt(context)

    @JvmStatic fun isSplitMode(context: Context): Boolean = LargeScreen.isSplitMode(context)

    @JvmStatic fun isSplitOrPad(context: Context): Boolean = LargeScreen.isSplitOrPad(context)

}
