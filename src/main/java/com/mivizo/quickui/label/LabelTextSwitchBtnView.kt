/*
 * A labelled row with a switch. init inflates the binding, sets the shared uiState's switchOn to
 * false and wires the switch so user changes write back to uiState and then notify mListener.
 * refreshViewOnChange copies a configure's text, colour, switch state and divider visibility into
 * the views.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.mivizo.quickui.databinding.LayoutLabelTextSwitchBtnBinding

class LabelTextSwitchBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) :
    BaseLabelTextView<LayoutLabelTextSwitchBtnBinding>(context, attrs) {
    override fun init() {
        super.init()
        binding = LayoutLabelTextSwitchBtnBinding.inflate(LayoutInflater.from(context), this, true)
        uiState.value?.run {
            switchOn = false
        }

        binding?.run {
            sbLabelText.setOnCheckedChangeListener { _, isChecked ->
                //滑动改变时
                uiState.value?.switchOn = isChecked
                mListener?.invoke(isChecked)
            }
        }
    }

    /**
     * Receives the new checked state after uiState has been updated.
     */
    var mListener: ((Boolean) -> Unit)? = null

    override fun refreshViewOnChange(configure: LabelTextConfigure?) {
        super.refreshViewOnChange(configure)
        if(configure==null) return
        binding?.run {
            tvLabelTextTitle.text = configure.text
            // configure.textColor is a colour resource id, so it is resolved through the context
            // here.
            tvLabelTextTitle.setTextColor(ContextCompat.getColor(context, configure.textColor))
            // Toggling only on a mismatch keeps the switch in step with configure.switchOn and
            // leaves it alone when it already matches.
            if(sbLabelText.isChecked != configure.switchOn){
                sbLabelText.toggleNoCallback()
            }
            ivLabelTextDividerLine.visibility = configure.dividerLineVisible
        }

    }

}
