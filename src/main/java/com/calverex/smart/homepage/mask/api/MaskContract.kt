/*
 * Declares the contract between a guide mask view and its presenter. The presenter is asked to
 * show the mask layer. The view supplies its fragment, activity and context hosts, plus the anchor
 * builders ranked by priority, and receives the built layer and any guide clicks.
 */
package com.calverex.smart.homepage.mask.api

import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.calverex.smart.arch.clean.BasePresenter
import com.calverex.smart.arch.clean.BaseView
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority

interface MaskContract {
    interface View<T : Presenter> : BaseView<T> {

        fun fragment(): Fragment?

        fun activity(): Activity?

        fun context(): Context?

        fun anchorViewMap(): Map<GuideView.Builder, Priority>

        fun onGuideClicked(clickedView: android.view.View)

        fun onShowGuideMaskLayer(guideMaskLayer: GuideMaskLayer)
    }

    interface Presenter : BasePresenter {
        fun requestShowGuideMaskLayer()
    }
}
