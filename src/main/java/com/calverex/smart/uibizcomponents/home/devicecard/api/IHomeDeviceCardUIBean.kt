/*
 * Declares the mutable state behind a home device card's sub-views: visibility values, texts, icon
 * font keys, image resources or URIs, typefaces, colors, click listeners and the function list
 * data. The grid bean in this document implements it by writing each value it overrides straight
 * to the matching view from an IDeviceCardDescriber. Assigning a property is therefore how callers
 * change what the card shows. featureBean is the only read-only member and is declared nullable.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.api

import android.graphics.Typeface
import android.view.View
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener

/**
 * [IHomeDeviceCardUIBean] holds the state of the card's sub-views. With setting data with
 * card, specific sub-view maybe changed.
 */
interface IHomeDeviceCardUIBean {

    /**
     * The Int visibility properties take View constants, as the grid bean shows by assigning
     * View.GONE and passing the value to View.visibility.
     */
    var devFunctionRecyclerViewVisible: Int

    var devFunctionTextViewVisible: Int

    var devFunctionTextViewText: CharSequence?

    var devFunctionTextViewIconFontKey: String

    var devFunctionTextViewClickListener: View.OnClickListener?

    var deviceFunctionItemClickListener: OnDeviceFunctionClickListener?

    var functionArrowViewIconFontKey: String

    var functionArrowViewVisible: Int

    var functionArrowViewClickListener: View.OnClickListener?

    var functionArrowViewClickCallback: View.OnClickListener?

    var switchViewClickCallback: View.OnClickListener?

    var deviceNameViewText: CharSequence?

    var deviceNameClickListener: View.OnClickListener?

    var statusViewText: CharSequence?

    var statusViewVisible: Int

    /**
     * The room view, like every view obtained from a describer, may be missing for some card
     * styles, so a value can be kept without anything being drawn.
     */
    var roomViewVisible: Int

    var roomViewText: CharSequence?

    var groupIconViewVisible: Int

    var groupIconViewIconFontKey: String

    var groupIconClickListener: View.OnClickListener?

    var switchLeftViewBackgroundRes: Int

    var switchLeftViewIconFontKey: String

    var switchLeftViewClickListener: View.OnClickListener?

    var switchViewVisible: Int

    /**
     * Icon font key strings are drawn with setIconfont and the feature bean's iconfontStyle, as
     * the grid bean does for its hide-tag divider.
     */
    var switchViewIconFontKey: String

    var switchViewClickListener: View.OnClickListener?

    var switchRightViewBackgroundRes: Int

    var switchRightViewIconFontKey: String

    var switchRightViewClickListener: View.OnClickListener?

    var switchCompatVisibility: Int

    var switchCompatResource: Int

    var switchCompatClickListener: View.OnClickListener?

    var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>?

    var deviceFunctionItemTypeface: Typeface?

    var statusViewTypeface: Typeface?

    var statusViewTextColor: Int

    var switchViewTextColor: Int

    var divideViewVisible: Int

    var divideViewIconFontKey: String

    /**
     * In the grid bean, setting this to VISIBLE also reapplies the default divider key.
     */
    var hideTagDivideViewVisible: Int

    var hideTagDivideViewIconFontKey: String

    var deviceImageViewIconRes: Int

    var deviceImageViewIconUri: String?

    var deviceImageViewPlaceHolder: Int

    /**
     * In the grid bean, 0 is recorded but never pushed to the view, so the view keeps its previous
     * image.
     */
    var devHideTagImgResource: Int

    /**
     * The grid bean starts this at View.GONE, and its initial() sets it to GONE again.
     */
    var devHideTagVisibility: Int


    /**
     * 推荐场景
     */

    var recommendViewClickListener: View.OnClickListener?

    var recommendTypeLogoUrl: String?

    var recommendTypeLogoResId: Int?

    var recommendTypeText: String?

    var recommendTypeBgColor: Int?

    var recommendSceneViewVisible: Int

    var recommendSceneViewText: String?

    /**
     * 离线提示
     */

    var offlineViewVisible: Int

    var offlineViewIconFontKey: String

    var offlineViewTextColor: Int

    /**
     * Implementations read iconfontStyle from this bean when they draw icon font glyphs.
     */
    val featureBean: HomeDeviceCardFeatureBean?

}
