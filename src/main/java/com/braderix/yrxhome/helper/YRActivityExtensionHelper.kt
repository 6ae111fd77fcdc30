/*
 * Applies ImmersionBar styling to an activity: the given status bar color, dark status icons,
 * content fitted below the system bars, and keyboard handling.
 */
package com.braderix.yrxhome.helper

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar

fun Activity.setStatusBarColor(color: Int) {
    if (ImmersionBar.isSupportStatusBarDarkFont()) {
        ImmersionBar.with(this)
            .statusBarColor(color)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    } else {
        // Dark icons are unsupported here, so an alpha of 0.2 is passed with the dark-font
        // request.
        ImmersionBar.with(this)
            .statusBarColor(color)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .keyboardEnable(true)
            .init()
    }
}
