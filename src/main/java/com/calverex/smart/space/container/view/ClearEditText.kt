/*
 * An EditText that shows a tinted default icon at its end while unfocused. While focused, it shows
 * a clear icon only when there is text, and tapping that icon empties the field. Every text change
 * and every focus change re-derives the icon through focusIconVisible. Text changes are then
 * forwarded to the watchers registered through addEditTextChangedListener. When focus changes and
 * the field is empty, defaultText is written back in.
 */
package com.calverex.smart.space.container.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.smart.theme.R

class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
): AppCompatEditText(context, attrs, defStyleAttr) {

    // 缺省文本，支持动态更新
    var defaultText: String? = null
        set(value) {
            if (field != value) {
                field = value
            }
        }

    /**
     * Holds the last value from the focus listener; focusIconVisible reads it to choose between
     * the default icon and the clear icon.
     */
    private var hasFocus: Boolean = false
    private val iconColor: Int = ContextCompat.getColor(context, R.color.thing_theme_color_b3_n1)
    private val mListeners = ArrayList<android.text.TextWatcher>()

    // 预加载图标
    private var defaultIcon: Drawable? = null
    private var clearIcon: Drawable? = null

    init {
        // Both icons are wrapped and tinted once here, so the touch handler can tell which one is
        // showing by comparing identity with clearIcon.
        defaultIcon = ContextCompat.getDrawable(context, com.calverex.smart.space.container.R.drawable.input_default_btn_drawable)?.let {
            DrawableCompat.wrap(it).also { drawable ->
                DrawableCompat.setTint(drawable, iconColor)
            }
        }
        clearIcon = ContextCompat.getDrawable(context, com.calverex.smart.space.container.R.drawable.input_clear_btn_drawable)?.let {
            DrawableCompat.wrap(it).also { drawable ->
                DrawableCompat.setTint(drawable, iconColor)
            }
        }

        setCompoundDrawablesWithIntrinsicBounds(null, null, defaultIcon, null)

        this.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                focusIconVisible()
                // Registered watchers receive only onTextChanged, and only after the icon has been
                // updated.
                sendTextEditTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        this.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            this.hasFocus = hasFocus
            focusIconVisible()
            // Runs on both gaining and losing focus. The setText here fires onTextChanged again,
            // which re-runs the icon update.
            if (text.isNullOrEmpty()) {
                setText(defaultText)
            }
        }

        this.setOnTouchListener(View.OnTouchListener { v, event ->
            val drawable = compoundDrawables[2]
            if (event.action == MotionEvent.ACTION_UP && drawable != null) {
                if (drawable == clearIcon) {
                    val drawableWidth = drawable.bounds.width()
                    // A tap counts only inside the icon's strip at the right edge. With width 300,
                    // paddingRight 16 and a 24 px icon, x must be at least 260.
                    val touchableArea = width - paddingRight - drawableWidth
                    if (event.x >= touchableArea) {
                        setText("")
                        // Consuming ACTION_UP keeps the tap from also reaching the EditText's own
                        // touch handling.
                        return@OnTouchListener true
                    }
                }
            }
            false
        })
    }

    private fun focusIconVisible() {
        if (hasFocus) {
            updateClearIconVisibility()
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, defaultIcon, null)
        }
    }

    private fun sendTextEditTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        val size = mListeners.size
        for (i in 0 until size) {
            val listener = mListeners[i]
            listener.onTextChanged(s, start, before, count)
        }
    }

    private fun updateClearIconVisibility() {
        setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            if (text.isNullOrEmpty()) null else clearIcon,
            null
        )
    }

    fun addEditTextChangedListener(watcher: android.text.TextWatcher) {
        mListeners.add(watcher)
    }

    fun removeEditTextChangedListener(watcher: android.text.TextWatcher) {
        val index = mListeners.indexOf(watcher)
        if (index >= 0) {
            mListeners.removeAt(index)
        }
    }
}
