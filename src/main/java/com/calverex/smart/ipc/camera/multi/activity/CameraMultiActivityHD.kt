/*
 * Adapts the multi-camera screen to tablets by recomputing the window size, the video layout and
 * the status bar when the orientation changes. Most of this work goes to a lazily built
 * CameraPanelStyleDelegator. Its isPadLandscape decides whether the screen size comes from the
 * parent activity or from the delegator, and which safe-area source is used. onCreate starts the
 * delegator before the parent's onCreate, then sizes the tab layout and the window. Each
 * orientation switch updates the delegator first, then resizes the window and shows or hides the
 * status bar.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

/**
 * 处理平板横竖屏切换后的适配
 */
class CameraMultiActivityHD : CameraMultiActivity(), FakeConfiguratorGetter {
    /**
     * Built on first use, with this activity passed as both arguments.
     */
    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(
            this,
            this
        )
    }

    /**
     * 重设窗口大小
     */
    private fun resetWindowSize() {
        // Returns early when there is no window, leaving its attributes untouched.
        if (window == null) {
            return
        }
        L.i("MultiCamera", "resetWindowSize")
        val layoutParams = window.attributes
        // In pad landscape, the window takes its full size from DensityUtil and the video layout
        // is computed as non-portrait. Otherwise it uses screenWidth and screenHeight, which the
        // overrides below take from the delegator outside landscape.
        if (delegator.isPadLandscape) {
            L.i("MultiCamera", "resetWindowSize----isPadLandscape")
            layoutParams.width = DensityUtil.getWidthInPx(this).toInt()
            layoutParams.height = DensityUtil.getHeightInPx(this).toInt()
            delegator.getLayoutParamsForVideoViewNew(this, false)
        } else {
            layoutParams.width = screenWidth
            layoutParams.height = screenHeight
            delegator.getLayoutParamsForVideoViewNew(this, true)
        }
        // Writing the attributes back makes the window apply the new width and height.
        window.attributes = layoutParams
    }

    private fun showStatusBar(isShow: Boolean) {
        try {
            if (isShow) {
                // 0 clears the system UI visibility flags. Any exception in either branch is
                // printed and ignored.
                window?.decorView?.systemUiVisibility = 0
            } else {
                window?.decorView?.systemUiVisibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        L.i("MultiCamera", "getLayoutParamsForVideoView")
        // The delegator updates the video layout first, but the returned params still come from
        // the parent implementation.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)
        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context): IntArray {
        return if (delegator.isPadLandscape) {
            // Falls back to a zero-by-zero area when DensityUtil returns null.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            LargeScreenUtil.getPadSafeArea(context)
        }
    }

    override fun getScreenHeight(): Int {
        L.i("MultiCamera", "getScreenHeight")
        // Uses this class's isPadLandscape, which reads the delegator. Landscape keeps the
        // parent's value; other orientations use the delegator's.
        return if (isPadLandscape) {
            super.getScreenHeight()
        } else {
            delegator.getScreenHeight()
        }
    }

    override fun getScreenWidth(): Int {
        L.i("MultiCamera", "getScreenWidth")
        return if (isPadLandscape) {
            super.getScreenWidth()
        } else {
            delegator.getScreenWidth()
        }
    }

    override fun initData() {
        super.initData()
        // Disables orientation handling on the sensor assist after the parent's data setup. A null
        // assist is skipped.
        mMultiSensorAssist?.setOrientationEnable(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegator receives the saved state before the parent activity builds its views.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        // The tab layout is sized from the delegator, then channels are initialized and finally
        // the window is resized.
        mRoutesAssist?.multiTabSelectLayout
            ?.setViewWidthHeight(delegator.getScreenWidth(), delegator.getScreenHeight())
        mRoutesAssist?.initSelectChannel()
        resetWindowSize()
    }

    override fun switchToLandscape() {
        L.i("MultiCamera", "switchToLandscape")
        // The delegator changes state first so that resetWindowSize reads the new orientation.
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        L.i("MultiCamera", "switchToPortrait")
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // The activity itself serves as the FakeConfigurator.
        return this
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }
}
