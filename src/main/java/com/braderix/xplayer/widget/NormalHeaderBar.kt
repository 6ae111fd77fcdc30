/*
 * Header bar widget that inflates a left button, a right button, a text control and a share button
 * into itself and reports taps to one listener callback as an action string. Each tap goes through
 * its own PreventFastOnClickListener instance before reaching listener, if one is set. A tap on
 * the text control also flips textClicked. The setters only change views of the inflated binding,
 * except setNavTextEnable, which changes the flag that the text click handler checks.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.mivizo.base.utils.CompatUtil
import com.braderix.xplayer.databinding.XpLayoutHeaderBarBinding

/**
 * Action strings handed to listener to say which control was tapped; the click handlers in this
 * class pass the left, right, text and share values.
 */
const val HEADER_NAV_LEFT = "nav_left"
const val HEADER_NAV_RIGHT = "nav_right"
const val HEADER_NAV_TEXT = "nav_text"
const val HEADER_NAV_SHARE = "nav_share"
const val HEADER_NAV_CLOUD = "nav_cloud"
const val HEADER_NAV_SD = "nav_sd"


class NormalHeaderBar : LinearLayout {
    /**
     * Assigned by initView from the constructor, so it is set before any setter can be called.
     */
    private lateinit var binding: XpLayoutHeaderBarBinding
    /**
     * Checked only by the text click handler; it does not change the text view's enabled state or
     * how it looks.
     */
    private var navTextEnable = true
    /**
     * Starts false and is toggled on each accepted text tap, so it is true after an odd number of
     * taps; callers may also set it directly.
     */
    var textClicked = false
    /**
     * Receives one HEADER_NAV_ constant per accepted tap; while null, taps still run their
     * handlers but nothing is reported.
     */
    var listener: ((action: String) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // With attachToParent true, the inflated views become children of this LinearLayout.
        binding = XpLayoutHeaderBarBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        binding.xpHeaderBarNavLeft.setOnClickListener(object : PreventFastOnClickListener(true, 500) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke(HEADER_NAV_LEFT)
            }
        })

        // The right button passes 1000 where the other three buttons pass 500.
        binding.xpHeaderBarNavRight.setOnClickListener(object : PreventFastOnClickListener(true, 1000) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke(HEADER_NAV_RIGHT)
            }
        })

        binding.xpHeaderBarNavText.setOnClickListener(object : PreventFastOnClickListener(true, 500) {
            override fun onPreventFastClick(view: View?) {
                if (navTextEnable) {
                    // Flipped before listener runs, so the callback already sees the new state.
                    textClicked = !textClicked
                    listener?.invoke(HEADER_NAV_TEXT)
                }
            }
        })

        binding.xpPlaybackHeaderBarNavShare.setOnClickListener(object : PreventFastOnClickListener(true, 500) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke(HEADER_NAV_SHARE)
            }
        })
    }

    fun setNavLeftEnable(enable: Boolean) {
        binding.xpHeaderBarNavLeft.isEnabled = enable
        // A disabled button is drawn at half opacity so it looks inactive.
        binding.xpHeaderBarNavLeft.alpha = if (enable) 1.0f else 0.5f
    }

    fun setNavLeftIcon(resId: Int?) {
        // Null clears the image instead of loading a resource.
        if (resId == null) {
            binding.xpHeaderBarNavLeft.setImageDrawable(null)
        } else {
            binding.xpHeaderBarNavLeft.setImageResource(resId)
        }
    }

    fun setNavLeftVisibility(visibility: Int) {
        binding.xpHeaderBarNavLeft.visibility = visibility
    }

    fun setNavRightEnable(enable: Boolean) {
        binding.xpHeaderBarNavRight.isEnabled = enable
        binding.xpHeaderBarNavRight.alpha = if (enable) 1.0f else 0.5f
    }

    fun setNavRightIcon(resId: Int?) {
        if (resId == null) {
            binding.xpHeaderBarNavRight.setImageDrawable(null)
        } else {
            binding.xpHeaderBarNavRight.setImageResource(resId)
        }
    }

    fun setNavRightVisibility(visibility: Int) {
        binding.xpHeaderBarNavRight.visibility = visibility
    }

    fun setNavShareIcon(resId: Int?) {
        if (resId == null) {
            binding.xpPlaybackHeaderBarNavShare.setImageDrawable(null)
        } else {
            binding.xpPlaybackHeaderBarNavShare.setImageResource(resId)
        }
    }

    fun setNavShareVisibility(visibility: Int) {
        binding.xpPlaybackHeaderBarNavShare.visibility = visibility
    }

    fun setNavText(text: String) {
        binding.xpHeaderBarNavText.text = text
    }

    fun setNavTextColor(@ColorInt resId: Int) {
        binding.xpHeaderBarNavText.setTextColor(resId)
    }

    fun setNavTextEnable(enable: Boolean) {
        navTextEnable = enable
    }

    fun setNavTextIcon(resId: Int) {
        // Puts the drawable on the end side (the right in left-to-right layouts) at its own size
        // and clears any start, top or bottom drawable.
        binding.xpHeaderBarNavText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            CompatUtil.getDrawable(context.applicationContext, resId),
            null
        )
    }

    fun setNavTextVisibility(visibility: Int) {
        binding.xpHeaderBarNavText.visibility = visibility
    }
}
