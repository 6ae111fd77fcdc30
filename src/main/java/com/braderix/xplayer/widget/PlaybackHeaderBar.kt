/*
 * Header bar for a playback screen with left and right icon buttons, a tappable title text and two
 * source labels, cloud and SD. Each tap passes through a PreventFastOnClickListener and reaches
 * listener as nav_left, nav_right, nav_text, nav_cloud or nav_sd. The setters only change views.
 * Tapping does not change enabled state, icons or which label is selected; the caller does that by
 * calling the matching setter, such as switchNavPlaybackLabel, after listener reports the tap.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import com.mivizo.base.utils.CompatUtil
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlaybackHeaderBarBinding

class PlaybackHeaderBar constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var binding: XpLayoutPlaybackHeaderBarBinding
    /**
     * Flips on each tap of the title text that gets through, before listener runs, so the handler
     * sees the new value; it starts false and nothing here resets it.
     */
    var textClicked = false
    /**
     * When this is null, taps are dropped; it is read on each tap, so it can be swapped after
     * construction.
     */
    var listener: ((id: String) -> Unit)? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding = XpLayoutPlaybackHeaderBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.xpPlaybackHeaderBarNavLeft.setOnClickListener(object : PreventFastOnClickListener(
            true,
            500
        ) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke("nav_left")
            }
        })
        // The right button's listener gets 1000 here, while every other button's gets 500.
        binding.xpPlaybackHeaderBarNavRight.setOnClickListener(object : PreventFastOnClickListener(
            true,
            1000
        ) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke("nav_right")
            }
        })

        binding.xpPlaybackHeaderBarNavText.setOnClickListener(object : PreventFastOnClickListener(
            true,
            500
        ) {
            override fun onPreventFastClick(view: View?) {
                textClicked = !textClicked
                listener?.invoke("nav_text")
            }
        })

        binding.xpPlaybackHeaderBarNavCloud.setOnClickListener(object : PreventFastOnClickListener(
            true,
            500
        ) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke("nav_cloud")
            }
        })

        binding.xpPlaybackHeaderBarNavSd.setOnClickListener(object : PreventFastOnClickListener(
            true,
            500
        ) {
            override fun onPreventFastClick(view: View?) {
                listener?.invoke("nav_sd")
            }
        })
    }

    /**
     * Disabling also sets alpha to 0.5 so the state is visible; setNavRightEnable and
     * setNavTextEnable follow the same pattern.
     */
    fun setNavLeftEnable(enable: Boolean) {
        binding.xpPlaybackHeaderBarNavLeft.isEnabled = enable
        binding.xpPlaybackHeaderBarNavLeft.alpha = if (enable) 1.0f else 0.5f
    }

    /**
     * A null resId clears the image; the elvis branch runs only then, because the let block yields
     * Unit. A null colorId leaves any earlier filter in place. A given colorId goes straight to
     * setColorFilter, so it must be a resolved color value, not a resource id.
     */
    fun setNavLeftIcon(resId: Int?, colorId: Int? = null) {
        resId?.let {
            binding.xpPlaybackHeaderBarNavLeft.setImageResource(it)
        } ?: let {
            binding.xpPlaybackHeaderBarNavLeft.setImageDrawable(null)
        }

        colorId?.let {
            binding.xpPlaybackHeaderBarNavLeft.setColorFilter(colorId)
        }
    }

    fun setNavLeftVisibility(visibility: Int) {
        binding.xpPlaybackHeaderBarNavLeft.visibility = visibility
    }

    /**
     * The cloud and SD labels are always shown or hidden together.
     */
    fun setNavPlaybackLabelVisibility(visibility: Int) {
        binding.xpPlaybackHeaderBarNavCloud.visibility = visibility
        binding.xpPlaybackHeaderBarNavSd.visibility = visibility
    }

    fun setNavRightEnable(enable: Boolean) {
        binding.xpPlaybackHeaderBarNavRight.isEnabled = enable
        binding.xpPlaybackHeaderBarNavRight.alpha = if (enable) 1.0f else 0.5f
    }

    fun setNavRightIcon(resId: Int?) {
        resId?.let {
            binding.xpPlaybackHeaderBarNavRight.setImageResource(it)
        } ?: let {
            binding.xpPlaybackHeaderBarNavRight.setImageDrawable(null)
        }
    }

    fun setNavRightVisibility(visibility: Int) {
        binding.xpPlaybackHeaderBarNavRight.visibility = visibility
    }

    fun setNavText(text: String) {
        binding.xpPlaybackHeaderBarNavText.text = text
    }

    /**
     * Takes a resolved color value, as the annotation requires, not a color resource id.
     */
    fun setNavTextColor(@ColorInt resId: Int) {
        binding.xpPlaybackHeaderBarNavText.setTextColor(resId)
    }

    fun setNavTextEnable(enable: Boolean) {
        binding.xpPlaybackHeaderBarNavText.isEnabled = enable
        binding.xpPlaybackHeaderBarNavText.alpha = if (enable) 1.0f else 0.5f
    }

    /**
     * Places the icon at the end side, so it follows layout direction; any start, top or bottom
     * drawables are cleared. Resource 0 clears the icon.
     */
    fun setNavTextIcon(resId: Int) {
        binding.xpPlaybackHeaderBarNavText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
    }

    fun setNavTextVisibility(visibility: Int) {
        binding.xpPlaybackHeaderBarNavText.visibility = visibility
    }

    /**
     * true gives the cloud label the selection drawable and theme color and removes the SD label's
     * background; false mirrors this. Tapping a label does not call this.
     */
    fun switchNavPlaybackLabel(isCloud: Boolean) {
        if (isCloud) {
            binding.xpPlaybackHeaderBarNavCloud.setBackgroundResource(R.drawable.xp_bg_playback_switch_label)
            binding.xpPlaybackHeaderBarNavCloud.setTextColor(getCompatColor(R.color.theme_color))
            binding.xpPlaybackHeaderBarNavSd.background = null
            binding.xpPlaybackHeaderBarNavSd.setTextColor(getCompatColor(R.color.xp_theme_title_text_color))
        } else {
            binding.xpPlaybackHeaderBarNavCloud.background = null
            binding.xpPlaybackHeaderBarNavCloud.setTextColor(getCompatColor(R.color.xp_theme_title_text_color))
            binding.xpPlaybackHeaderBarNavSd.setBackgroundResource(R.drawable.xp_bg_playback_switch_label)
            binding.xpPlaybackHeaderBarNavSd.setTextColor(getCompatColor(R.color.theme_color))
        }
    }
}
