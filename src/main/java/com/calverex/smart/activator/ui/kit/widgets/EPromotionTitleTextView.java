/*
 * A text view that shows a string with one part made clickable and tinted with the theme color.
 * setProtectTxt finds the first occurrence of the given substring in the trimmed text and wraps
 * that range in a ClickableText span. It also installs a link movement method so taps on the span
 * are delivered. The listener passed to setOnClickListener is only stored, and the span's onClick
 * calls it when that range is tapped.
 */
package com.calverex.smart.activator.ui.kit.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Pattern;

import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.theme.ThingTheme;

@SuppressLint("AppCompatCustomView")
public class EPromotionTitleTextView extends TextView {

    private Context mContext;
    //文本可用宽度
    private int mViewWidth = 0;
    /**
     * The substring to make clickable; setProtectTxt sets it and uses its length for the span's
     * end offset.
     */
    private String protectTxt = "";
    private String nomalTxt = "";
    private Paint mPaint;
    /**
     * Holds the listener that setOnClickListener routes to the span.
     */
    View.OnClickListener onClickListener;

    public EPromotionTitleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public EPromotionTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EPromotionTitleTextView(Context context) {
        super(context);
        init(context);
    }

    //判断是否溢出，溢出->...  otherwise->donothing
    private void checkOverLine() {
        int maxline = this.getMaxLines();
        String str = this.getText().toString();
        mViewWidth = this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        float f = mPaint.measureText(str);
        if (((f - (maxline - 1) * mViewWidth) > mViewWidth)) {//字符串长度>宽度+缩略号的宽度
            String str2 = "..." + protectTxt;
            float f1 = mPaint.measureText(str2);
            f = mViewWidth * maxline - f1;
            for (int j = 0; j < str.length(); j++) {
                if (mPaint.measureText(str.substring(0, j - 5)) >= f) {
                    str = str.substring(0, j) + "...";
                    break;
                }
            }
            setProtectTxt(str, protectTxt);
        }
    }

    /**
     * getPaint returns the view's own TextPaint, so the settings below change the paint that draws
     * this view's text.
     */
    private void init(Context context) {
        //提前赋值给this.mContext
        mContext = context;
        //提前先请出画笔
        mPaint = getPaint();
        //传递进来 getPaint（）方法需要也给paint画笔赋值一份
        mPaint.setTextSize(getTextSize());//textsize 等 要给跟在xml里设置的值 保持一致
        mPaint.setColor(getCurrentTextColor());
        //抗锯齿
        mPaint.setAntiAlias(true);
        //居左
        mPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * An inner class rather than a static one, so it can reach the outer view's onClickListener.
     * updateDrawState applies the theme M4 color and removes the default link underline.
     */
    public class ClickableText extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ThingTheme.INSTANCE.getM4());
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (onClickListener != null) {
                onClickListener.onClick(widget);
            }
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The listener is not passed to the base view, so a plain click on the view does not reach
        // it; only the span's onClick calls it.
        this.onClickListener = l;
    }

    public void setProtectTxt(String strNomal, String str) {
        protectTxt = str;
        nomalTxt = strNomal;
        try {
            // The protected text is quoted so split matches it literally.
            strNomal = strNomal.trim();
            String txt1[] = strNomal.split(Pattern.quote(str));
            int draw1, draw2;
            // With no match, split leaves one element holding the whole text, so draw1 and draw2
            // both equal its length and the span is empty; for example, "Hello" with "Terms" gives
            // 5..5.
            if (txt1.length == 1) {
                draw1 = txt1[0].length();
                draw2 = strNomal.length();
            } else if (txt1.length > 1) {
                if (TextUtils.isEmpty(txt1[0])) {
                    draw1 = 0;
                    draw2 = protectTxt.length();
                } else {
                    draw1 = txt1[0].length();
                    draw2 = txt1[0].length() + protectTxt.length();
                }
            } else {
                // An empty split result gives a zero-length span at the start.
                draw1 = 0;
                draw2 = 0;
            }
            // Offsets come from the trimmed text, matching the text shown.
            SpannableString spanableInfo = new SpannableString(strNomal.trim());
            ClickableText clickableText = new ClickableText();
            spanableInfo.setSpan(clickableText,
                    draw1,
                    draw2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // A ClickableSpan receives taps only when the view has a link movement method.
            setMovementMethod(new LinkMovementMethod());
            // A transparent highlight stops the pressed span from being painted with a selection
            // color.
            setHighlightColor(Color.TRANSPARENT);
            setText(spanableInfo);
        } catch (Exception e) {
            // Any exception, such as a null argument, is only logged, and the view keeps its
            // earlier text.
            L.e("EPromotionTitleTextView", "set text exception" + e.toString());
        }
    }
}
