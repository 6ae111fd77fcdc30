package com.calverex.smart.family.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The tip shown before a home with services or subscriptions is deleted: a message and a row of choices. */
public final class RemoveTipDialogUtil {
    private RemoveTipDialogUtil() {
    }

    /** Told the index of the chosen item; answers whether the dialog closes. */
    public interface SingleChooseListener {
        boolean onChoose(int choice);
    }

    public static AlertDialog showChooseDialog(Activity activity, String title, String message, String[] items,
                                               boolean cancelable, SingleChooseListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(message);
        content.addView(text);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable).setView(content);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        for (int i = 0; i < items.length; i++) {
            final int choice = i;
            Button button = new Button(activity);
            button.setText(items[i]);
            button.setOnClickListener(v -> {
                if (listener.onChoose(choice)) {
                    dialog.dismiss();
                }
            });
            content.addView(button);
        }
        dialog.show();
        return dialog;
    }
}
