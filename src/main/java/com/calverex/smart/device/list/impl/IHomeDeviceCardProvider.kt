/*
 * Declares everything a home device card needs: its click listeners, texts, colors, icon sources,
 * typefaces, visibility values and the data for the function list. Every member receives the same
 * pair, a HomeItemUIBean and an IHomeDeviceCardUIBean. The seven listener getters also take a
 * nullable IDeviceListController. Most members that touch the switch, the function arrow or the
 * function list, and the offline view, also take a checkUpdating flag. An implementation therefore
 * derives each part of the card from the pair plus, where present, that flag and controller.
 */
package com.calverex.smart.device.list.impl

import android.graphics.Typeface
import android.view.View
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.ui.IDeviceListController
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/**
 * Members are independent queries with no stated call order, so a caller may ask for any subset of
 * parts.
 */
interface IHomeDeviceCardProvider {

    /**
     * Listener getters return nullable values, so an implementation can return null to leave the
     * view without a click handler; the controller may itself arrive as null.
     */
    fun switchOpenViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener?

    fun switchCloseViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener?

    fun switchViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener?

    fun functionArrowViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener?

    fun devFunctionTextViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): View.OnClickListener?

    fun recommendViewClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?
    ): View.OnClickListener?


    fun deviceFunctionItemClickListener(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        controller: IDeviceListController?,
        checkUpdating: Boolean
    ): OnDeviceFunctionClickListener?

    fun deviceNameViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): CharSequence?

    fun roomViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): CharSequence?

    fun statusViewTextColor(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Int

    /**
     * The status view is described by four members (text, color, typeface, visibility) that take
     * the same inputs, so an implementation should derive them from the same state to keep them
     * consistent.
     */
    fun statusViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): CharSequence?

    fun deviceImageViewIconUri(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): String?

    fun deviceImageViewPlaceHolder(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int


    /**
     * The device image has three sources here: a URI string, a placeholder Int and a resource Int;
     * nothing in this interface says which one wins.
     */
    fun deviceImageViewIconRes(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int


    /**
     * Visibility is returned as an Int, not a Boolean; this one depends on checkUpdating, while
     * the group icon's does not.
     */
    fun functionArrowViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ):Int

    /**
     * Takes no checkUpdating flag, so its answer cannot depend on it.
     */
    fun groupIconViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int


    /**
     * Like groupIconViewVisible, decided from the pair alone.
     */
    fun divideViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int

    /**
     * Should agree with the switch listeners, color and icon key, which take the same
     * checkUpdating value.
     */
    fun switchViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ):Int

    /**
     * Also gated by checkUpdating, so the offline view can change with that flag alone.
     */
    fun offlineViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ):Int

    /**
     * Unlike the switch and offline views, status visibility gets no checkUpdating flag.
     */
    fun statusViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int

    /**
     * Nullable, so null is a valid answer.
     */
    fun statusViewTypeface(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): Typeface?


    fun devFunctionRecyclerViewData(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): List<HomeDeviceFunctionDataBean>?

    fun devFunctionRecyclerViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ):Int

    /**
     * The function text view has its own visibility, separate from the function list's, though
     * both take checkUpdating.
     */
    fun devFunctionTextViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ):Int

    /**
     * Returns a non-null String, so an implementation must give some key even when the view is
     * hidden.
     */
    fun devFunctionTextViewIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): String

    /**
     * Returns String? while the other text getters return CharSequence?.
     */
    fun recommendSceneViewText(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ): String?

    fun recommendSceneViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int

    /**
     * Room visibility is separate from roomViewText, so text may be supplied for a hidden view.
     */
    fun roomViewVisible(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean
    ):Int

    /**
     * Takes checkUpdating, like the switch's visibility and listeners.
     */
    fun switchViewTextColor(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ):Int

    /**
     * Non-null, as with devFunctionTextViewIconFontKey.
     */
    fun switchViewIconFontKey(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): String


    /**
     * Typeface for the items built from devFunctionRecyclerViewData; nullable like
     * statusViewTypeface.
     */
    fun deviceFunctionItemTypeface(
        data: HomeItemUIBean,
        uiBean: IHomeDeviceCardUIBean,
        checkUpdating: Boolean
    ): Typeface?

}
