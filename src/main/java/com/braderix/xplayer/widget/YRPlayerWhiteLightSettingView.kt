package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.braderix.xplayer.databinding.YrXplayerLayoutWhiteLightSettingViewBinding

/**
 * The live players' white light button: a switch and a brightness selector of three levels.
 * Item states as the control panel items: 1 on, 2 off, 0 off and disabled.
 * The listener gets (1, 0) for a tap on the switch, (2, 0) when the selector is opened or closed and
 * (3, level) when a level 1..3 is picked.
 */
class YRPlayerWhiteLightSettingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = YrXplayerLayoutWhiteLightSettingViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var itemState = 2
    private var listener: ((onClick: Int, data: Int) -> Unit)? = null

    init {
        binding.switchBtn.setOnClickListener { listener?.invoke(1, 0) }
        binding.levelDisplayBtn.setOnClickListener {
            setSelectorVisible(binding.levelContainer.visibility != View.VISIBLE)
            listener?.invoke(2, 0)
        }
        listOf(binding.levelBtn1, binding.levelBtn2, binding.levelBtn3).forEachIndexed { index, button ->
            button.setOnClickListener {
                setSelectorVisible(false)
                listener?.invoke(3, index + 1)
            }
        }
        setSelectorVisible(false)
    }

    fun setListener(listener: (onClick: Int, data: Int) -> Unit) {
        this.listener = listener
    }

    fun updateItemState(state: Int) {
        itemState = state
        binding.switchBtn.isSelected = state == 1
        enableItemState(if (state == 0) 0 else 2)
    }

    /** 0 disables the button (and closes the selector); any other state enables it, keeping on or off. */
    fun enableItemState(state: Int) {
        val enable = state != 0
        binding.switchBtn.isEnabled = enable
        binding.levelDisplayBtn.isEnabled = enable
        alpha = if (enable) 1f else 0.5f
        if (!enable) setSelectorVisible(false)
    }

    fun checkItemIsOn(): Boolean = itemState == 1

    fun setSelectorVisible(visible: Boolean) {
        binding.levelContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Marks brightness [level] (1..3) as the chosen one. */
    fun updateSelector(level: Int) {
        binding.levelBtn1.isSelected = level == 1
        binding.levelBtn2.isSelected = level == 2
        binding.levelBtn3.isSelected = level == 3
    }
}
