package com.mivizo.quickui.label

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding

/**
 * Base of the UI kit's label rows: holds the row's [LabelTextConfigure] as its UI state; [init]
 * (run once when the row is made) inflates the row's binding, and every change of the state through
 * [updateUiState] or [configure] is shown by [refreshViewOnChange].
 */
abstract class BaseLabelTextView<VB : ViewBinding>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @get:JvmName("bindingValue")
    @set:JvmName("bindingAssign")
    var binding: VB? = null

    @get:JvmName("uiStateValue")
    val uiState: MutableLiveData<LabelTextConfigure?> = MutableLiveData(LabelTextConfigure())

    fun getBinding(): VB? = binding

    fun setBinding(binding: VB?) {
        this.binding = binding
    }

    fun getUiState(): MutableLiveData<LabelTextConfigure?> = uiState

    init {
        @Suppress("LeakingThis")
        init()
        refreshViewOnChange(uiState.value)
    }

    /** Builds the row; subclasses inflate their binding here. */
    open fun init() {
    }

    /** Shows [configure] on the row. */
    open fun refreshViewOnChange(configure: LabelTextConfigure?) {
    }

    /** Changes the row's state with [block] and shows the result. */
    fun updateUiState(block: (LabelTextConfigure?) -> LabelTextConfigure?) {
        val next = block(uiState.value)
        uiState.value = next
        refreshViewOnChange(next)
    }

    /** Sets fields of the row's state and shows them. */
    fun configure(block: LabelTextConfigure.() -> Unit) {
        updateUiState { (it ?: LabelTextConfigure()).apply(block) }
    }
}
