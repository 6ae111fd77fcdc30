/*
 * Keeps a clear icon in the field's end compound-drawable slot while clearing is switched on and
 * the field holds text. A touch lifted over that icon either calls the listener or empties the
 * field. Every text change and every showRight call runs updateClear, which rebuilds the slot from
 * the current state. onTouchEvent then treats a touch as a hit only when that slot holds a
 * drawable, so a hidden icon lets touches pass through.
 */
package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The UI kit's text field with a clear button at its end: shown (showRight) while the field holds text,
 * a touch on it empties the field.
 */
public class CleanEditText extends AppCompatEditText {
    /**
     * Off until showRight(true) is called, so a new field shows no icon even when it holds text.
     */
    private boolean showRight;

    public CleanEditText(Context context) {
        this(context, null);
    }

    public CleanEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CleanEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered in the constructor so the icon follows every edit, including setText calls
        // from code.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    /** Told when the clear icon is touched (instead of the text being cleared). */
    public interface RightDrawableListener {
        void onRightDrawableClick(View view);
    }

    private RightDrawableListener rightListener;

    public void setOnRightListener(RightDrawableListener listener) {
        rightListener = listener;
    }

    public void showRight(boolean show) {
        showRight = show;
        updateClear();
    }

    private void updateClear() {
        // Only the end slot changes here. It always gets the clear icon or null, so any drawable
        // set there before is replaced, while the start, top and bottom drawables are passed back
        // unchanged.
        Drawable clear = showRight && getText() != null && getText().length() > 0
                ? getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        // The relative setter uses the drawable's bounds as they are, so they must be set here or
        // the icon has no size.
        if (clear != null) clear.setBounds(0, 0, clear.getIntrinsicWidth(), clear.getIntrinsicHeight());
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawablesRelative()[2];
        boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // Hit test on the lifted finger. Left to right, the icon is at the right: width 300, end
        // padding 10 and icon 40 hit at x ≥ 250. Right to left mirrors this to x ≤ 50.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && (rtl ? event.getX() <= getPaddingEnd() + clear.getBounds().width()
                        : event.getX() >= getWidth() - getPaddingEnd() - clear.getBounds().width())) {
            if (rightListener != null) {
                rightListener.onRightDrawableClick(this);
            } else {
                setText("");
            }
            // The touch is consumed, so the edit text's own touch handling does not see it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
