/*
 * Configures the immersive status and navigation bars of an Activity in one call, using the same
 * color for both bars and turning on automatic dark icons for each. The chain of settings is only
 * built up until init() is called, so init() must stay last.
 */
package com.braderix.xuser.utils

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

/**
 * ImmersionBar 沉浸式状态栏扩展函数
 * @param color 状态栏颜色
 * @param fontAlpha 字体透明度
 * @param fitsSystemWindow 是否适应系统状态栏
 * @param keyboardEnable 是否开启键盘模式
 */
fun Activity.applyImmersionBar(
    color: Int,
    isDartFont: Boolean = true,
    fontAlpha: Float = 0.2f,
    fitsSystemWindow: Boolean = true,
    keyboardEnable: Boolean = true
) {
    val immersionBar = ImmersionBar.with(this)
        .statusBarColor(color)
        .navigationBarColor(color)
        .fitsSystemWindows(fitsSystemWindow)
        .keyboardEnable(keyboardEnable)
    // 适应不同手机的状态栏字体颜色
    if (ImmersionBar.isSupportStatusBarDarkFont()) {
        // 支持修改状态栏字体颜色的手机
        immersionBar.autoStatusBarDarkModeEnable(true)
    } else {
        // 不支持修改状态栏字体颜色的手机,添加半透明黑色颜色
        immersionBar.autoStatusBarDarkModeEnable(true, fontAlpha)
    }
    // 适应不同手机的导航栏字体颜色
    if (ImmersionBar.isSupportNavigationIconDark()) {
        // 支持修改导航栏字体颜色的手机
        immersionBar.autoNavigationBarDarkModeEnable(true, fontAlpha)
    } else {
        // 不支持修改导航栏字体颜色的手机
        immersionBar.autoNavigationBarDarkModeEnable(true)
    }
    immersionBar.init()
}
