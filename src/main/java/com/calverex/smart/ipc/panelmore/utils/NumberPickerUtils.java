/*
 * Recolours a NumberPicker's text in two places: the Paint held in the widget's private
 * mSelectorWheelPaint field, which draws the wheel values, and each EditText child. It then
 * invalidates the picker so the change is drawn.
 */
package com.calverex.smart.ipc.panelmore.utils;

import android.graphics.Paint;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

public class NumberPickerUtils {

    public static void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        try {
            // getDeclaredField looks only at the runtime class, so a NumberPicker subclass throws
            // here. The exception is printed and the EditText children are still recoloured.
            Field selectorWheelPaintField = numberPicker.getClass()
                    .getDeclaredField("mSelectorWheelPaint");
            selectorWheelPaintField.setAccessible(true);
            ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(color);
            }
        }
        numberPicker.invalidate();
    }

    private NumberPickerUtils() {
    }
}
