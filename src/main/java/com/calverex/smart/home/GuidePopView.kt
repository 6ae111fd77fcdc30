/*
 * One-time guide pop view: skipped when the whole-house service reports support, otherwise it
 * shows a GuideContainerLayout over the target once the target has a size, storing a shown flag
 * under uniqueId so later calls finish at once. A layout listener on the target retries showing
 * and keeps the arrow aligned.
 */
package com.calverex.smart.home

import android.app.Activity
import android.view.View
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.getBoolKv
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.common.ktx.setKv
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

class GuidePopView(
    private val param: GuideParam
) : BasePopView(
    IPopView.POP_C_GUIDE,
    param.priority,
) {

    private val activity: Activity by lazy {
        resolveActivity(param.target.context)!!
    }

    private val layoutChangeListener: View.OnLayoutChangeListener by lazy {
        View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left > 0 && bottom - top > 0) {
                showView()
            }
            (param.target.tag as GuideContainerLayout?)?.also {
                it.checkLocation()
            }
        }
    }

    override fun tag(): String {
        return param.uniqueId
    }

    override fun isCanShow(): Boolean {
        // A null service counts as unsupported, so the guide may show.
        return !(serviceOf(AbsWholeHouseService::class)?.isSupportWholeHouse() ?: false)
    }

    override fun showView() {
        val canshow = param.canshow.invoke()
        val isShowed = getBoolKv(param.uniqueId)
        L.i("GuidePopView", "---> isShowed  :$isShowed,canshow:$canshow")
        if (!isShowed && canshow) {
            // Removing before adding keeps just one registration across repeated showView calls.
            param.target.removeOnLayoutChangeListener(layoutChangeListener)
            param.target.addOnLayoutChangeListener(layoutChangeListener)
            // With no size yet, nothing shows and the callback stays pending for the listener's
            // retry.
            if (param.target.width > 0 && param.target.height > 0) {
                setKv(param.uniqueId, true) // 只显示一次
                GuideContainerLayout(activity)
                    .setLayout(param, activity) {
                        param.target.removeOnLayoutChangeListener(layoutChangeListener)
                        hideView()
                    }
            }
        } else {
            hideView()
        }
    }

    override fun isCanMuliShow(): Boolean {
        return false
    }
}
