package com.calverex.smart.ipc.recognition.widget;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.calverex.smart.ipc.camera.ui.R;

/** Tells that the chosen faces were merged (its presenter closes it after a moment). */
public class ShowResultDialog extends AlertDialog {
    public ShowResultDialog(Context context, int themeResId) {
        super(context, themeResId);
        setMessage(context.getString(R.string.ipc_ai_fr_merge_done));
    }
}
