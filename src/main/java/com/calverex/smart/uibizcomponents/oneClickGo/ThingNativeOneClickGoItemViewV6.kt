/*
 * Inflates a one-click scene card into this container, finds its icon, title, status text, right
 * icon and checkbox children, and then lets callers fill the card through the
 * IOneClickGoItemViewV6 setters. setItemType switches between list mode, which shows the right
 * icon, and manage mode, which shows the checkbox, by comparing against integer resources. The
 * setActionNum variants show or hide a warning status line and change how many lines the title may
 * use. setRightTopIconOnClickListener also widens the right icon's tap area through a
 * TouchDelegate installed on its parent.
 */
package com.calverex.smart.uibizcomponents.oneClickGo

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemViewV6
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.calverex.smart.uispecs.component.CheckBoxWithAnim
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

/**
 * A card view for a one-click scene item, used in the scene list and in scene management.
 */
class ThingNativeOneClickGoItemViewV6 : NativeCmpBaseContainer, IOneClickGoItemViewV6 {

    var sdvIcon: ThingSimpleDraweeView? = null

    var mIvRightIcon: ThingSimpleDraweeView? = null

    var mCbLinkage: CheckBoxWithAnim? = null

    var tvTitle: ThingTextView? = null

    var tvExceptionStatus: ThingTextView? = null

    /**
     * Starts as the list-mode value, so getItemType reports list mode before setItemType is
     * called. The constructor never calls setItemType, so child visibility stays as the layout
     * declares until then.
     */
    private var itemType = resources.getInteger(R.integer.ui_biz_scene_list)

    private val v6RootView: View

    private var mFeature: OneClickGoItemViewFeatureBean? = null

    var mContext: Context? = null

    override fun getComponentName(): String {
        return "sceneOneClick"
    }

    /**
     * While mFeature is null this builds a fresh default bean on every call (min width 166, pad
     * min width 231, empty margins) without storing it.
     */
    override fun getFeature(): OneClickGoItemViewFeatureBean {
        var feature = mFeature
        if (feature == null) {
            feature = OneClickGoItemViewFeatureBean()
            feature.iconfontStyle = "default_iconfont"
            feature.minWidth = 166
            feature.padMinWidth = 231
            feature.marginLeft = ""
            feature.marginTop = ""
            feature.marginRight = ""
            feature.marginBottom = ""
        }
        return feature
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        mContext = context
        // Reads the getFeature default and caches it, so later getFeature calls return this same
        // instance instead of a new bean each time.
        mFeature = feature
        v6RootView = LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_one_click_go_v6, this, true)

