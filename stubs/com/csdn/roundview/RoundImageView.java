// Stand-in for the RoundImageView of the "roundview" widget library (com.csdn.roundview, served by no
// registry): an image view; the rounded-corner drawing is not rebuilt.
package com.csdn.roundview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
