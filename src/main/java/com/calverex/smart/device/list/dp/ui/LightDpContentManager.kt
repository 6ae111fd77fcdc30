/*
 * Shortcut content manager that stacks every style's view in one FrameLayout and shows only one of
 * them at a time. When built, it registers a LightCapability and a DpDialogDismissBlock with the
 * home logic service, so capability events for entityId come back as capabilityChanged calls. That
 * call fetches the translation formula and stores it on the seekbar bean. It shows style 1 when a
 * formula exists and style 0 otherwise, then re-sends the current parsed value. setData passes
 * every value on to all styles.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.DpDialogDismissBlock
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.dp.parser.ContentTypeSeekbarBeanEx
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.uispecs.component.shortcutview.IShortcutContentManager

class LightDpContentManager(context: Context, private val entityId: String, private val data: ContentTypeSeekbarBeanEx, private val parseBean: IDpParser<Any>,
                            private val styles: Array<IShortcutContentManager>, private val selected: Int): IShortcutContentManager(
    context, 0, FrameLayout(context)
) {

    init {
        val lifeOwner = context.getActivity()
        // Registration happens only when the context resolves to an activity; without it no
        // capability events reach this manager.
        if (lifeOwner != null) {
            serviceOf<AbsHomeCommonLogicService>()?.also {
                // The activity must implement LifecycleOwner, or this cast throws.
                val capability = LightCapability(lifeOwner as LifecycleOwner, this)
                it.addLogic(capability)
                it.addLogic(DpDialogDismissBlock(lifeOwner, capability))
            }
        }

        // The cast relies on mContentView being the FrameLayout handed to the super constructor.
        val viewgroup = mContentView as FrameLayout
        for ((index, manager) in styles.withIndex()) {
            val view = manager.getContentView(null)
            // The tag records each view's index in styles, so capabilityChanged can pick a view by
            // style index rather than by child order.
            view.setTag(R.id.style_index, index)
            // For example, with three styles and selected = 1, view 1 is visible and views 0 and 2
            // are gone.
            view.visibility = if (selected == index) View.VISIBLE else View.GONE
            viewgroup.addView(view, ViewGroup.LayoutParams(-1, -1))
        }
    }

    fun capabilityChanged() {
        val formula = serviceOf<AbsDeviceListService>()?.deviceListConfig?.dpTranslatorManager?.getFormula(entityId, SystemClock.elapsedRealtimeNanos(), parseBean)
        L.d("LightCapability", "translatable:" + (formula != null))
        data.setRule(formula)
        // Style 1 is shown when a translation rule exists, style 0 otherwise
        val visibleIndex = if (formula != null) 1 else 0
        val viewgroup = mContentView as FrameLayout
        val childCount = viewgroup.childCount
        for (i in 0 until childCount) {
            val child = viewgroup.getChildAt(i)
            // Every child was tagged in init, so the Int cast holds for views added there.
            val tag = child.getTag(R.id.style_index) as Int
            child.visibility = if (tag == visibleIndex) View.VISIBLE else View.GONE
            setData(parseBean.value, parseBean)
        }
    }

    fun sameEntity(id: String?): Boolean {
        // entityId is non-null, so a null id never matches.
        return entityId == id
    }

    override fun setData(data: Any?, dpParseBean: IDpParser<*>?) {
        // super.setData is not called; each style receives the same value and parser.
        styles.forEach {
            it.setData(data, dpParseBean)
        }
    }

}