        sdvIcon = v6RootView.findViewById(R.id.img_sdv_icon)
        mIvRightIcon = v6RootView.findViewById(R.id.iv_right_icon)
        mCbLinkage = v6RootView.findViewById(R.id.cb_linkage)
        tvTitle = v6RootView.findViewById(R.id.tv_title)
        tvExceptionStatus = v6RootView.findViewById(R.id.tv_exception_status)
        mIvRightIcon?.contentDescription = v6RootView.resources.getString(R.string.vo_menu_more)
        applyContainer()
    }

    private fun applyContainer() {
        setCornerRadius(DimenType.C3_1)
        setCardElevation(0f)
    }

    private fun isDarkMode(): Boolean {
        return when (ThingTheme.appUiMode) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }
    }

    private fun setAlphaFeature() {
        if (feature.iconColorStyle != 1) {
            background.alpha = 178
        }
    }

    override fun getItemType(): Int {
        return itemType
    }

    override fun obtainSdvIcon(): ThingSimpleDraweeView? {
        return sdvIcon
    }

    /**
     * Null or empty text hides the status line, clears its icon and lets the title use two lines.
     * Otherwise the text is shown after a warning icon spaced 4dp, and the title is held to one
     * line.
     */
    override fun setActionNum(actionNum: String?) {
        val tv = tvExceptionStatus ?: return

        if (actionNum.isNullOrEmpty()) {
            tvTitle?.maxLines = 2
            tv.visibility = View.GONE
            tv.compoundDrawablePadding = 0
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv, null, null, null, null)
        } else {
            tvTitle?.maxLines = 1
            tv.visibility = View.VISIBLE
            tv.text = actionNum
            tv.compoundDrawablePadding =
                    context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_4)
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv, ContextCompat.getDrawable(context, R.drawable.thing_ui_biz_scene_exception_warning), null, null, null)
        }
    }

    /**
     * The resource variant always shows the status line; unlike the string variant it has no path
     * that hides it.
     */
    override fun setActionNum(actionNumRes: Int) {
        val tv = tvExceptionStatus ?: return

        tvTitle?.maxLines = 1
        tv.visibility = View.VISIBLE
        tv.text = context.getString(actionNumRes)
        tv.compoundDrawablePadding =
                context.resources.getDimensionPixelSize(com.calverex.dimencompat.R.dimen.thing_dp_4)
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(tv, ContextCompat.getDrawable(context, R.drawable.thing_ui_biz_scene_exception_warning), null, null, null)
    }

    override fun setCardBackground(bgColor: Int) {
        // Looked up on every call rather than cached; the color goes on the inner content view,
        // not on the card container that applyContainer rounds.
        val rootView: View = v6RootView.findViewById(R.id.root_content)
        rootView.setBackgroundColor(bgColor)
    }

    /**
     * Turning off clickable means the box only shows the state set here and does not take taps
     * itself.
     */
    override fun setCbLinkageStatus(checked: Boolean) {
        mCbLinkage?.apply {
            setChecked(checked)
            setClickable(false)
        }
    }

    /**
     * The value is stored even when it matches neither resource, and in that case child visibility
     * is left as it was.
     */
    override fun setItemType(value: Int) {
        itemType = value
        if (itemType == resources.getInteger(R.integer.ui_biz_scene_list)) {
            L.d(componentName, "itemType: ui_biz_scene_list")
            mIvRightIcon?.visibility = View.VISIBLE
            mCbLinkage?.visibility = View.GONE
        } else if (itemType == resources.getInteger(R.integer.ui_biz_scene_manage)) {
            L.d(componentName, "itemType: ui_biz_scene_manage")
            mIvRightIcon?.visibility = View.GONE
            mCbLinkage?.visibility = View.VISIBLE
        }
    }

    /**
     * Shapes the right icon as a circle on a bgColor backdrop, with the detail drawable centered
     * inside it and foregroundColor passed along with it.
     */
    override fun setRightIcon(bgColor: Int, foregroundColor: Int) {
        val icon = mIvRightIcon ?: return
        icon.setCircle()
        val hierarchyBuilder = icon.hierarchy
        hierarchyBuilder.setBackgroundImage(ColorDrawable(bgColor))
        icon.scaleType = ScalingUtils.ScaleType.CENTER_INSIDE
        icon.setActualImageResource(R.drawable.thing_ui_biz_scene_detail, foregroundColor)
    }

    override fun setRightTopIconOnClickListener(onClickListener: View.OnClickListener?) {
        mIvRightIcon?.setOnClickListener(onClickListener)
        // The extra 12dp is converted to pixels using the context stored in the constructor.
        mContext?.let { expandClickArea(mIvRightIcon as View, dpToPx(it, 12)) }
    }

    override fun setSdvIcon(bgColor: Int, imageUrl: String?) {
        val icon = sdvIcon ?: return
        // A null URL returns before the background is recolored, so the previous image and color
        // stay.
        if (imageUrl == null) return
        // mutate keeps the color change from reaching other views that share the same drawable
        // state.
        val background = icon.background?.mutate()
        if (background is GradientDrawable) {
            background.setColor(bgColor)
        }
        icon.setImageURI(imageUrl)
    }

    override fun setTitle(titleContent: String?) {
        tvTitle?.text = titleContent
    }

    override fun obtainRightTopIconTv(): ThingTextView? {
        return null
    }

    /**
     * 将目标 view 的点击范围向四周扩大，由父 view 的 TouchDelegate 分发触摸事件
     * @param view 需要扩大点击范围的目标 view
     * @param extraPadding 向四周扩大的距离（px）
     */
    private fun expandClickArea(view: View, extraPadding: Int) {
        val parentView = view.parent as View
        // Posting defers reading the hit rect until a later pass of the main thread's queue, after
        // the icon has normally been laid out and has real bounds.
        parentView.post {
            val hitRect = Rect()
            view.getHitRect(hitRect)

            // Example: a hit rect from (10,10) to (34,34) with 36px of padding (12dp at density 3)
            // becomes (-26,-26) to (70,70).
            hitRect.top -= extraPadding
            hitRect.bottom += extraPadding
            hitRect.left -= extraPadding
            hitRect.right += extraPadding

            val touchDelegate = TouchDelegate(hitRect, view)
            // A view holds only one TouchDelegate, so this replaces any delegate the parent had
            // before, including one from an earlier call.
            parentView.touchDelegate = touchDelegate
        }
    }

    private fun dpToPx(context: Context, dp: Int): Int {
        val metrics = context.resources.displayMetrics
        // The result is rounded to the nearest pixel, so 12dp at density 2.75 gives 33px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics))
    }

}
