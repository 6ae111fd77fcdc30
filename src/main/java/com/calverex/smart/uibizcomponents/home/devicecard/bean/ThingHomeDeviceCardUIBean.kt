/*
 * Binds a home device card's display state to the views supplied by an IDeviceCardDescriber. Each
 * overridden property keeps its value in a backing field, and its setter pushes that value onto
 * the matching view. When the describer returns null for a view, the setter does nothing to it.
 * Some setters assign other properties: making the offline, divider, hide-tag divider or arrow
 * view visible also assigns its default icon-font key. initial(context) sets a baseline for the
 * top bar, the offline marker, the hide tag and both switch halves, and picks the switch
 * backgrounds by isDarkMode(). The function-list, function-text and recommend-scene properties
 * have no custom setter and only hold values for other code to read.
 */
package com.calverex.smart.uibizcomponents.home.devicecard.bean

import android.animation.Animator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.imageviewktx.load
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.ViewUtil
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.home.devicecard.api.IDeviceCardDescriber
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCardUIBean
import com.calverex.smart.uibizcomponents.home.devicecard.feature.HomeDeviceCardFeatureBean
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.utils.ThingColorUtils

/**
 * the bean providing data to bind with view
 */
open class ThingHomeDeviceCardUIBean(private val cardDescriber: IDeviceCardDescriber) : IHomeDeviceCardUIBean {
    /**
     * The one visibility value goes to all three switch views: the single switch and both the on
     * and off halves.
     */
    override var switchViewVisible: Int = View.VISIBLE
        set(value) {
            field = value
            cardDescriber.switchView?.visibility = value
            cardDescriber.switchOnView?.visibility = value
            cardDescriber.switchOffView?.visibility = value
        }
    /**
     * Read once from the describer at construction. Its iconfontStyle is passed to every icon-font
     * setter, and its bleOfflineColor is used in initial.
     */
    override val featureBean: HomeDeviceCardFeatureBean = cardDescriber.featureBean
    override var switchViewTextColor: Int = 0
        set(@ColorInt value) {
            field = value
            cardDescriber.switchView?.setTextColor(value)
        }
    override var switchViewIconFontKey: String = ""
        set(value) {
            field = value
            // The accessibility description is reset from application resources every time a key
            // is assigned, whatever the key is.
            cardDescriber.switchView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
            cardDescriber.switchView?.contentDescription =
                MicroContext.getApplication().resources.getString(R.string.device_on_off)
        }
    override var deviceImageViewIconUri: String? = ""
        set(value) {
            field = value
            // A null or empty URI leaves the image view untouched, so the previous image stays.
            // The placeholder is read when this setter runs, so deviceImageViewPlaceHolder must be
            // set before the URI for it to apply.
            if (TextUtils.isEmpty(value).not()) {
                cardDescriber.deviceImageView?.load(value) {
                    placeHolderResId = deviceImageViewPlaceHolder
                    fallbackResId = deviceImageViewPlaceHolder
                }
            }
        }
    override var deviceImageViewIconRes: Int = 0
        set(value) {
            field = value
            // Zero means no resource and is skipped, which keeps whatever image was loaded before.
            if (value != 0) {
                cardDescriber.deviceImageView?.load(value) {
                    placeHolderResId = deviceImageViewPlaceHolder
                    fallbackResId = deviceImageViewPlaceHolder
                }
            }
        }
    /**
     * Has no setter, so changing it does not reload anything. It only affects later image loads.
     */
    override var deviceImageViewPlaceHolder: Int = 0
    override var deviceNameViewText: CharSequence? = ""
        set(value) {
            field = value
            cardDescriber.deviceNameView?.text = value
        }
    override var offlineViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.offlineView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }
    override var offlineViewTextColor: Int = 0
        set(value) {
            field = value
            cardDescriber.offlineView?.setTextColor(value)
        }
    override var offlineViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.offlineView?.visibility = value
            // Becoming visible overwrites offlineViewIconFontKey with the default key, so a custom
            // key has to be assigned after the visibility. Any value other than VISIBLE clears the
            // accessibility description.
            if (value == View.VISIBLE) {
                offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
                cardDescriber.offlineView?.contentDescription =
                    MicroContext.getApplication().resources.getString(R.string.scene_device_offline)
            } else {
                cardDescriber.offlineView?.contentDescription = null
            }
        }
    override var roomViewText: CharSequence? = ""
        set(value) {
            field = value
            cardDescriber.roomNameView?.text = value
        }
    override var roomViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.roomNameView?.visibility = value
        }
    override var statusViewVisible: Int = View.VISIBLE
        set(value) {
            field = value
            cardDescriber.statusView?.visibility = value
        }
    override var statusViewText: CharSequence? = ""
        set(value) {
            field = value
            cardDescriber.statusView?.text = value
        }
    override var statusViewTextColor: Int = 0
        set(@ColorInt value) {
            field = value
            cardDescriber.statusView?.setTextColor(value)
        }
    override var statusViewTypeface: Typeface? = null
        set(value) {
            field = value
            cardDescriber.statusView?.typeface = value
        }
    override var deviceNameClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.deviceNameView?.setOnClickListener(value)
            // Passing null to setOnClickListener does not reset the clickable flag on an Android
            // view, so the flag is cleared here by hand.
            if (value == null) {
                cardDescriber.deviceNameView?.isClickable = false
            }
        }
    override var functionArrowViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            if (value == null) {
                cardDescriber.arrowView?.setOnClickListener(null)
            } else {
                // A non-null listener is handed to ViewUtil.preventRepeatedClick instead of being
                // set directly. The !! reads the field that was assigned just above, so it is
                // non-null here.
                cardDescriber.arrowView?.let { ViewUtil.preventRepeatedClick(it, functionArrowViewClickListener!!) }
            }
        }
    override var functionArrowViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.arrowView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }
    override var functionArrowViewVisible: Int = View.VISIBLE
        set(value) {
            field = value
            val layoutParams: ViewGroup.LayoutParams?
            if (value == View.VISIBLE) {
                cardDescriber.arrowView?.visibility = View.VISIBLE
                layoutParams = cardDescriber.arrowView?.layoutParams
                layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                layoutParams = cardDescriber.arrowView?.layoutParams
                layoutParams?.width = 1
                cardDescriber.arrowView?.visibility = View.INVISIBLE
            }
            // Every time the arrow becomes visible, its icon is reset to the default key, which
            // replaces any custom key set earlier.
            if (value == View.VISIBLE) {
                functionArrowViewIconFontKey = "home_card_down_s_IC1_N6"
            }
        }
    /**
     * Only stored. No view is wired to it here.
     */
    override var functionArrowViewClickCallback: View.OnClickListener? = null
    override var groupIconViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.groupIconView?.visibility = value
        }
    override var groupIconViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.groupIconView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }
    override var groupIconClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.groupIconView?.setOnClickListener(value)
            if (value == null) {
                cardDescriber.groupIconView?.isClickable = false
            }
        }
    override var divideViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.dividerView?.visibility = value
            if (value == View.VISIBLE) {
                // As with the offline view, becoming visible reapplies the default line icon, so a
                // custom divider key must come after the visibility.
                divideViewIconFontKey = "home_card_line_IC1_N6"
            }
        }
    override var divideViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.dividerView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }
    /**
     * The left properties drive switchOnView and the right properties drive switchOffView.
     */
    override var switchLeftViewBackgroundRes: Int = 0
        set(value) {
            field = value
            cardDescriber.switchOnView?.setBackgroundResource(value)
        }
    override var switchLeftViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.switchOnView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }
    override var switchLeftViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.switchOnView?.setOnClickListener(value)
        }
    override var switchRightViewBackgroundRes: Int = 0
        set(value) {
            field = value
            cardDescriber.switchOffView?.setBackgroundResource(value)
        }
    override var switchRightViewIconFontKey: String = ""
        set(value) {
            field = value
            cardDescriber.switchOffView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }
    override var switchRightViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.switchOffView?.setOnClickListener(value)
        }
    override var switchViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.switchView?.setOnClickListener(value)
        }
    /**
     * These two listeners are only stored and are not attached to any view in this class.
     */
    override var switchViewClickCallback: View.OnClickListener? = null
    override var recommendViewClickListener: View.OnClickListener? = null
    override var switchCompatClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.switchCompatView?.setOnClickListener(value)
        }
    override var switchCompatVisibility: Int = View.GONE
        set(value) {
            field = value
            // Visibility is applied first. Only GONE then cancels an Animator kept in the view's
            // tag; INVISIBLE or VISIBLE leave a running animation alone.
            cardDescriber.switchCompatView?.let {
                it.visibility = value
                val tagObject = it.tag
                if (value == View.GONE && tagObject != null && tagObject is Animator) {
                    tagObject.cancel()
                }
            }
        }
    override var switchCompatResource: Int = 0
        set(@DrawableRes value) {
            field = value
            // A zero resource id is ignored, so the current image stays.
            if (value != 0) {
                cardDescriber.switchCompatView?.setImageResource(value)
            }
        }

    override var devHideTagImgResource: Int = 0
        set(@DrawableRes value) {
            field = value
            // Same zero check as switchCompatResource: 0 leaves the hide-tag image unchanged.
            if (value != 0) {
                cardDescriber.hideTagImagerView?.setImageResource(value)
            }
        }
    override var devHideTagVisibility: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.hideTagImagerView?.visibility = value
        }
    override var hideTagDivideViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.hideTagDividerView?.visibility = value
            // Becoming visible reapplies the line icon to the hide-tag divider.
            if (value == View.VISIBLE) {
                hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"
            }
        }
    /**
     * Unlike the other icon-font keys, this one starts with the line key instead of an empty
     * string. Because the default is stored in the field, the initial value is never applied to
     * the view until a setter call.
     */
    override var hideTagDivideViewIconFontKey: String = "home_card_line_IC1_N6"
        set(value) {
            field = value
            cardDescriber.hideTagDividerView?.let { it.setIconfont(featureBean.iconfontStyle, value) }
        }


    /**
     * The function-text and function-list properties below update no view here; they only carry
     * data.
     */
    override var devFunctionTextViewVisible: Int = View.GONE
    override var devFunctionTextViewText: CharSequence? = ""
    override var devFunctionTextViewIconFontKey: String = ""
    override var devFunctionTextViewClickListener: View.OnClickListener? = null

    override var devFunctionRecyclerViewVisible: Int = View.GONE
    override var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>? = null
    override var deviceFunctionItemClickListener: OnDeviceFunctionClickListener? = null
    override var deviceFunctionItemTypeface: Typeface? = null

    override var recommendSceneViewText: String? = ""
    override var recommendSceneViewVisible: Int = View.GONE
    override var recommendTypeLogoResId: Int? = 0
    override var recommendTypeLogoUrl: String? = ""
    override var recommendTypeText: String? = ""
    override var recommendTypeBgColor: Int? = 0
    /**
     * Any app UI mode other than the two handled below, for example 2, counts as light.
     */
    fun isDarkMode(): Boolean {
        // app ui mode: 1 is forced dark, 3 follows the system setting
        return when (ThingTheme.getAppUiMode()) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
    }
    /**
     * The order of steps matters. Each icon key is assigned before its view is set to GONE,
     * because hiding does not reassign keys, so the key stays ready for when a later setter shows
     * the view.
     */
    open fun initial(context: Context) {
        // top bar
        switchViewVisible = View.VISIBLE

        functionArrowViewIconFontKey = "home_card_down_s_IC1_N6"
        // Hiding the arrow here gives it a width of 1 and makes it INVISIBLE, as done in its
        // setter.
        functionArrowViewVisible = View.GONE

        groupIconViewIconFontKey = "home_card_group_IC1_N6"
        groupIconViewVisible = View.GONE

        divideViewIconFontKey = "home_card_line_IC1_N6"
        hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"
        divideViewVisible = View.GONE
        hideTagDivideViewVisible = View.GONE

        // dev hide tag
        devHideTagImgResource = R.drawable.icon_dev_hide_in_list

        // offline
        offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
        // If the feature bean has no BLE offline colour, offlineViewTextColor keeps its current
        // value, which is 0 on a fresh bean.
        val bleOfflineColor = featureBean.bleOfflineColor
        if (bleOfflineColor != null) {
            offlineViewTextColor = ThingColorUtils.getColor(bleOfflineColor)
        }
        // Set after the colour so that the GONE branch runs last and clears the offline
        // accessibility description.
        offlineViewVisible = View.GONE

        // switch constraintLayout
        switchLeftViewIconFontKey = "home_card_on_IC1_N6"
        switchRightViewIconFontKey = "home_card_off_IC1_N6"

        // The theme mode is checked only when initial runs. Switching between dark and light later
        // does not swap these backgrounds unless initial is called again.
        if (isDarkMode()) {
            switchLeftViewBackgroundRes = R.drawable.bg_item_switch_left_dark
            switchRightViewBackgroundRes = R.drawable.bg_item_switch_right_dark
        } else {
            switchLeftViewBackgroundRes = R.drawable.bg_item_switch_left
            switchRightViewBackgroundRes = R.drawable.bg_item_switch_right
        }

        // The tint is taken from the theme's B3 n3 colour and applied straight to the view, with
        // no backing property, so later theme changes are not reapplied here.
        cardDescriber.hideTagImagerView?.imageTintList = ColorStateList.valueOf(ThingTheme.B3().n3)
        // The corner radius is set directly on the image view on every initial call and is not
        // stored in the bean.
        cardDescriber.deviceImageView?.setCornerRadius(8f)
    }
}
