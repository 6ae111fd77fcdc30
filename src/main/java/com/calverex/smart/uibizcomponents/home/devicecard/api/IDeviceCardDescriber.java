package com.calverex.smart.uibizcomponents.home.devicecard.api;

import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;

/**
 * Provide a part of label information of the device card. This label might nullable
 * for the some view styles.
 * <p>
 * Java, so the Kotlin UI beans read its views as properties ({@code cardDescriber.switchView}) while the native
 * describers override the getters.
 */
public interface IDeviceCardDescriber {

    /**
     * Return feature of this device. This should through representing some
     * features which involves for the theme and plugin.
     *
     * @return a HomeDeviceCardFeatureBean instance.
     */
    HomeDeviceCardFeatureBean getFeatureBean();

    /**
     * Return a ThingImageView instance for this card.
     *
     * @return a ThingImageView.
     */
    ThingImageView getDeviceImageView();

    /**
     * Return a ThingTextView instance for this card, used for a icon "Arrow".
     *
     * @return a ThingTextView.
     */
    ThingTextView getArrowView();

    /**
     * Return a ThingTextView instance for this card, used for a text "Divider".
     *
     * @return a ThingTextView.
     */
    ThingTextView getDividerView();

    /**
     * Return a ThingTextView instance for this card, used for the divider next to the "Hide" tag.
     *
     * @return a ThingTextView.
     */
    ThingTextView getHideTagDividerView();

    /**
     * Return a ThingImageView instance for this card, used for a icon "Hide".
     *
     * @return a ThingImageView.
     */
    ThingImageView getHideTagImagerView();

    /**
     * Return a ThingTextView instance for this card, used for small text "Name".
     *
     * @return a ThingTextView.
     */
    ThingTextView getDeviceNameView();

    /**
     * Return a ThingTextView instance for this card, used for small text "Status".
     *
     * @return a ThingTextView.
     */
    ThingTextView getStatusView();

    /**
     * Return a ThingTextView instance for this card, used for text "Offline".
     *
     * @return a ThingTextView.
     */
    ThingTextView getOfflineView();

    /**
     * Return a ThingTextView instance for this card, used for text "Group".
     *
     * @return a ThingTextView.
     */
    ThingTextView getGroupIconView();

    /**
     * Return a ThingImageView instance for this card, used for switch of Image type.
     *
     * @return a ThingImageView.
     */
    ThingImageView getSwitchCompatView();

    /**
     * Return a ThingTextView instance for this card, used for switch of text type.
     *
     * @return a ThingTextView.
     */
    ThingTextView getSwitchView();

    /**
     * Return a ThingTextView instance for this card, used for switch "ON" (Left) of text type.
     *
     * @return a ThingTextView.
     */
    ThingTextView getSwitchOnView();

    /**
     * Return a ThingTextView instance for this card, used for switch "OFF" (Right) of text type.
     *
     * @return a ThingTextView.
     */
    ThingTextView getSwitchOffView();

    /**
     * Return a ThingTextView instance for this card, used for small text "Room".
     *
     * @return a ThingTextView.
     */
    ThingTextView getRoomNameView();

    /**
     * Return the component name of this card.
     *
     * @return a String instance.
     */
    String getComponentName();
}
