package com.calverex.smart.uispecs.component.edittext;

import android.content.Context;
import android.graphics.text.LineBreaker;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text whose full lines are stretched to both edges (justified), where the system can do it. */
public class AlignTextVIew extends AppCompatTextView {

    public AlignTextVIew(Context context) {
        this(context, null);
    }

    public AlignTextVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setJustificationMode(LineBreaker.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
