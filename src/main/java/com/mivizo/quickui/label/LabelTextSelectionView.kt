/*
 * Shows a title and up to three tappable selection labels, one drawn in the on color and the
 * others in the off color. init inflates the binding, seeds the UI state with the global colors
 * and index 0, and wires each label to store its index and notify mListener. refreshViewOnChange
 * copies a LabelTextConfigure into the views.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.mivizo.quickui.databinding.LayoutLabelTextSelectionBinding

class LabelTextSelectionView(context: Context, attrs: AttributeSet) : BaseLabelTextView<LayoutLabelTextSelectionBinding>(context, attrs) {

    /**
     * Receives the 0-based index of the tapped label, 0 to 2; null means taps only change the
     * state.
     */
    var mListener: ((view: Int) -> Unit)? = null

    /**
     * Hands updateUiState a lambda that sets the index on the current state and returns that same
     * object; a null state stays null.
     */
    private fun refreshSelection(selectionIndex: Int) {
        updateUiState {
            it?.apply {
                this.selectionIndex = selectionIndex
            }
            it
        }
    }

    override fun init() {
        super.init()
        val binding = LayoutLabelTextSelectionBinding.inflate(LayoutInflater.from(context), this, true)
        setBinding(binding)
        // Defaults go into the current state object in place and are skipped when it is null.
        getUiState().value?.run {
            selectionOnColor = GlobalLabelTextConfigure.selectionOnColor
            selectionOffColor = GlobalLabelTextConfigure.selectionOffColor
            selectionIndex = 0
        }
        getBinding()?.run {
            // Each label stores its index before calling mListener.
            tvLabelTextSelection1?.setOnClickListener {
                refreshSelection(0)
                mListener?.invoke(0)
            }
        }
        getBinding()?.run {
            tvLabelTextSelection2?.setOnClickListener {
                refreshSelection(1)
                mListener?.invoke(1)
            }
        }
        getBinding()?.run {
            tvLabelTextSelection3?.setOnClickListener {
                refreshSelection(2)
                mListener?.invoke(2)
            }
        }
    }

    override fun refreshViewOnChange(configure: LabelTextConfigure?) {
        super.refreshViewOnChange(configure)
        configure?.run {
            getBinding()?.apply {
                tvLabelTextTitle.text = text
                tvLabelTextTitle.setTextColor(resources.getColor(this@run.textColor))
                tvLabelTextSelection1.text = this@run.selection1
                tvLabelTextSelection2.text = this@run.selection2
                tvLabelTextSelection3.text = this@run.selection3
                // A null or empty selection string hides its label with GONE.
                tvLabelTextSelection1.visibility = if (this@run.selection1.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvLabelTextSelection2.visibility = if (this@run.selection2.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvLabelTextSelection3.visibility = if (this@run.selection3.isNullOrEmpty()) View.GONE else View.VISIBLE
                // All labels are reset to the off color before the selected one is recolored, so
                // only one stays highlighted.
                tvLabelTextSelection1.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                tvLabelTextSelection2.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                tvLabelTextSelection3.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                // For example selectionIndex 1 colors the second label on; 3 or any other value
                // outside 0 to 2 leaves all three off.
                when(this@run.selectionIndex) {
                    0 -> tvLabelTextSelection1.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                    1 -> tvLabelTextSelection2.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                    2 -> tvLabelTextSelection3.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                }
                ivLabelTextDividerLine.visibility = this@run.dividerLineVisible
            }
        }
    }
}
