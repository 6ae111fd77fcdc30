/*
 * Compound view that inflates a cancel and a confirm button into itself and reports clicks through
 * one listener lambda, passing CLICK_CANCEL or CLICK_CONFIRM. Callers restyle either button with
 * the update methods. These toggle the enabled state and dim a disabled button, and they change
 * the background or left icon only when given a nonzero resource id.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.braderix.xplayer.databinding.XpLayoutButtonBinding

class YRButtonView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private val TAG = YRButtonView::class.java.simpleName
    private lateinit var binding: XpLayoutButtonBinding
    /**
     * Can be set or replaced at any time; while it is null, button clicks do nothing. It receives
     * 1 for cancel and 2 for confirm.
     */
    var listener: ((Int) -> Unit)? = null
    init {
        // Inflating with attachToRoot true adds the layout as this view's child. It must run
        // before initView, which reads the binding's buttons.
        binding = XpLayoutButtonBinding.inflate(LayoutInflater.from(context), this, true)
        initView(context)
    }

    private fun initView(context: Context){
        binding.yrXplayerButtonCancel.setOnClickListener {
            listener?.invoke(CLICK_CANCEL)
        }
        binding.yrXplayerButtonConfirm.setOnClickListener {
            listener?.invoke(CLICK_CONFIRM)
        }
    }

    /**
     * 设置取消按钮背景
     */
    fun setCancelViewBackgroundResource(@DrawableRes resId: Int) {
        binding.yrXplayerButtonCancel.setBackgroundResource(resId)
    }

    /**
     * 更新取消按钮
     */
    fun updateCancelView(enable: Boolean = true, backgroundResource: Int = 0, imageResId: Int = 0, drawablePadding: Int = 8) {
        binding.yrXplayerButtonCancel.isEnabled = enable
        // Disabled buttons are drawn at half opacity and enabled ones at full, so enabling a
        // button again restores its look.
        binding.yrXplayerButtonCancel.alpha = if (enable) 1f else 0.5f
        // Zero keeps the current background, so only a nonzero id replaces it; the same rule
        // applies to the icon below.
        if(backgroundResource != 0) {
            binding.yrXplayerButtonCancel.setBackgroundResource(backgroundResource)
        }
        if(imageResId != 0) {
            binding.yrXplayerButtonCancel.setLeftDrawable(imageResId, drawablePadding)
        }
    }
    /**
     * 更新确定按钮
     */
    fun updateConfirmView(
        enable: Boolean = true,
        backgroundResource: Int = 0,
        text: String = "",
        imageResId: Int = 0,
        drawablePadding: Int = 8
    ) {
        binding.yrXplayerButtonConfirm.isEnabled = enable
        binding.yrXplayerButtonConfirm.alpha = if (enable) 1f else 0.5f
        // The text is assigned on every call, so leaving it out overwrites the current label with
        // the default.
        binding.yrXplayerButtonConfirm.text = text
        if(backgroundResource != 0) {
            binding.yrXplayerButtonConfirm.setBackgroundResource(backgroundResource)
        }
        if(imageResId != 0) {
            binding.yrXplayerButtonConfirm.setLeftDrawable(imageResId, drawablePadding)
        }
    }
}
