/*
 * Wraps an already inflated card view and hands its sub-views to callers through the
 * IDeviceCardDescriber getters. Each sub-view is found by id inside that view on first use and
 * then cached by a lazy property, so later calls return the same object and an id that is not
 * found stays null. Only getSwitchView yields the switch, because the on and off switch getters
 * always return null. getFeatureBean is not given here, so each subclass supplies its own feature
 * bean.
 */
package com.calverex.smart.uibizcomponents.home.devicecard

import android.view.View
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

abstract class AbstractNativeCardDescriber(private val nativeCard: View) : IDeviceCardDescriber {

    /**
     * findViewById runs at most once per property, so if the card's children are replaced later,
     * the first view found is still returned.
     */
    val iconImage: ThingImageView? by lazy {
        nativeCard.findViewById(R.id.iconView)
    }

    val switchButton: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.switchButton)
    }

    val deviceNameText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.deviceName)
    }

    val groupIconText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.groupIcon)
    }

    val roomNameText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.roomName)
    }

    val statusText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.statusView)
    }

    val arrowText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.arrowView)
    }

    val dividerText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.dividerView)
    }

    val offlineText: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.offlineView)
    }

    val switchCompatImage: ThingImageView? by lazy {
        nativeCard.findViewById(R.id.switchCompat)
    }

    val hideTagImage: ThingImageView? by lazy {
        nativeCard.findViewById(R.id.imvIsHide)
    }

    val hideTagDivider: ThingTextView? by lazy {
        nativeCard.findViewById(R.id.dividerViewfirst)
    }

    /**
     * The sub-views by the one-letter code callers look them up with (IHomeDeviceCard.getViewByCode): B is the
     * switch and N the image that stands in for it on a write-only device (DataToDeviceCardConvertImpl), C the
     * name (DeviceCardGroupIconClick anchors its hint there).
     */
    val a: View? get() = iconImage
    val b: View? get() = switchButton
    val c: View? get() = deviceNameText
    val d: View? get() = groupIconText
    val e: View? get() = roomNameText
    val g: View? get() = statusText
    val h: View? get() = offlineText
    /**
     * Only these eight views get a letter; the arrow, the divider and both hide-tag views are
     * reached only through their getters.
     */
    val n: View? get() = switchCompatImage

    /**
     * Fixed here for every subclass, so all cards built on this class report the same component
     * name.
     */
    override fun getComponentName(): String = "homeDeviceCard"

    override fun getDeviceImageView(): ThingImageView? = iconImage

    /**
     * Callers that try the on and off views first must fall back to getSwitchView, which returns
     * the single switch view.
     */
    override fun getSwitchOnView(): ThingTextView? = null

    override fun getSwitchOffView(): ThingTextView? = null

    override fun getSwitchView(): ThingTextView? = switchButton

    override fun getDeviceNameView(): ThingTextView? = deviceNameText

    override fun getGroupIconView(): ThingTextView? = groupIconText

    override fun getRoomNameView(): ThingTextView? = roomNameText

    override fun getStatusView(): ThingTextView? = statusText

    override fun getArrowView(): ThingTextView? = arrowText

    override fun getDividerView(): ThingTextView? = dividerText

    override fun getOfflineView(): ThingTextView? = offlineText

    override fun getSwitchCompatView(): ThingImageView? = switchCompatImage

    override fun getHideTagImagerView(): ThingImageView? = hideTagImage

    override fun getHideTagDividerView(): ThingTextView? = hideTagDivider
}
