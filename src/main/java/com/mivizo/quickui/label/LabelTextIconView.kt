/*
 * Shows a title between an optional left icon and a right icon, by default a gray right arrow with
 * no left icon. init inflates the binding and seeds those icon defaults into the UI state.
 * refreshViewOnChange copies the title, its color, both icons, their visibility and the divider
 * visibility from a LabelTextConfigure.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.mivizo.quickui.R
import com.mivizo.quickui.databinding.LayoutLabelTextIconBinding

class LabelTextIconView(context: Context, attrs: AttributeSet) : BaseLabelTextView<LayoutLabelTextIconBinding>(context, attrs) {

    override fun init() {
        super.init()
        val binding = LayoutLabelTextIconBinding.inflate(LayoutInflater.from(context), this, true)
        setBinding(binding)
        // The left icon defaults to resource 0 paired with GONE, so it stays hidden until a caller
        // sets both a resource and a visibility.
        getUiState().value?.run {
            rightIconRes = R.drawable.tools_right_arrow_gray
            rightIconVisibility = VISIBLE
            leftIconRes = 0
            leftIconVisibility = GONE
        }
    }


    override fun refreshViewOnChange(configure: LabelTextConfigure?) {
        super.refreshViewOnChange(configure)
        configure?.run {
            getBinding()?.apply {
                tvLabelTextTitle.text = text
                tvLabelTextTitle.setTextColor(ContextCompat.getColor( context, this@run.textColor))
                ivLabelTextLeftIcon.setImageResource(this@run.leftIconRes)
                ivLabelTextLeftIcon.visibility = this@run.leftIconVisibility
                ivLabelTextRightIcon.setImageResource(this@run.rightIconRes)
                ivLabelTextRightIcon.visibility = this@run.rightIconVisibility
                ivLabelTextDividerLine.visibility = this@run.dividerLineVisible
            }
        }
    }
}
