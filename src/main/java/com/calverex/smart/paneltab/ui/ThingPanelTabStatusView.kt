/*
 * Shows one of three lazily inflated layouts (loading, exception or empty) as the only child of
 * this frame. Each show method checks whether its layout is already child 0. If it is not, the
 * method removes all children and adds that layout. The view starts in the loading state. Hide
 * methods only set a layout to GONE and leave it attached.
 */
package com.calverex.smart.paneltab.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.panelcaller.R
import com.calverex.smart.paneltab.api.IThingPanelTabStatusView
import com.calverex.smart.paneltab.utils.panelI
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.NightModeUtil

/**
 * @see IThingPanelTabStatusView
 *
 * loading、exception、empty的显示逻辑
 */
class ThingPanelTabStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), IThingPanelTabStatusView {


    /**
     * Inflated on first use and not attached to this view, so the show methods decide when to add
     * it; the same instance is reused on every later switch.
     */
    private val loadingView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.paneltab_loading_ui, this, false)
    }
    private val exceptionView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.paneltab_exception_ui, this, false)
    }
    private val emptyView by lazy {
        LayoutInflater.from(context)
            .inflate(R.layout.paneltab_empty_ui, this, false)
    }

    /**
     * Puts loadingView in place and starts its animation as soon as the view is constructed.
     */
    init {
        showLoading()
    }

    // ui mode 1: dark, 3: follow system
    private val isAppCurrentDark: Boolean
        get() = ThingTheme.getAppUiMode().let {
            // Any other mode value, such as 2, counts as light.
            when (it) {
                1 -> {
                    true
                }
                3 -> {
                    NightModeUtil.isSystemNightYesMode()
                }
                else -> false
            }
        }

    override fun hideEmptyDrawable() {
        emptyView.visibility = View.GONE
    }

    override fun hideException() {
        panelI(TAG, "hideException")
        exceptionView.visibility = View.GONE
    }

    override fun hideLoading() {
        panelI(TAG, "hideLoading")
        // Stops the animation that showLoading started before hiding the layout.
        loadingView.findViewById<View>(R.id.paneltab_animation_view)!!.clearAnimation()
        loadingView.visibility = View.GONE
    }

    override fun showEmptyDrawable(drawable: Drawable) {
        // Only a switch from another layout rebuilds the children; repeated calls just swap the
        // image.
        if (emptyView != getChildAt(0)) {
            this.removeAllViews()
            addView(emptyView)
        }
        emptyView.also { view ->
            view.findViewById<ImageView>(R.id.paneltab_empty_iv)!!.setImageDrawable(drawable)
            view.visibility = View.VISIBLE
            // The container itself may have been hidden, so it is made visible too.
            this@ThingPanelTabStatusView.visibility = View.VISIBLE
        }
    }

    override fun showException(
        errorCode: String,
        errorMsg: String,
        retryCallback: () -> Boolean
    ) {
        panelI(TAG, "showException")
        if (exceptionView != getChildAt(0)) {
            this.removeAllViews()
            addView(exceptionView)
        }
        exceptionView.also { exceptionView ->
            exceptionView
                .findViewById<TextView>(R.id.paneltab_exception_content)!!.text =
                errorMsg + errorCode
            // Each call replaces the click listener, so only the latest retryCallback runs.
            exceptionView
                .findViewById<TextView>(R.id.paneltab_exception_button)!!
                .setOnClickListener {
                    // If the callback returns false, the view goes back to loading; if it returns
                    // true, the exception layout stays.
                    if (!retryCallback()) {
                        showLoading()
                    }
                }
            exceptionView.visibility = View.VISIBLE
        }
    }

    override fun showLoading() {
        panelI(TAG, "showLoading")
        val scanAnimView = loadingView.findViewById<View>(R.id.paneltab_animation_view)!!
        // The light or dark background is chosen only when loadingView is re-added, so a theme
        // change while it stays child 0 is not applied.
        if (loadingView != getChildAt(0)) {
            panelI(TAG, "remove and showLoading...")
            this.removeAllViews()
            scanAnimView
                .setBackgroundResource(
                    if (isAppCurrentDark) {
                        R.drawable.paneltab_blur_dark
                    } else {
                        R.drawable.paneltab_blur_light
                    }
                )
            // -1 is MATCH_PARENT, so loading fills this view in both dimensions.
            addView(loadingView, LayoutParams(-1, -1))
        }
        // Clearing first restarts the animation on repeated calls.
        scanAnimView.clearAnimation()
        scanAnimView.startAnimation(
            AnimationUtils.loadAnimation(context, R.anim.paneltab_translate_xy)
        )
        loadingView.visibility = View.VISIBLE
        this.visibility = View.VISIBLE
    }

    companion object {

        private const val TAG = "ThingPanelTabStatusView"
    }
}
