/*
 * Builds a colour page in code: a column holding a hue bar and a brightness bar, filled from the
 * bean's current HSV colour. Letting go of either bar builds one back bean from both bars, stores
 * it on the bean and reports it through onStop with this page's position; setData later moves both
 * bars to a colour the device reports.
 */
package com.calverex.smart.uispecs.component.shortcutview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.calverex.smart.dp.parser.api.IDpParser;
import com.calverex.smart.uispecs.component.dialog.IDialogListener;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBackBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeLightBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * A colour page: a hue bar (0-360) and a brightness bar (the bean's min to max); letting go of either tells the
 * listener the colour (onStop with hue and saturation as the point, and the brightness).
 */
public class ShortcutContentLightManager extends IShortcutContentManager {
    private final ContentTypeLightBean bean;
    private final SeekBar hue;
    private final SeekBar value;

    public ShortcutContentLightManager(Context context, ContentTypeLightBean bean, IDialogListener listener) {
        super(context, 0, column(context));
        this.bean = bean;
        LinearLayout root = (LinearLayout) mContentView;
        hue = new SeekBar(context);
        hue.setMax(360);
        value = new SeekBar(context);
        // The bar counts brightness steps above the minimum, so min 10 and max 100 give a bar of
        // 0-90; a max below the min gives an empty bar, not a negative max.
        value.setMax(Math.max(0, bean.getColorMax() - bean.getColorMin()));
        root.addView(hue);
        root.addView(value);
        // Filled before any listener exists, and only letting go reports, so moving the bars from
        // code never tells the listener anything.
        show(bean.getColorCurrent());
        FamilyDialogUtils.ConfirmReturnListener returnListener = returnListener(listener);
        SeekBar.OnSeekBarChangeListener change = onStop(bar -> {
            float[] current = bean.getColorCurrent();
            // The bars carry no saturation, so the last known one is kept, or full saturation when
            // the colour lacks it.
            float saturation = current != null && current.length > 1 ? current[1] : 1f;
            ContentTypeLightBackBean back = new ContentTypeLightBackBean(
                    new float[]{hue.getProgress(), saturation}, bean.getColorMin() + value.getProgress());
            bean.setCurrentObject(back);
            if (returnListener != null) returnListener.onStop(bean.getPosition(), back);
        });
        hue.setOnSeekBarChangeListener(change);
        value.setOnSeekBarChangeListener(change);
    }

    /** {@code hsv}: hue 0-360, saturation 0-1, value 0-1 of the bean's range. */
    private void show(float[] hsv) {
        // A colour with fewer than three parts leaves both bars where they are.
        if (hsv == null || hsv.length < 3) return;
        hue.setProgress(Math.round(hsv[0]));
        // The value is a fraction of the range: 0.5 over min 10 and max 100 gives progress 45,
        // which a later onStop reports as 55.
        value.setProgress(Math.round(hsv[2] * (bean.getColorMax() - bean.getColorMin())));
    }

    @Override
    public void setData(Object data, IDpParser<?> dpParseBean) {
        if (data instanceof float[]) {
            bean.setColorCurrent((float[]) data);
            show((float[]) data);
        }
    }
}
