package com.calverex.smart.uibizcomponents.home.devicecard.api

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

/**
 * Provide a part of label information of the device card. This label might nullable
 * for the some view styles.
 *
 */
interface IDeviceCardDescriber {

    /**
     * Return feature of this device. This should through representing some
     * features which involves for the theme and plugin.
     *
     * @return a HomeDeviceCardFeatureBean instance.
     *
     */
    fun getFeatureBean(): HomeDeviceCardFeatureBean

    /**
     * Return a ThingImageView instance for this card.
     *
     * @return a ThingImageView.
     */
    fun getDeviceImageView(): ThingImageView?

    /**
     * Return a ThingTextView instance for this card, used for a icon "Arrow".
     *
     * @return a ThingTextView.
     */
    fun getArrowView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for a text "Divider".
     *
     * @return a ThingTextView.
     */
    fun getDividerView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for the divider next to the "Hide" tag.
     *
     * @return a ThingTextView.
     */
    fun getHideTagDividerView(): ThingTextView?

    /**
     * Return a ThingImageView instance for this card, used for a icon "Hide".
     *
     * @return a ThingImageView.
     */
    fun getHideTagImagerView(): ThingImageView?

    /**
     * Return a ThingTextView instance for this card, used for small text "Name".
     *
     * @return a ThingTextView.
     */
    fun getDeviceNameView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for small text "Status".
     *
     * @return a ThingTextView.
     */
    fun getStatusView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for text "Offline".
     *
     * @return a ThingTextView.
     */
    fun getOfflineView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for text "Group".
     *
     * @return a ThingTextView.
     */
    fun getGroupIconView(): ThingTextView?

    /**
     * Return a ThingImageView instance for this card, used for switch of Image type.
     *
     * @return a ThingImageView.
     */
    fun getSwitchCompatView(): ThingImageView?

    /**
     * Return a ThingTextView instance for this card, used for switch of text type.
     *
     * @return a ThingTextView.
     */
    fun getSwitchView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for switch "ON" (Left) of text type.
     *
     * @return a ThingTextView.
     */
    fun getSwitchOnView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for switch "OFF" (Right) of text type.
     *
     * @return a ThingTextView.
     */
    fun getSwitchOffView(): ThingTextView?

    /**
     * Return a ThingTextView instance for this card, used for small text "Room".
     *
     * @return a ThingTextView.
     */
    fun getRoomNameView(): ThingTextView?

    /**
     * Return the component name of this card.
     *
     * @return a String instance.
     */
    fun getComponentName(): String
}
