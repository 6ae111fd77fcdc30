/*
 * Adapts the preset-point preview activity to large screens. It forwards orientation, window-flag,
 * pad-style and screen-size queries to a CameraPanelStyleDelegator built over this activity, which
 * also serves as its own fake configurator. On an orientation switch, the delegator switches
 * first. The window is then resized to screenWidth by screenHeight, and the status bar is hidden
 * in landscape and shown in portrait. Screen size and safe area come from the superclass or
 * DensityUtil while isPadLandscape is true, and from the delegator or LargeScreenUtil otherwise.
 */
package com.calverex.smart.ipc.presetpoint.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.RelativeLayout

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPresetPointPreviewActivityHD : CameraPresetPointPreviewActivity(),
    FakeConfiguratorGetter, FakeConfigurator {
    /**
     * The delegator is created on first access, and onCreate makes that access before
     * super.onCreate.
     */
    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(
            this, this
        )
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    private fun showStatusBar(isShow: Boolean) {
        try {
            if (isShow) {
                // Assigning the flags replaces any others set on the decor view; exceptions are
                // only printed.
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 重设窗口尺寸
     */
    private fun resetWindowSize() {
        window ?: return
        val window: Window = this.window
        val layoutParams = window.attributes
        // These go through the overrides below, so their values depend on isPadLandscape after the
        // delegator's switch.
        layoutParams.width = screenWidth
        layoutParams.height = screenHeight
        window.attributes = layoutParams
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape
    }

    override fun getScreenHeight(): Int {
        return if (isPadLandscape()) {
            super.getScreenHeight()
        } else {
            delegator.getScreenHeight()
        }
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape()) {
            super.getScreenWidth()
        } else {
            delegator.getScreenWidth()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        // The delegator is called only for its effects, and the returned params come from the
        // superclass.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun fakeConfigurationChanged(isLandscape: Boolean) {

    }

    override fun getFakeConfigurator(): FakeConfigurator {
        return this
    }

    override fun getSafeAreaSize(context: Context): IntArray {
        return if (delegator.isPadLandscape) {
            // If DensityUtil returns null, this falls back to a zero-sized area.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            LargeScreenUtil.getPadSafeArea(context)
        }
    }
}
