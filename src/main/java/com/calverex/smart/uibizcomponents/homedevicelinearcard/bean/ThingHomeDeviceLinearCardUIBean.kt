/*
 * Binds a linear device card's views to property values. Each overridden setter stores its value
 * and then pushes it onto the matching view held by the card describer, and skips the view when
 * the describer has none. initial must run first: it inflates the recommendation item, caches its
 * two text views, attaches it to the recommend container, and installs the grid layout and
 * HomeDeviceFuncAdapter that later setters cast to and call. The status, room and hide-tag
 * visibility setters all re-check one shared helper view. The function label is rebuilt from both
 * its text and its icon-font key whenever either one changes.
 */
package com.calverex.smart.uibizcomponents.homedevicelinearcard.bean

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.FrescoUtils
import com.calverex.smart.uibizcomponents.api.R
import com.calverex.smart.uibizcomponents.home.devicecard.bean.ThingHomeGridDeviceCardUIBean
import com.calverex.smart.uibizcomponents.homedevicefunction.adapter.HomeDeviceFuncAdapter
import com.calverex.smart.uibizcomponents.homedevicefunction.bean.HomeDeviceFunctionDataBean
import com.calverex.smart.uibizcomponents.homedevicefunction.listener.OnDeviceFunctionClickListener
import com.calverex.smart.uibizcomponents.homedevicelinearcard.ILargeDeviceCardDescriber
import com.calverex.smart.uibizcomponents.homedevicelinearcard.feature.HomeDeviceLinearCardFeatureBean
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingTextView
import com.calverex.dimencompat.R as DimenR

/**
 * Extends the grid card bean and uses its inherited featureBean, isDarkMode and switch, group,
 * divide and offline properties, adding the function area, recommendation banner and status helper
 * handling.
 */
