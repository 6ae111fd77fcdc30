/*
 * Provides a container that inflates the room tab layout into itself and wraps it in a
 * HomeRoomTabImpl, built on a NativeRoomTabDescriber of this view and exposed by getHomeRoomTab.
 * During construction it removes elevation, shifts the tab view's left margin, zeroes the
 * indicator line, sets item padding from theme dimensions, then runs the wrapper's setup and
 * applies the theme background. Layout params assigned later always have their height forced to
 * the theme's P10 dimension.
 */
package com.calverex.smart.uibizcomponents.homeRoomTab

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IHomeRoomTabContainer
import com.calverex.smart.uibizcomponents.homeRoomTab.api.IThingHomeRoomTab
import com.calverex.smart.uibizcomponents.utils.UIBizComponentUtils

/**
 * 房间Tab
 * @param context Context
 * @param attrs AttributeSet?
 * @param defStyleAttr Int
 * @constructor
 */
class ThingHomeRoomTabNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    NativeCmpBaseContainer(context, attrs, defStyleAttr),
    IHomeRoomTabContainer {
    /**
     * This is first accessed in init after inflate, so the describer is created once the layout's
     * children exist.
     */
    private val impl by lazy {
        HomeRoomTabImpl(NativeRoomTabDescriber(this))
    }

    // Fixed height of the tab bar, enforced in setLayoutParams
    private val h by lazy {
        // The theme dimension is truncated to whole pixels.
        ThingTheme.getDimen("P10").toInt()
    }

    init {
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        inflate(
            context,
            R.layout.uibiz_home_room_tab,
            this
        )
        // The cast throws if the inflated tab view carries params that are not MarginLayoutParams.
        // The margin is the pixel value of P4 minus half of P6. Reassigning the params makes the
        // view apply the change.
        impl.describer.tabView?.also { tabView ->
            (tabView.layoutParams as ViewGroup.MarginLayoutParams).also {
                it.leftMargin =
                    UIBizComponentUtils.calculateDimenExpressionPixel("P4-0.5P6").toInt()

                tabView.layoutParams = it
            }
        }
        // These are applied before impl.setup, which sets the indicator mode afterwards.
        impl.describer.tabView?.run {
            setIndicatorLineHeight(0)
            setIndicatorLineWidth(0)
            setItemPadding(ThingTheme.getDimen("P6").toInt())
        }
        impl.setup()
        setBackgroundColor(ThingTheme.getB1())
    }

    override fun getComponentName(): String {
        return "homeRoomTab"
    }

    override fun getHomeRoomTab(): IThingHomeRoomTab {
        return impl
    }

    /**
     * Any incoming height is replaced with h. For example, WRAP_CONTENT (-2) from a parent becomes
     * the P10 pixel height. Null params go to super unchanged.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (params?.height != h) {
            params?.height = h
        }
        super.setLayoutParams(params)
    }
}
