/*
 * Shows a title, a detail line and a switch, keeping the switch and the UI state's switchOn in
 * step both ways. init inflates the binding, defaults switchOn to false and forwards user changes
 * to the state and to mListener. refreshViewOnChange pushes a LabelTextConfigure back into the
 * views.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.mivizo.quickui.databinding.LayoutLabelTextDetailSwitchBtnBinding

class LabelTextDetailSwitchBtnView(context: Context, attrs: AttributeSet) : BaseLabelTextView<LayoutLabelTextDetailSwitchBtnBinding>(context, attrs) {

    var mListener: ((view: Boolean) -> Unit)? = null

    override fun init() {
        super.init()
        val binding = LayoutLabelTextDetailSwitchBtnBinding.inflate(LayoutInflater.from(context), this, true)
        setBinding(binding)
        getUiState().value?.run {
            switchOn = false
        }
        getBinding()?.run {
            // A user flip writes the new checked value straight into the state object and then
            // reports it to mListener.
            sbLabelText?.setOnCheckedChangeListener { compoundButton, b ->
                getUiState().value?.switchOn = b
                mListener?.invoke(b)
            }
        }
    }


    override fun refreshViewOnChange(configure: LabelTextConfigure?) {
        super.refreshViewOnChange(configure)
        configure?.run {
            getBinding()?.apply {
                tvLabelTextTitle.text = text
                tvLabelTextDetail.text = this@run.detailText
                tvLabelTextTitle.setTextColor(ContextCompat.getColor( context, this@run.textColor))
                tvLabelTextDetail.setTextColor(ContextCompat.getColor( context, this@run.detailTextColor))
                // The switch is toggled only when it disagrees with switchOn, so an equal state
                // leaves it untouched.
                if (sbLabelText.isChecked != switchOn) {
                    sbLabelText.toggleNoCallback()
                }
                ivLabelTextDividerLine.visibility = this@run.dividerLineVisible
            }
        }
    }
}