class ThingHomeDeviceLinearCardUIBean(
    cardDescriber: ILargeDeviceCardDescriber
) : ThingHomeGridDeviceCardUIBean(cardDescriber) {

    /**
     * Kept as a private field so setters and initial can reach the describer's views; the
     * superclass receives the same instance.
     */
    private val cardDescriber = cardDescriber
    /**
     * Both stay null until initial inflates the recommendation layout, so recommendation setters
     * called earlier only store their value.
     */
    private var recommendTypeView: ThingTextView? = null
    private var recommendTextView: ThingTextView? = null


    /**
     * These three are plain stored values with no view binding here.
     */
    override var functionArrowViewClickListener: View.OnClickListener? = null
    override var functionArrowViewVisible: Int = View.GONE
    override var functionArrowViewIconFontKey: String = ""

    override var devFunctionTextViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            // A null value clears the listener through setOnClickListener(null).
            cardDescriber.devFuncTextView?.setOnClickListener(value)
        }

    override var devFunctionTextViewIconFontKey: String = ""
        set(value) {
            field = value
            // The label depends on both the key and the text, so either setter rebuilds the whole
            // string.
            setDevFunctionTextUI()
        }

    override var devFunctionTextViewText: CharSequence? = ""
        set(value) {
            field = value
            setDevFunctionTextUI()
        }

    override var devFunctionTextViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.devFuncTextView?.visibility = value
        }

    override var devFunctionRecyclerViewData: List<HomeDeviceFunctionDataBean>? = null
        set(value) {
            field = value
            (cardDescriber.devFuncRecyclerView?.adapter as HomeDeviceFuncAdapter?)?.run {
                // Before initial installs the adapter the nullable cast yields null, so the list
                // is only kept in the field; an adapter of another type would make the cast throw.
                updateData(value)
            }
        }

    override var devFunctionRecyclerViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.devFuncRecyclerView?.run {
                visibility = value
            }
        }

    override var deviceFunctionItemTypeface: Typeface? = null
        set(value) {
            field = value
            (cardDescriber.devFuncRecyclerView?.adapter as HomeDeviceFuncAdapter?)?.run {
                // Uses the same cast as the data setter, so the typeface reaches the adapter only
                // once initial has created it.
                setTypeface(value)
            }
        }

    override var deviceFunctionItemClickListener: OnDeviceFunctionClickListener? = null
        set(value) {
            field = value
            (cardDescriber.devFuncRecyclerView?.adapter as HomeDeviceFuncAdapter?)?.run {
                setItemClickListener(value)
            }
        }


    override var devHideTagVisibility: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.hideTagImagerView?.run {
                // The view's visibility is set before checkHelperView because that check reads the
                // views, not these fields.
                visibility = value
            }
            checkHelperView()
        }

    override var roomViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.roomNameView?.run {
                visibility = value
            }
            // As with the hide tag, the room view must be updated before the helper is
            // re-evaluated.
            checkHelperView()
        }

    override var statusViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.statusView?.run {
                visibility = value
            }
            checkHelperView()
        }

    override var recommendViewClickListener: View.OnClickListener? = null
        set(value) {
            field = value
            cardDescriber.recommendView?.setOnClickListener(value)
        }

    override var recommendSceneViewVisible: Int = View.GONE
        set(value) {
            field = value
            cardDescriber.recommendView?.run {
                // This single container holds both the type and the scene text, so hiding it hides
                // the whole banner.
                visibility = value
            }
        }


    override var recommendSceneViewText: String? = ""
        set(value) {
            field = value
            // Null or empty text hides the container, for example "" gives GONE and "Morning"
            // gives VISIBLE.
            recommendSceneViewVisible = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (cardDescriber.recommendView != null) {
                recommendTextView?.run {
                    text = value
                }
            }
        }

    override var recommendTypeLogoUrl: String? = ""
        set(value) {
            field = value
            if (cardDescriber.recommendView != null) {
                recommendTypeView?.run {
                    // Adds a 3dp gap between the start drawable and the label.
                    compoundDrawablePadding =
                        context.resources.getDimensionPixelSize(DimenR.dimen.thing_dp_3)
                    // A null URL is passed as an empty string. On success the bitmap becomes the
                    // start drawable, and on failure every compound drawable is cleared. The
                    // callback runs whenever the download finishes, so it can override a drawable
                    // set later from a resource id.
                    FrescoUtils.downloadCachedBitmap(
                        context,
                        value ?: "",
                        {
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                this,
                                BitmapDrawable(context.resources, it),
                                null,
                                null,
                                null
                            )
                        }, {
                            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                this,
                                null,
                                null,
                                null,
                                null
                            )
                        }
                    )
                }
            }
        }

    override var recommendTypeText: String? = ""
        set(value) {
            field = value
            // This setter drives the same container visibility as the scene text, so the later of
            // the two decides, for example scene "Morning" followed by type "" leaves the banner
            // hidden.
            recommendSceneViewVisible = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (cardDescriber.recommendView != null) {
                recommendTypeView?.run {
                    text = value
                }
            }
        }

    override var recommendTypeLogoResId: Int? = 0
        set(value) {
            field = value
            if (cardDescriber.recommendView != null) {
                recommendTypeView?.run {
                    compoundDrawablePadding =
                        context.resources.getDimensionPixelSize(DimenR.dimen.thing_dp_3)
                    // A resource id of 0 means no drawable, so a null or 0 value clears the start
                    // drawable.
                    TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        this,
                        value ?: 0,
                        0,
                        0,
                        0
                    )
                }
            }
        }


    override var recommendTypeBgColor : Int? = 0
    set(value) {
        field = value
        if (cardDescriber.recommendView != null) {
            recommendTypeView?.run {
                // A null colour removes the tint and leaves the background untinted.
                backgroundTintList = if (value != null) {
                    ColorStateList.valueOf(value)
                } else {
                    null
                }
            }
        }
    }
    /**
     * Each assignment goes through its setter, so these defaults reach the views at once. Setting
     * the icon key already builds the label as a space plus the glyph, because the text is still
     * empty.
     */
    override fun initial(context: Context) {
        // switchView
        switchViewVisible = View.GONE

        // devFunctionTextView
        devFunctionTextViewIconFontKey = "home_card_arrow_down_IC3_N4"
        devFunctionTextViewVisible = View.GONE

        // 分组视图的默认设置
        groupIconViewIconFontKey = "home_card_group_IC1_N6"
        groupIconViewVisible = View.GONE

        // divideView
        divideViewIconFontKey = "home_card_line_IC1_N6"
        divideViewVisible = View.GONE

        // devFunctionRecyclerView
        devFunctionRecyclerViewVisible = View.GONE

        // 离线视图的默认设置
        offlineViewIconFontKey = "home_card_bluetooth_IC5_N6"
        // The offline text colour is changed only when the feature bean supplies one.
        featureBean.bleOfflineColor?.let {
            offlineViewTextColor = ThingColorUtils.getColor(it)
        }
        offlineViewVisible = View.GONE

        // This setter also re-evaluates the helper view using whatever visibility the status and
        // room views currently have, since neither is reset here.
        devHideTagVisibility = View.GONE
        hideTagDivideViewVisible = View.GONE
        hideTagDivideViewIconFontKey = "home_card_line_IC1_N6"

        // 推荐场景视图的默认设置
        val recommendView = LayoutInflater.from(context).inflate(
            R.layout.uibiz_device_recommend_item,
            null,
            false
        )
        recommendTypeView = recommendView.findViewById(R.id.iconView)
        recommendTextView = recommendView.findViewById(R.id.titleView)

        // Without a recommend container the inflated view is never attached, and the
        // recommendation setters skip their writes because they check for that container.
        cardDescriber.recommendView?.run {
            visibility = View.GONE
            // Only the left and bottom margins get 16dp; top and right stay 0.
            val margin = context.resources.getDimensionPixelSize(DimenR.dimen.thing_dp_16)
            addView(
                recommendView, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.leftMargin = margin
                    it.bottomMargin = margin
                }
            )
        }

        // devFuncRecyclerView
        cardDescriber.devFuncRecyclerView?.run {
            // On a tablet the column count comes from padDevFuncColumn, otherwise from
            // devFuncColumn, and either defaults to 4 when null. The cast throws if featureBean is
            // not a HomeDeviceLinearCardFeatureBean.
            layoutManager = if (AppUtil.isPad()) {
                GridLayoutManager(context,
                    (featureBean as HomeDeviceLinearCardFeatureBean).padDevFuncColumn ?: 4)
            } else {
                GridLayoutManager(context,
                    (featureBean as HomeDeviceLinearCardFeatureBean).devFuncColumn ?: 4)
            }
            // The grid sits inside the card, so its own overscroll and nested scrolling are turned
            // off.
            overScrollMode = View.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false
            // From here on the data, typeface and item-click setters reach this adapter.
            adapter = HomeDeviceFuncAdapter(context)
        }

        cardDescriber.switchOnView?.run {
            gravity = Gravity.CENTER
        }
        cardDescriber.switchOffView?.run {
            gravity = Gravity.CENTER
        }
        // switchLeftView
        switchLeftViewIconFontKey = "home_card_on_IC1_N6"


        // switchRightView
        switchRightViewIconFontKey = "home_card_off_IC1_N6"

        // switchLeftView和switchRightView的背景，区分深色模式
        if (isDarkMode()) {
            switchLeftViewBackgroundRes = R.drawable.bg_item_switch_left_dark
            switchRightViewBackgroundRes = R.drawable.bg_item_switch_right_dark
        } else {
            switchLeftViewBackgroundRes = R.drawable.bg_item_switch_left
            switchRightViewBackgroundRes = R.drawable.bg_item_switch_right
        }

        cardDescriber.deviceImageView?.run {
            setCornerRadius(8f)
        }
    }

    /**
     * The helper is hidden only when all three views are GONE. A missing view compares as null,
     * not GONE, so it keeps the helper visible, and INVISIBLE also counts as showing.
     */
    private fun checkHelperView() {
        if (cardDescriber.statusView?.visibility == View.GONE
            && cardDescriber.roomNameView?.visibility == View.GONE
            && cardDescriber.hideTagImagerView?.visibility == View.GONE
        ) {
            cardDescriber.statusHelperView?.run { visibility = View.GONE }
        } else {
            cardDescriber.statusHelperView?.run { visibility = View.VISIBLE }
        }
    }


    /**
     * Builds the label as the caller's text, a space, then the icon-font glyph. A null text is
     * treated as empty.
     */
    @SuppressLint("SetTextI18n")
    private fun setDevFunctionTextUI() {
        // 文本后追加图标字体字符
        val iconFontDefaultStr = TypefaceManager.instance(MicroContext.getApplication())
                .getIconfontValue(featureBean.iconfontStyle, devFunctionTextViewIconFontKey)

        // The icon typeface is applied only when found; otherwise the text view keeps its current
        // typeface.
        val typeface = TypefaceManager.instance(MicroContext.getApplication()).getTypeface(featureBean.iconfontStyle)

        if (typeface != null) {
            cardDescriber.devFuncTextView?.typeface = typeface
        }
        // For example, the text "More" gives "More " followed by the glyph.
        cardDescriber.devFuncTextView?.text =
                "${devFunctionTextViewText ?: ""} $iconFontDefaultStr"
    }
}
