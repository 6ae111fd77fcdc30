/*
 * Builds the fixed-height placeholder card for the home weather area, with a welcome line, a
 * location hint, a fixed background image and a tappable menu icon. The constructor inflates the
 * layout, finds the child views, sizes the card for phone or tablet and sets the background image.
 * The accessors then read or write those child views, and callers supply the menu icon's image and
 * click listener.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingTextView

@SuppressLint("NewApi")
class ThingHomeWeatherEmptyNative @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr),
    IThingHomeWeatherEmpty {
    /**
     * This is null during construction and set to this as the last step of init, so getView
     * returns the card itself unless setView replaces it.
     */
    private var view: View? = null
    private var welcomeView: ThingTextView? = null
    private var homeLocationHintView: ThingTextView? = null
    private var backgroundView: ImageView? = null
    private var menuView: ImageView? = null

    init {
        inflate(context, R.layout.layout_home_weather_empty_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        findViews()
        // This uses the same sizing rule as the comfortable-space empty card: 148dp on phones and
        // 180dp on tablets, applied only when layout params already exist.
        layoutParams?.apply {
            height = if (!AppUtil.isPad())
                ThingThemeUtil.dp2px(context, 148f)
            else
                ThingThemeUtil.dp2px(context, 180f)
        }
        backgroundView?.setImageResource(R.drawable.thing_home_weather_empty_background)
        view = this
    }

    private fun findViews() {
        welcomeView = findViewById(R.id.tv_welcome)
        homeLocationHintView = findViewById(R.id.location_hint)
        backgroundView = findViewById(R.id.im_background)
        menuView = findViewById(R.id.im_menu)
    }

    override fun getComponentName(): String {
        return "weatherOriginEmpty"
    }

    override fun getWelcomeText(): CharSequence? {
        return welcomeView?.text
    }

    override fun setWelcomeText(value: CharSequence?) {
        welcomeView?.text = value
    }

    override fun getHomeLocationHint(): CharSequence? {
        return homeLocationHintView?.text
    }

    override fun setHomeLocationHint(value: CharSequence?) {
        homeLocationHintView?.text = value
    }

    /**
     * The listener is attached to the menu icon only, not to the whole card.
     */
    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    override fun getView(): View? {
        return view
    }

    override fun setView(view: View?) {
        this.view = view
    }
}
