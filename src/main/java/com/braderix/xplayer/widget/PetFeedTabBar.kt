/*
 * A two-tab bar whose left view (feeding) and right view (history) are inflated into this layout.
 * A tap reports TAB_BAR_LEFT or TAB_BAR_RIGHT through listener. The highlight changes only when
 * the caller then calls switchTabBarLabel.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dylanc.longan.getCompatColor
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPetFeedTabBarBinding

/**
 * These are the ids passed to listener, and callers match on them, so changing a value changes
 * what they match.
 */
const val TAB_BAR_LEFT = "tab_bar_left"
const val TAB_BAR_RIGHT = "tab_bar_right"

class PetFeedTabBar constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    private lateinit var binding: XpLayoutPetFeedTabBarBinding

    /**
     * This is null until set, so taps before then are dropped; it is read at tap time and can be
     * replaced at any point.
     */
    var listener: ((Id: String) -> Unit)? = null

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Passing this with true attaches the inflated views as children; binding must be assigned
        // here before any other method uses it.
        binding = XpLayoutPetFeedTabBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.feeding.setOnClickListener { listener?.invoke(TAB_BAR_LEFT) }
        binding.history.setOnClickListener { listener?.invoke(TAB_BAR_RIGHT) }
    }

    /**
     * true gives the left view the label drawable and theme color and the right view a solid
     * secondary background; false mirrors this.
     */
    fun switchTabBarLabel(isLeft: Boolean) {
        if (isLeft) {
            binding.feeding.setBackgroundResource(R.drawable.xp_bg_pet_feed_switch_label)
            binding.feeding.setTextColor(getCompatColor(R.color.theme_color))
            binding.history.setBackgroundColor(getCompatColor(R.color.xp_theme_secondary_background_color))
            binding.history.setTextColor(getCompatColor(R.color.xp_theme_title_text_color))
        } else {
            binding.feeding.setBackgroundColor(getCompatColor(R.color.xp_theme_secondary_background_color))
            binding.feeding.setTextColor(getCompatColor(R.color.xp_theme_title_text_color))
            binding.history.setBackgroundResource(R.drawable.xp_bg_pet_feed_switch_label)
            binding.history.setTextColor(getCompatColor(R.color.theme_color))
        }
    }
}
