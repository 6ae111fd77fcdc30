/*
 * Builds styled text for a TextView from segments added in order with `append`, each with its own
 * size, color and optional click listener. `parse` joins the segments into one string and applies
 * spans to each segment's range. Sizes are converted from dp to px when a segment is added, not at
 * parse time.
 */
package com.calverex.smart.country.select.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.utils.DensityUtil;

import java.util.LinkedList;
import java.util.List;

public class TextParser {
    private List<TextBean> textList = new LinkedList<>();

    /**
     * A null text is ignored and the chain goes on; size is taken in dp.
     */
    public TextParser append(String text, int size, int color) {
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        textBean.color = color;
        textList.add(textBean);
        return this;
    }

    public void parse(final TextView textView) {

        StringBuilder wording = new StringBuilder();
        for (TextBean textBean :
                textList) {
            wording.append(textBean.text);
        }
        SpannableStringBuilder style = new SpannableStringBuilder(wording);
        // Running offset into the joined text: with segments "Agree " and "Terms", the second gets
        // spans on 6 to 11.
        int start = 0;
        for (final TextBean textBean : textList) {
            // Only segments with a listener become clickable and underlined.
            if (textBean.onClickListener != null) {
                //clickable
                MyClickableSpan clickableSpan = new MyClickableSpan(textBean.onClickListener);
                style.setSpan(clickableSpan, start, start + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                //underline
                UnderlineSpan underLine = new UnderlineSpan();
                style.setSpan(underLine, start, start + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            //color
            style.setSpan(new ForegroundColorSpan(textBean.color), start,
                    start + textBean.text.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Every segment gets a transparent background, so the view's own background shows through.
            style.setSpan(new BackgroundColorSpan(0x00000000), start, start + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            //size
            AbsoluteSizeSpan size = new AbsoluteSizeSpan(textBean.size);
            style.setSpan(size, start, start + textBean.text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start += textBean.text.length();
        }
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(style);
    }

    /**
     * Same as the three-argument append, but the listener makes this segment clickable in parse.
     */
    public TextParser append(String text, int size, int color, View.OnClickListener listener) {
        if (text == null) {
            return this;
        }
        TextBean textBean = new TextBean();
        textBean.text = text;
        textBean.size = DensityUtil.dip2px(MicroContext.getApplication(), size);
        textBean.color = color;
        textBean.onClickListener = listener;
        textList.add(textBean);
        return this;
    }

    /**
     * Holds one segment; fields are only set by append and read by parse.
     */
    public static class TextBean {
        private String text;
        private int size;
        private int color;
        private View.OnClickListener onClickListener;

        private TextBean() {
        }
    }

    public static class MyClickableSpan extends ClickableSpan {
        private View.OnClickListener mOnClickListener;

        public MyClickableSpan(View.OnClickListener onClickListener) {
            mOnClickListener = onClickListener;
        }

        /**
         * Left empty so the span adds no link color or underline of its own; color and underline
         * come from the separate spans set in parse.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }

        @Override
        public void onClick(View widget) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(widget);
            }
        }
    }
}
