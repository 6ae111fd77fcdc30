/*
 * Shows a title and an info text with optional icons on either side, both hidden by default. init
 * inflates the binding and seeds the icon defaults into the UI state. refreshViewOnChange copies
 * the title, the info text, their colors, both icons and the divider visibility from a
 * LabelTextConfigure.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.mivizo.quickui.R
import com.mivizo.quickui.databinding.LayoutLabelTextInfoIconBinding

class LabelTextInfoIconView(context: Context, attrs: AttributeSet) : BaseLabelTextView<LayoutLabelTextInfoIconBinding>(context, attrs) {

    override fun init() {
        super.init()
        val binding = LayoutLabelTextInfoIconBinding.inflate(LayoutInflater.from(context), this, true)
        setBinding(binding)
        // The right icon already holds the gray arrow while GONE, so setting rightIconVisibility
        // to VISIBLE alone is enough to show it.
        getUiState().value?.run {
            leftIconRes = 0
            leftIconVisibility = GONE
            rightIconRes = R.drawable.tools_right_arrow_gray
            rightIconVisibility = GONE
        }
    }


    override fun refreshViewOnChange(configure: LabelTextConfigure?) {
        super.refreshViewOnChange(configure)
        configure?.run {
            getBinding()?.apply {
                tvLabelTextTitle.text = text
                // subText and subTextColor feed the info line; the color is a resource id resolved
                // through ContextCompat.getColor.
                tvLabelTextInfo.text = this@run.subText
                tvLabelTextTitle.setTextColor(ContextCompat.getColor( context, this@run.textColor))
                tvLabelTextInfo.setTextColor(ContextCompat.getColor( context, this@run.subTextColor))
                ivLabelTextLeftIcon.setImageResource(this@run.leftIconRes)
                ivLabelTextLeftIcon.visibility = this@run.leftIconVisibility
                ivLabelTextRightIcon.setImageResource(this@run.rightIconRes)
                ivLabelTextRightIcon.visibility = this@run.rightIconVisibility
                ivLabelTextDividerLine.visibility = this@run.dividerLineVisible
            }
        }
    }
}
