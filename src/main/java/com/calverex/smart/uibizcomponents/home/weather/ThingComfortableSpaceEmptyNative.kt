/*
 * Builds a fixed-height card that shows a title, a body text, an image loaded from a string URI
 * and an optional "new" badge, all taken from an inflated layout. The constructor inflates the
 * layout, looks up the child views and applies phone or tablet sizes. After that, each getter and
 * setter reads or writes a child view directly, except the icon, whose last string is kept in a
 * field.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingTextView

@SuppressLint("NewApi")
class ThingComfortableSpaceEmptyNative @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr),
    IThingComfortableSpaceEmpty {
    /**
     * Starts as this card; setView changes only what getView returns, not what is drawn.
     */
    private var view: View? = this
    private var titleView: ThingTextView? = null
    private var newTagView: SimpleDraweeView? = null
    private var contentView: ThingTextView? = null
    private var iconView: SimpleDraweeView? = null
    /**
     * getIcon returns the last value passed to setIcon from this field, not anything read back
     * from iconView.
     */
    private var icon: String? = null

    init {
        // Inflation must come before findViews, or every child lookup returns null and the setters
        // silently do nothing.
        inflate(context, R.layout.layout_comfortable_space_empty_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        findViews()
        // This applies only when layout params already exist; the height is 148dp on phones and
        // 180dp on tablets, as judged by AppUtil.isPad.
        layoutParams?.apply {
            height = if (!AppUtil.isPad())
                ThingThemeUtil.dp2px(context, 148f)
            else
                ThingThemeUtil.dp2px(context, 180f)
        }
        newTagView?.setActualImageResource(R.drawable.icon_new_tag)
        // The badge stays hidden until setNewTagVisible(true) is called.
        newTagView?.visibility = View.GONE
        titleView?.apply {
            maxWidth =
                if (!AppUtil.isPad())
                    ThingThemeUtil.dp2px(context, 90f)
                else
                    ThingThemeUtil.dp2px(context, 140f)
        }
    }

    private fun findViews() {
        titleView = findViewById(R.id.tv_title)
        newTagView = findViewById(R.id.im_new_tag)
        contentView = findViewById(R.id.tv_content)
        iconView = findViewById(R.id.im_image)
    }

    override fun getComponentName(): String {
        return "weatherEmpty"
    }

    override fun getView(): View? {
        return view
    }

    override fun setView(view: View?) {
        this.view = view
    }

    override fun getTitle(): CharSequence? {
        return titleView?.text
    }

    override fun setTitle(value: CharSequence?) {
        titleView?.text = value
    }

    override fun getContent(): CharSequence? {
        return contentView?.text
    }

    override fun setContent(value: CharSequence?) {
        contentView?.text = value
    }

    override fun getIcon(): String? {
        return icon
    }

    override fun setIcon(value: String?) {
        this.icon = value
        iconView?.setImageURI(value)
    }

    override fun setNewTagVisible(show: Boolean) {
        newTagView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
