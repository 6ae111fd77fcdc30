/*
 * Rewrites the view's own text just before it is drawn so that a label string, set with
 * setClickableSpan, sits at the end of the visible lines. When the text overflows, the body is
 * shortened and "..." is inserted. onDraw reads the current layout to get an estimated capacity
 * and the index where the last shown line ends. getSpannable builds the replacement in a reused
 * builder, and onDraw puts the span over the label and calls setText. Because the rewritten text
 * ends with the label, later draws leave it alone.
 */
package com.calverex.smart.ipc.messagecenter.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class EllipsizeTextView extends AppCompatTextView {

    private static final String THREE_DOTS = "...";
    private static final int THREE_DOTS_LENGTH = THREE_DOTS.length();
    private ClickableSpan clickableSpan;
    private String clickStr = null;
    private SpannableStringBuilder spannableStringBuilder;

    /**
     * Enable workaround with ellipsize
     */
    private volatile boolean enableEllipsizeWorkaround = true;

    public EllipsizeTextView(Context context) {
        super(context);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the body cut to fit followed by the label, where charCount is the estimated capacity
     * and offset is the end of the last shown line. Returns null, meaning keep the current text,
     * when no label is set or the text already ends with it; that check stops onDraw from
     * rewriting on every draw.
     */
    private SpannableStringBuilder getSpannable(CharSequence text, int charCount, int offset, boolean isEllipsize) {
        CharSequence tail;
        int clickStrCount = clickStr == null ? 0 : clickStr.length();
        if (clickStrCount == 0 || text.toString().endsWith(clickStr)) {
            return null;
        }
        if (spannableStringBuilder == null) {
            spannableStringBuilder = new SpannableStringBuilder();
        } else {
            spannableStringBuilder.clear();
        }
        // Shortening happens only when at least three characters are visible and body plus label
        // exceed the estimate. Otherwise the label is just appended to the whole text.
        if (offset >= THREE_DOTS_LENGTH && text.length() + clickStrCount > charCount) {
            if (text instanceof String) {
                String subStr = ((String) text).substring(0, offset);
                // A line break inside the visible part means the text is cut at offset with no
                // dots.
                if (subStr.contains("\n")) {
                    tail = text.subSequence(0, offset);
                    spannableStringBuilder.append(tail);
                } else {
                    if (isEllipsize) {
                        // Dots and label must fit inside the visible length. With offset 40 and a
                        // 4-character label, 33 characters are kept, then "..." and the label, 40
                        // in all. When that count is not positive, the first three characters are
                        // kept instead.
                        if ((offset - THREE_DOTS_LENGTH - clickStrCount) > 0) {
                            tail = text.subSequence(0, offset - THREE_DOTS_LENGTH - clickStrCount);
                            spannableStringBuilder.append(tail).append(THREE_DOTS);
                        } else {
                            tail = text.subSequence(0, THREE_DOTS_LENGTH);
                            spannableStringBuilder.append(tail).append(THREE_DOTS);
                        }
                    } else {
                        tail = text.subSequence(0, offset);
                        spannableStringBuilder.append(tail);
                    }
                }
                spannableStringBuilder.append(clickStr);
            } else {
                CharSequence charSequence;
                String subStr = text.toString().substring(0, offset);
                if (subStr.contains("\n")) {
                    charSequence = text.subSequence(0, offset);
                    spannableStringBuilder.append(charSequence);
                } else {
                    if (isEllipsize) {
                        if ((offset - THREE_DOTS_LENGTH - clickStrCount) > 0) {
                            charSequence = text.subSequence(0, offset - THREE_DOTS_LENGTH - clickStrCount);
                            spannableStringBuilder.append(charSequence).append(THREE_DOTS);
                        } else {
                            charSequence = text.subSequence(0, THREE_DOTS_LENGTH);
                            spannableStringBuilder.append(charSequence).append(THREE_DOTS);
                        }
                    } else {
                        // Unlike the String branch, styled text that is not ellipsized is kept
                        // whole rather than cut at offset.
                        charSequence = text;
                        spannableStringBuilder.append(charSequence);
                    }
                }
                spannableStringBuilder.append(clickStr);
            }
        } else {
            spannableStringBuilder.append(text).append(clickStr);
        }
        return spannableStringBuilder;

    }

    @Override
    public void onDraw(Canvas canvas) {
        if (enableEllipsizeWorkaround) {
            Layout layout = getLayout();
            int customLen = clickStr == null ? 0 : clickStr.length();
            int charCount;
            int offset;
            if (layout.getLineCount() >= getMaxLines()) {
                int layoutIndex;
                if ((layoutIndex = getMaxLines() - 1) > 0) {
                    // Capacity is the first line's length times maxLines minus the label. For
                    // example, 20 characters per line, 3 lines and a 4-character label give 56.
                    charCount = layout.getLineVisibleEnd(0) * getMaxLines() - customLen;
                } else {
                    // Single line: how many characters of text plus label fit in the available width.
                    charCount = getPaint().breakText(getText().toString() + clickStr, true,
                            getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight(), null);
                }
                offset = layout.getLineVisibleEnd(getMaxLines() - 1);
                spannableStringBuilder = getSpannable(getText(), charCount, offset, true);
            } else {
                int layoutIndex;
                // With fewer lines than the maximum, the label is appended without dots, and a
                // single line uses its own end as the capacity.
                if ((layoutIndex = layout.getLineCount() - 1) > 0) {
                    charCount = layout.getLineVisibleEnd(0) * getMaxLines() - customLen;
                } else {
                    charCount = layout.getLineVisibleEnd(layoutIndex);
                }
                offset = layout.getLineVisibleEnd(layout.getLineCount() - 1);
                spannableStringBuilder = getSpannable(getText(), charCount, offset, false);
            }

            if (spannableStringBuilder != null) {
                if (clickableSpan != null) {
                    // The span covers exactly the trailing label characters, which getSpannable
                    // always appends last.
                    spannableStringBuilder.setSpan(clickableSpan, spannableStringBuilder.length() - clickStr.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // setText triggers a new layout and draw. The new text ends with the label, so
                // that pass gets null from getSpannable.
                setText(spannableStringBuilder);
            }

        }

        super.onDraw(canvas);
    }

    public void setClickableSpan(@Nullable ClickableSpan clickableSpan, @Nullable String clickStr) {
        this.clickableSpan = clickableSpan;
        this.clickStr = clickStr;
    }

    /**
     * When this is false, onDraw skips all rewriting and draws the text as it was set.
     */
    public void setEnableEllipsizeWorkaround(boolean enableEllipsizeWorkaround) {
        this.enableEllipsizeWorkaround = enableEllipsizeWorkaround;
    }
}
