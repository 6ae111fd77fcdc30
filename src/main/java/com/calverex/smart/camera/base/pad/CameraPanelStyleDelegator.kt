/*
 * Lazily reads the activity's safe-area size once and builds a CameraPanelStyleAdapter from it,
 * which is exposed as a PadStyleAdapter and receives the rotate calls. Orientation switches record
 * isPadLandscape and pass the landscape flag to the getter's fake configurator. Screen width and
 * height come from the cached safe-area array, so they keep their first-read values for the
 * delegator's lifetime.
 */
package com.calverex.smart.camera.base.pad

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

import com.calverex.smart.camera.base.utils.ActivityHDUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPanelStyleDelegator(
    private val activity: Activity,
    private val getter: FakeConfiguratorGetter,
) {
    private val safeAreaSpec by lazy { ActivityHDUtil.getSafeAreaSize(activity) }

    private val cameraPadStyleAdapter by lazy { CameraPanelStyleAdapter(safeAreaSpec) }

    val customPadStyleAdapter: PadStyleAdapter get() = cameraPadStyleAdapter

    var isPadLandscape: Boolean = false

    fun isDefaultScreenOrientation(): Boolean {
        var isDefaultScreenOrientation = true
        // Only on API 26 does this clear the requested orientation and report a non-default
        // orientation; every other level returns true with no side effect.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            isDefaultScreenOrientation = false
        }
        return isDefaultScreenOrientation
    }

    fun operateWindowFullScreenFlag() = false

    /**
     * Returns nothing; it only tells the adapter whether the layout is portrait.
     */
    fun getLayoutParamsForVideoView(portrait: Boolean) {
        cameraPadStyleAdapter.rotate(portrait)
    }

    fun getLayoutParamsForVideoViewNew(activity: Activity, portrait: Boolean) {
        cameraPadStyleAdapter.rotateNew(activity, portrait)
    }

    fun switchToLandscape() {
        isPadLandscape = true
        getter.fakeConfigurator.fakeConfigurationChanged(true)
    }

    fun switchToPortrait() {
        isPadLandscape = false
        getter.fakeConfigurator.fakeConfigurationChanged(false)
    }

    /**
     * Index 0 of the safe-area array is used as width and index 1 as height.
     */
    fun getScreenWidth() = safeAreaSpec[0]

    fun getScreenHeight() = safeAreaSpec[1]

    fun onCreate(savedInstanceState: Bundle?) {
        ActivityHDUtil.makeTransparentStatus(activity)
    }
}
