/*
 * Builds a one-click scene card: the constructor inflates a layout with an image, a top-right
 * iconfont button, a title and an action count. It then registers default theme configs for each
 * annotated subview in bindSubView and gives the card a dark rounded background in applyContainer,
 * in that order. The public setters write content into these subviews. The text and URL setters
 * ignore null or empty input, so earlier content stays in place.
 */
package com.calverex.smart.uibizcomponents.oneClickGo

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.alibaba.fastjson.JSONObject
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.calverex.smart.loader.UiConfigLoader
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.external.ReflectUtils
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtils
import com.calverex.smart.uibizcomponents.oneClickGo.api.IOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.calverex.smart.uibizcomponents.utils.BaseUiComponentExtraUtils
import com.calverex.smart.utils.ThingColorUtils
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingNativeOneClickGoItemView : NativeCmpBaseContainer, IOneClickGoItemView {
    /**
     * The field names are passed as strings to ReflectUtils.getSubComponentKey in bindSubView, so
     * renaming a field means updating that string too.
     */
    @SubComponent(key = "A")
    var sdvIcon: ThingSimpleDraweeView? = null
    @SubComponent(key = "B")
    var mTvRightTopIcon: ThingTextView? = null
    @SubComponent(key = "C")
    var tvTitle: ThingTextView? = null
    @SubComponent(key = "D")
    var tvActionNum: ThingTextView? = null

    /**
     * The initializer calls getFeature() while mFeature is still null, so the field starts as the
     * default bean built there.
     */
    private var mFeature: OneClickGoItemViewFeatureBean? = getFeature()

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // attachToRoot is true, so the returned view is this container and findViewById searches
        // its inflated children.
        val view: View = LayoutInflater.from(context).inflate(R.layout.thing_ui_biz_one_click_go, this, true)
        sdvIcon = view.findViewById<ThingSimpleDraweeView>(R.id.img_sdv_icon)
        mTvRightTopIcon = view.findViewById<ThingTextView>(R.id.tv_right_top_icon)
        tvTitle = view.findViewById<ThingTextView>(R.id.tv_title)
        tvActionNum = view.findViewById<ThingTextView>(R.id.tv_action_num)

        bindSubView()//SubComponent 的一些赋值操作
        applyContainer()//基础容器配置
    }

    private fun applyContainer() {
        //背景颜色
        setBackgroundColor(ThingColorUtils.getColor("#1A1A1A"))
        //圆角
        setCornerRadius(DimenType.C3_2)
        //边框颜色
        setBorderColor(ThingColorUtils.getColor(""))
        //边框宽度
        setBorderWidth(0f)
        updateBackground()
    }

    private fun bindSubView() {
        // Each theme id is assembled from this name, "sceneOneClick", plus a subcomponent key such
        // as "A".
        val componentName = getComponentName()
        //获取sdvIcon的样式，如果sdvIcon标识的样式不为空，则下列值使用设置的，否则使用代码配置的
        if (null == sdvIcon) {
            // If the layout lacks the id, a fresh view is created but never added to this
            // container, so setters still have a target that isn't shown.
            sdvIcon = ThingSimpleDraweeView(context)
        }
        val resizeConfig = ReflectUtils.getSubComponentKey(this, "sdvIcon")
        // Defaults are registered and the theme id applied only when the field carries a
        // SubComponent key; otherwise the view keeps its layout styling.
        if (null != resizeConfig) {
            val key = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, resizeConfig)
            //尺寸类型
            val resize = JSONObject().apply {
                put("resize", 2)
            }
            UiConfigLoader.addConfig(key, resize)
            sdvIcon!!.setThingThemeID(key)
        }

        //获取mTvRightTopIcon的样式，如果mTvRightTopIcon标识的样式不为空，则下列值使用设置的，否则使用代码配置的
        if (null == mTvRightTopIcon) {
            mTvRightTopIcon = ThingTextView(context)
        }
        val rightTopKey = ReflectUtils.getSubComponentKey(this, "mTvRightTopIcon")
        if (null != rightTopKey) {
            //默认态封装
            val key = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, rightTopKey)
            val data = JSONObject().apply {
                put("color", "#B2FFFFFF")
                put("font", "IC3")
            }
            UiConfigLoader.addConfig(key, data)
            //禁用态封装
            val keyDisable = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, "$rightTopKey-disable")
            val dataDisable = JSONObject().apply {
                put("color", "@Color(B3.N7)")
                put("font", "IC3")
                put("textAlign", 1)
            }
            UiConfigLoader.addConfig(keyDisable, dataDisable)
            mTvRightTopIcon!!.setThemeId(key)
        }

        //获取tvTitle的样式，如果tvTitle标识的样式不为空，则下列值使用设置的，否则使用代码配置的
        if (null == tvTitle) {
            tvTitle = ThingTextView(context)
        }
        val titleKey = ReflectUtils.getSubComponentKey(this, "tvTitle")
        if (null != titleKey) {
            val key = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, titleKey)
            // The title allows two lines; the action count below allows one.
            val data = JSONObject().apply {
                put("color", "#FFFFFF")
                put("font", "T6-S")
                put("textOverflow", 0)
                put("numberOfLines", 2)
            }
            UiConfigLoader.addConfig(key, data)
            tvTitle!!.setThemeId(key)
        }

        //获取tvActionNum的样式，如果tvActionNum标识的样式不为空，则下列值使用设置的，否则使用代码配置的
        if (null == tvActionNum) {
            tvActionNum = ThingTextView(context)
        }
        val actionNumKey = ReflectUtils.getSubComponentKey(this, "tvActionNum")
        if (null != actionNumKey) {
            val key = BaseUiComponentExtraUtils.getAssemableThemeId(componentName, actionNumKey)
            val data = JSONObject().apply {
                put("color", "#B2FFFFFF")
                put("font", "T3-R")
                put("textOverflow", 0)
                put("numberOfLines", 1)
            }
            UiConfigLoader.addConfig(key, data)
            tvActionNum!!.setThemeId(key)
        }

        if (null != mTvRightTopIcon) {
            // Gives the top-right icon a spoken label from resources, since it shows only an
            // iconfont glyph.
            mTvRightTopIcon!!.contentDescription = resources.getString(R.string.vo_menu_more)
        }
    }

    override fun getComponentName(): String {
        return "sceneOneClick"
    }

    override fun getFeature(): OneClickGoItemViewFeatureBean {
        // Returns the stored bean when present; otherwise it builds a new default bean on each
        // call. The margins are empty strings, and the widths are 160, or 220 for the pad variant.
        return mFeature ?: OneClickGoItemViewFeatureBean().apply {//设置默认属性
            iconfontStyle = "default_iconfont"
            minWidth = 160
            padMinWidth = 220
            marginLeft = ""
            marginTop = ""
            marginRight = ""
            marginBottom = ""
        }
    }

    override fun obtainRightTopIconTv(): ThingTextView? {
        return mTvRightTopIcon
    }

    override fun setActionNum(actionNum: String?) {
        // A null or empty string returns early and does not clear the old text.
        if (null == tvActionNum || TextUtils.isEmpty(actionNum)) return
        tvActionNum!!.text = actionNum
    }

    /**
     * The resource overload checks only for a null view; it does not check the id.
     */
    override fun setActionNum(@StringRes actionNumRes: Int) {
        tvActionNum ?: return
        tvActionNum!!.setText(actionNumRes)
    }

    override fun obtainSdvIcon(): ThingSimpleDraweeView? {
        return sdvIcon
    }

    override fun setRightTopIconOnClickListener(onClickListener: View.OnClickListener?) {
        // A null listener is ignored, so an existing listener cannot be removed through this
        // method.
        if (null != onClickListener && null != mTvRightTopIcon) {
            mTvRightTopIcon!!.setOnClickListener(onClickListener)
        }
    }

    override fun setRightTopIcon() {
        // Uses the same edit glyph as setRightTopIcon(false).
        setRightTopIcon("card_edit_IC3_N3")
    }

    override fun setTitle(titleContent: String?) {
        if (null == tvTitle || TextUtils.isEmpty(titleContent)) return
        tvTitle!!.text = titleContent
    }

    override fun setTitle(@StringRes titleContentRes: Int) {
        tvTitle ?: return
        tvTitle!!.setText(titleContentRes)
    }

    override fun setRightTopIcon(iconFontKey: String?) {
        // After construction mFeature is non-null, so this check in practice only guards a missing
        // view.
        if (null == mFeature || null == mTvRightTopIcon) return

        val iconfontStyle = mFeature!!.iconfontStyle
        // A null iconFontKey throws here, because of the non-null assertion.
        ThingIconfontTextViewUtils.setIconfont(mTvRightTopIcon!!, iconfontStyle, iconFontKey!!)
        // Centering is applied after the glyph is set, on every call.
        mTvRightTopIcon!!.gravity = Gravity.CENTER
    }

    override fun setSdvIcon(imageUrl: String?) {
        if (null == sdvIcon || TextUtils.isEmpty(imageUrl)) return
        sdvIcon!!.setImageURI(imageUrl)
    }

    override fun setSdvIcon(imageUrl: String?, @DrawableRes defaultImageDrawableRes: Int) {
        // With an empty URL, neither the placeholder nor the image changes.
        if (null == sdvIcon || TextUtils.isEmpty(imageUrl)) return

        //占位图
        if (sdvIcon!!.getHierarchy() is GenericDraweeHierarchy) {
            (sdvIcon!!.getHierarchy() as GenericDraweeHierarchy?)?.setPlaceholderImage(defaultImageDrawableRes)
        }
        sdvIcon!!.setImageURI(imageUrl)
    }

    override fun setRightTopIcon(isRecommended: Boolean) {
        // true selects the add glyph; false falls back to the same edit glyph as the no-argument
        // overload.
        if (isRecommended) {
            setRightTopIcon("smart_card_add_IC3_N1")
        } else {
            setRightTopIcon("card_edit_IC3_N3")
        }
    }
}
