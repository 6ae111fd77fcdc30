/*
 * Header bar with a left navigation button, a right search button and a text field. Taps on the
 * two buttons are reported through listener as SEARCH_HEADER_NAV_LEFT or SEARCH_HEADER_NAV_RIGHT,
 * and editor actions from the field are forwarded to editorActionListener. The remaining methods
 * set the enabled state, icon, visibility, text and colors of the inflated views, and all of them
 * use binding, which the constructor assigns.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.braderix.xplayer.databinding.YrXplayerLayoutSearchHeaderBinding

class YRSearchHeaderBar : LinearLayout {
    private lateinit var binding: YrXplayerLayoutSearchHeaderBinding

    /**
     * Receives one of the two constants from YRSearchHeaderBarKt, naming which button was tapped.
     */
    var listener: ((data: String) -> Unit)? = null
    var editorActionListener: ((v: TextView, actionId: Int, event: KeyEvent?) -> Unit)? = null

    /**
     * This is the only constructor, so the view can only be created with a Context and an
     * AttributeSet, as happens when it is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = YrXplayerLayoutSearchHeaderBinding.inflate(LayoutInflater.from(context), this, true)

        // setting left nav
        binding.b.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
            override fun onPreventFastClick(v: View?) {
                listener?.invoke(SEARCH_HEADER_NAV_LEFT)
            }
        })

        //setting right nav
        binding.d.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
            override fun onPreventFastClick(v: View?) {
                listener?.invoke(SEARCH_HEADER_NAV_RIGHT)
            }
        })

        binding.e.setOnEditorActionListener { v, actionId, event ->
            editorActionListener?.invoke(v, actionId, event)
            // Returning true marks every editor action as handled, even when editorActionListener
            // is null.
            true
        }
    }

    fun setNavLeftEnable(enable: Boolean) {
        binding.b.isEnabled = enable
        // A disabled button is drawn at half opacity.
        binding.b.alpha = if (enable) 1f else 0.5f
    }

    fun setNavLeftIcon(resId: Int?) {
        // A null id clears the image instead of keeping the previous one.
        resId?.let {
            binding.b.setImageResource(it)
        } ?: run {
            binding.b.setImageDrawable(null)
        }
    }

    fun setNavSearchEnable(enable: Boolean) {
        binding.d.isEnabled = enable
        binding.d.alpha = if (enable) 1f else 0.5f
    }

    fun setNavSearchIcon(resId: Int?) {
        resId?.let {
            binding.d.setImageResource(it)
        } ?: run {
            binding.d.setImageDrawable(null)
        }
    }

    fun setNavSearchViewBackground(drawable: Drawable) {
        binding.c.background = drawable
    }

    fun setNavText(content: String) {
        binding.e.text = content
    }

    fun getNavText(): String {
        return binding.e.text.toString()
    }

    /**
     * Takes a resolved color int, not a resource id, despite the parameter name.
     */
    fun setNavHintTextColor(@ColorInt resId: Int) {
        binding.e.setHintTextColor(resId)
    }

    fun setNavLeftVisibility(visibility: Int) {
        binding.b.visibility = visibility
    }

    fun setNavSearchVisibility(visibility: Int) {
        binding.d.visibility = visibility
    }

    fun setNavTextColor(@ColorInt resId: Int) {
        binding.e.setTextColor(resId)
    }

    fun setNavVerticalBarBackground(resId: Int) {
        // setBackgroundColor also expects a color value rather than a resource id.
        binding.f.setBackgroundColor(resId)
    }
}
