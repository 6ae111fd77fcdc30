/*
 * Builds and shows a plain bottom dialog in code from a list of page beans, without a pager: each
 * bean adds its title, and seek bar beans also add a label and a bar. A one-element array holds
 * the chosen value that the bars write and the confirm button reads. The footer with cancel and
 * confirm is added when any bean asks for it.
 */
package com.calverex.smart.uispecs.component.shortcutview.api;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum;
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean;
import com.calverex.smart.uispecs.component.dialog.bean.ContentViewPagerBean;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

/** The quick-control dialogs of the UI kit. */
public final class ShortcutDialogUtil {
    private ShortcutDialogUtil() {
    }

    /**
     * A bottom dialog with one page per bean (a seek bar page shows its position's label and moves between min and
     * max); the footer's confirm hands the listener the position chosen, cancel closes it.
     */
    public static Dialog showBottomTabDialog(Activity activity, List<ContentViewPagerBean> pages,
                                             FamilyDialogUtils.SingleChooseConfirmAndCancelListener listener) {
        Dialog dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // An array so the listeners can change it; all seek bars share it, so whichever was set or
        // moved last decides the value.
        final int[] chosen = new int[1];
        boolean footer = false;
        for (ContentViewPagerBean page : pages) {
            TextView title = new TextView(activity);
            title.setText(page.getTitle());
            root.addView(title);
            // One bean asking for a footer is enough.
            footer |= page.isShowFooter();
            if (page.getContentType() == ContentTypeEnum.TYPE_SEEKBAR
                    && page.getContentTypeViewBean() instanceof ContentTypeSeekBarBean) {
                ContentTypeSeekBarBean bean = (ContentTypeSeekBarBean) page.getContentTypeViewBean();
                TextView value = new TextView(activity);
                SeekBar seekBar = new SeekBar(activity);
                // No step here: the bar moves by one between min and max, so min 16 and max 30
                // give progress 0-14.
                seekBar.setMax(bean.getMax() - bean.getMin());
                SeekBar.OnSeekBarChangeListener onChange = new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                        // Progress 4 with min 16 chooses 20.
                        chosen[0] = progress + bean.getMin();
                        List<Object> options = bean.getOptionList();
                        // The option list is indexed by progress, not by value; a list too short
                        // for the progress falls back to the number.
                        Object label = options != null && progress < options.size() ? options.get(progress) : chosen[0];
                        value.setText(label + (bean.getUnit() == null ? "" : bean.getUnit()));
                        // Only moves by the user call onChoose, so setting the bar from code
                        // reports nothing.
                        if (fromUser && listener != null) listener.onChoose(chosen[0]);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar bar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar bar) {
                    }
                };
                seekBar.setOnSeekBarChangeListener(onChange);
                seekBar.setProgress(bean.getCurrent() - bean.getMin());
                // SeekBar does not call the listener when progress stays at its starting 0, as
                // when current is at or below min, so the label is filled by hand.
                if (seekBar.getProgress() == 0) onChange.onProgressChanged(seekBar, 0, false);
                // Stores the current value as given, even outside min..max.
                chosen[0] = bean.getCurrent();
                root.addView(value);
                root.addView(seekBar);
            }
        }
        if (footer) {
            Button cancel = new Button(activity);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(v -> {
                // A listener returning false from onCancel keeps the dialog open; with no listener
                // cancel always closes it.
                if (listener == null || listener.onCancel(null)) dialog.dismiss();
            });
            Button confirm = new Button(activity);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(v -> {
                // Confirm hands over the shared value, which stays 0 when no bean was a seek bar.
                if (listener == null || listener.onConfirm(chosen[0])) dialog.dismiss();
            });
            root.addView(cancel);
            root.addView(confirm);
        }
        dialog.setContentView(root);
        // With no window the gravity is simply not set.
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }
}
