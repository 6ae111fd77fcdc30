package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeCountDownBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.Locale;

/**
 * A countdown page: the time left (h:mm) and a bar in minutes up to the longest time; letting go of the bar starts
 * the countdown of the time chosen, in seconds (onStartCount; 0 stops it).
 */
public class ShortcutContentCountDownManager extends IShortcutContentManager {
    private final ContentTypeCountDownBean bean;
    private final TextView left;
    private final SeekBar minutes;

    public ShortcutContentCountDownManager(Context context, ContentTypeCountDownBean bean, IDialogListener listener) {
        super(context, 0, column(context));
        this.bean = bean;
        LinearLayout root = (LinearLayout) mContentView;
        left = new TextView(context);
        minutes = new SeekBar(context);
        minutes.setMax(bean.getMaxTime() / 60);
        root.addView(left);
        root.addView(minutes);
        FamilyDialogUtils.ConfirmReturnListener returnListener = returnListener(listener);
        minutes.setOnSeekBarChangeListener(onStop(bar -> {
            int seconds = bar.getProgress() * 60;
            bean.setCurrentObject(seconds);
            setCountDown(seconds);
            if (returnListener != null) returnListener.onStartCount(bean.getPosition(), seconds);
        }));
        setCountDown(bean.getTime());
    }

    /** Shows {@code seconds} left (0: not counting). */
    public void setCountDown(int seconds) {
        bean.setTime(seconds);
        bean.setCounting(seconds > 0);
        minutes.setProgress(seconds / 60);
        left.setText(String.format(Locale.ROOT, "%d:%02d", seconds / 3600, seconds / 60 % 60));
    }

    @Override
    public void setData(Object data, IDpParser<?> dpParseBean) {
        if (data instanceof Integer) setCountDown((Integer) data);
    }
}
