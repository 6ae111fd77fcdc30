/*
 * Extension functions on Activity for showing alerts and toasts, setting orientation, and styling
 * the system bars. The three alert helpers pass their text lambda to alertOsaioInfo inside a new
 * lambda, so alertOsaioInfo decides when the text is built. The toast helper builds its text
 * straight away. setStatusBarStyle builds a single ImmersionBar configuration and applies it only
 * when init() is called at the end.
 */
package com.braderix.xplayer.extension

import android.app.Activity
import com.mivizo.logger.YRLog
import com.mivizo.quickui.alerter.alertOsaioInfo
import com.gyf.immersionbar.ImmersionBar

fun Activity.showAlertWithDuration(
    title: String,
    resId: Int,
    timeLength: Long,
    block: () -> String
) {
    // The title, icon resource and duration go to alertOsaioInfo unchanged.
    alertOsaioInfo(title, resId, timeLength) { block() }
}

fun Activity.showAlertWithResId(title: String, resId: Int, block: () -> String) {
    alertOsaioInfo(title, resId) { block() }
}

fun Activity.showAlert(block: () -> String) {
    alertOsaioInfo { block() }
}

fun Activity.setOrientationSafely(orientation: Int) {
    try {
        // Any exception from this setter is only logged, so callers never see a failure and the
        // old orientation stays.
        this.requestedOrientation = orientation
    } catch (e: Exception) {
        YRLog.d("YRActivityExtension", "-->> safeSetRequestedOrientation e:\n$e")
    }
}

fun Activity.setStatusBarStyle(
    color: Int,
    isDartFont: Boolean = true,
    fontAlpha: Float = 0.2f,
    fitsSystemWindow: Boolean = true,
    keyboardEnable: Boolean = true
) {
    // The status bar and navigation bar get the same colour. The builder is kept in a variable so
    // the dark-mode settings below can be added before init().
    val immersionBar = ImmersionBar.with(this)
        .statusBarColor(color)
        .navigationBarColor(color)
        .fitsSystemWindows(fitsSystemWindow)
        .keyboardEnable(keyboardEnable)

    // fontAlpha is passed to the status bar only where dark status-bar fonts are not supported.
    if (ImmersionBar.isSupportStatusBarDarkFont()) {
        immersionBar.autoStatusBarDarkModeEnable(true)
    } else {
        immersionBar.autoStatusBarDarkModeEnable(true, fontAlpha)
    }

    // For the navigation bar it is the other way round: fontAlpha is passed only where dark
    // navigation icons are supported.
    if (ImmersionBar.isSupportNavigationIconDark()) {
        immersionBar.autoNavigationBarDarkModeEnable(true, fontAlpha)
    } else {
        immersionBar.autoNavigationBarDarkModeEnable(true)
    }

    // No setting takes effect until init() runs, so it must stay last.
    immersionBar.init()
}

/** The status bar (and navigation bar) in the colour resource [colorRes], dark font; see setStatusBarStyle. */
fun Activity.setStatusBar(colorRes: Int) {
    setStatusBarStyle(colorRes)
}

/** A short toast with the text [block] gives. */
fun Activity.toast(block: () -> String) {
    android.widget.Toast.makeText(this, block(), android.widget.Toast.LENGTH_SHORT).show()
}
