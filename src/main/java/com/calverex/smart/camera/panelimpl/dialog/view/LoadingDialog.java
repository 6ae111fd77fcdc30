/*
 * Shows a modal loading dialog with an indeterminate spinner and an optional title and tips text,
 * all tinted with the colour from ThingTheme.INSTANCE.B1().N5().getN1(). The views are looked up
 * once in the constructor, after setContentView has inflated the layout they live in.
 */
package com.calverex.smart.camera.panelimpl.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.theme.ThingTheme;

public class LoadingDialog extends Dialog {
    TextView loadingTips;
    TextView loadingTitle;

    private ProgressBar progressBar;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.camera_loading_layout);
        loadingTitle = (TextView) findViewById(R.id.tv_title);
        loadingTips = (TextView) findViewById(R.id.tv_tips);

        progressBar = findViewById(R.id.progressbar);
        progressBar.setIndeterminateTintList(createDefaultProgressDrawableColor());
    }

    public void setLoadingTips(String tips) {
        // Null or empty tips leave the view untouched, so its earlier text and visibility stay as
        // they were.
        if (null != loadingTips && !TextUtils.isEmpty(tips)) {
            loadingTips.setText(tips);
            loadingTips.setVisibility(View.VISIBLE);
            loadingTips.setTextColor(ThingTheme.INSTANCE.B1().N5().getN1());
        }
    }

    public void setLoadingTitle(String title) {
        if (null != loadingTitle && !TextUtils.isEmpty(title)) {
            loadingTitle.setText(title);
            loadingTitle.setVisibility(View.VISIBLE);
            loadingTitle.setTextColor(ThingTheme.INSTANCE.B1().N5().getN1());
        }
    }

    /**
     * Wraps the single theme colour in a ColorStateList so the spinner uses it in every state.
     */
    private static ColorStateList createDefaultProgressDrawableColor() {
        return ColorStateList.valueOf(ThingTheme.INSTANCE.B1().N5().getN1());
    }
}
