/*
 * A numeric page that maps bar progress to values of min plus a whole number of steps, both ways.
 * toValue turns progress into a value (counting from the other end when the bean asks for
 * reversal), setValue turns a value back into progress, and show renders a value as text. Dragging
 * updates the text live; only letting go stores the value on the bean and reports it through
 * onStop.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.math.BigDecimal;

/**
 * A seek bar page from min to max by step (reversed when the bean says so); the value shows through the bean's
 * translate rule, else scaled with the unit. Letting go of the bar tells the listener the value (onStop).
 */
public class ShortcutContentSeekBarManager extends IShortcutContentManager {
    private final ContentTypeSeekBarBean bean;
    private final SeekBar seekBar;
    private final TextView value;
    private final int step;

    public ShortcutContentSeekBarManager(Context context, ContentTypeSeekBarBean bean, IDialogListener listener) {
        super(context, 0, column(context));
        this.bean = bean;
        // A step below 1 counts as 1, so the divisions here and in setValue never divide by zero.
        step = Math.max(1, bean.getStep());
        LinearLayout root = (LinearLayout) mContentView;
        value = new TextView(context);
        seekBar = new SeekBar(context);
        // Example: min 10, max 100, step 5 give a bar of 18 steps; a range that is not a multiple
        // of the step drops the remainder.
        seekBar.setMax((bean.getMax() - bean.getMin()) / step);
        root.addView(value);
        root.addView(seekBar);
        FamilyDialogUtils.ConfirmReturnListener returnListener = returnListener(listener);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // This also runs when setValue moves the bar from code, but setValue then
                // overwrites the text with its own number.
                show(toValue(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                int chosen = toValue(bar.getProgress());
                bean.setCurrentObject(chosen);
                if (returnListener != null) returnListener.onStop(bean.getPosition(), chosen);
            }
        });
        // Runs after the listener is attached, so the first fill also passes through
        // onProgressChanged before show sets the final text.
        setValue(bean.getCurrent());
    }

    private int toValue(int progress) {
        // Reversed, progress counts from the right: with 18 steps, progress 4 is step 14, value 10
        // + 14 * 5 = 80; not reversed it is 30.
        int steps = bean.getReversal() ? seekBar.getMax() - progress : progress;
        return bean.getMin() + steps * step;
    }

    private void setValue(int number) {
        // Values outside min..max are clamped before dividing, but the text still shows the number
        // as given.
        int steps = (Math.max(bean.getMin(), Math.min(bean.getMax(), number)) - bean.getMin()) / step;
        seekBar.setProgress(bean.getReversal() ? seekBar.getMax() - steps : steps);
        show(number);
    }

    private void show(int number) {
        ContentTypeSeekBarBean.ITypeCustomTranslateRule rule = bean.getiTypeCustomTranslateRule();
        String text = rule != null ? rule.translate(number) : null;
        if (text == null) {
            // With no rule text, the number is read as an unscaled decimal: 255 with scale 1 shows
            // "25.5"; a negative scale counts as 0.
            text = BigDecimal.valueOf(number, Math.max(0, bean.getScale())).toPlainString()
                    + (bean.getUnit() == null ? "" : bean.getUnit());
        }
        value.setText(text);
    }

    @Override
    public void setData(Object data, IDpParser<?> dpParseBean) {
        if (data instanceof Number) {
            bean.setCurrent(((Number) data).intValue());
            setValue(((Number) data).intValue());
        }
    }
}
