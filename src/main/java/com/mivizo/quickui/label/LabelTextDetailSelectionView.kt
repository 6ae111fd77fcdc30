/*
 * Shows a title, a detail line and up to four tappable selection labels, one drawn in the on color
 * and the rest in the off color. init inflates the binding, seeds the UI state with the global
 * colors and index 0, and wires each label to store its index and notify mListener.
 * refreshViewOnChange copies a LabelTextConfigure into the views.
 */
package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.mivizo.quickui.databinding.LayoutLabelTextDetailSelectionBinding

class LabelTextDetailSelectionView(context: Context, attrs: AttributeSet) : BaseLabelTextView<LayoutLabelTextDetailSelectionBinding>(context, attrs) {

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

    /**
     * Receives the 0-based index of the tapped label, 0 to 3.
     */
    var mListener: ((view: Int) -> Unit)? = null

    override fun init() {
        super.init()
        val binding = LayoutLabelTextDetailSelectionBinding.inflate(LayoutInflater.from(context), this, true)
        setBinding(binding)
        // Defaults are written into the current state object in place and are skipped when it is
        // null.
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
        getBinding()?.run {
            tvLabelTextSelection4?.setOnClickListener {
                refreshSelection(3)
                mListener?.invoke(3)
            }
        }
    }

    override fun refreshViewOnChange(configure: LabelTextConfigure?) {
        super.refreshViewOnChange(configure)
        configure?.run {
            getBinding()?.apply {
                tvLabelTextTitle.text = text
                tvLabelTextDetail.text = this@run.detailText
                // textColor and detailTextColor are color resource ids, resolved against this
                // view's context by ContextCompat.getColor.
                tvLabelTextTitle.setTextColor(ContextCompat.getColor( context, this@run.textColor))
                tvLabelTextDetail.setTextColor(ContextCompat.getColor( context, this@run.detailTextColor))
                tvLabelTextSelection1.text = this@run.selection1
                tvLabelTextSelection2.text = this@run.selection2
                tvLabelTextSelection3.text = this@run.selection3
                tvLabelTextSelection4.text = this@run.selection4
                // A null or empty selection string hides that label with GONE instead of leaving a
                // blank slot.
                tvLabelTextSelection1.visibility = if (this@run.selection1.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvLabelTextSelection2.visibility = if (this@run.selection2.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvLabelTextSelection3.visibility = if (this@run.selection3.isNullOrEmpty()) View.GONE else View.VISIBLE
                tvLabelTextSelection4.visibility = if (this@run.selection4.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Every label is reset to the off color first, so the previous selection loses its
                // highlight before the when recolors the current one.
                tvLabelTextSelection1.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                tvLabelTextSelection2.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                tvLabelTextSelection3.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                tvLabelTextSelection4.setTextColor(ContextCompat.getColor(context, this@run.selectionOffColor))
                // For example selectionIndex 2 colors the third label on; an index outside 0 to 3
                // matches no branch and leaves all four off.
                when(this@run.selectionIndex) {
                    0 -> tvLabelTextSelection1.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                    1 -> tvLabelTextSelection2.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                    2 -> tvLabelTextSelection3.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                    3 -> tvLabelTextSelection4.setTextColor(ContextCompat.getColor(context, this@run.selectionOnColor))
                }
                // dividerLineVisible is used directly as a View visibility value.
                ivLabelTextDividerLine.visibility = this@run.dividerLineVisible
            }
        }
    }
}
