/*
 * Draws a centred horizontal row of mNumber dots, with the dot at mPosition painted filled in the
 * selected colour. Every other dot uses the unselected colour, filled or outlined depending on the
 * unselectedFillCircle attribute. Colours, radius, spacing and fill mode are read once in the
 * constructor, with defaults of red, black, 10, 20 and filled. setPosition triggers a redraw, but
 * setNumber does not.
 */
package com.braderix.yrxmultilive.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.braderix.yrxmultilive.R;

public class LandscapeCircle extends View {
    private int mSelectColor;
    private int mUnSelectColor;
    private int mNumber;
    private int mPosition=0;
    private float mRadius;
    private float mSpace;
    private Paint mPaint = new Paint();
    private Paint mPaint1 = new Paint();
    private boolean mUnselectedFillCircle;

    public LandscapeCircle(Context context) {
        this(context,null);
    }

    public int getPosition() {
        return mPosition;
    }

    public LandscapeCircle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint1.setAntiAlias(true);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LandscapeCircle);
        mSelectColor = ta.getColor(R.styleable.LandscapeCircle_selectColor, Color.RED);
        mUnSelectColor = ta.getColor(R.styleable.LandscapeCircle_unselectedColor, Color.BLACK);
        mRadius = ta.getDimension(R.styleable.LandscapeCircle_radius,10f);
        mSpace= ta.getDimension(R.styleable.LandscapeCircle_space,20f);
        mUnselectedFillCircle = ta.getBoolean(R.styleable.LandscapeCircle_unselectedFillCircle,true);
        // mPaint1 is used only for unselected dots, so STROKE draws them as rings while the
        // selected dot stays filled.
        mPaint1.setStyle(mUnselectedFillCircle?Paint.Style.FILL:Paint.Style.STROKE);
        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left edge of the row is half the width minus half the row length. For example, width
        // 200, radius 10, space 20 and 3 dots give a row of 60+40=100, so it starts at 100-50=50.
        // getWidth()/2 uses integer division.
        float space=(getWidth()/2) - (mRadius*2 * mNumber+mSpace*(mNumber-1))/2;
        canvas.save();
        // If mNumber is 0, nothing is drawn. A position outside 0..mNumber-1 leaves every dot
        // unselected.
        for (int i = 0; i < mNumber; i++) {
            if (i == mPosition) {
                mPaint.setColor(mSelectColor);
                // Centre x of dot i is start + radius*(2i+1) + i*space. With the numbers above,
                // this gives 60, 100 and 140, so the middle dot sits at the view's centre.
                canvas.drawCircle(space + mRadius * (i * 2 + 1)+i*mSpace, getHeight() / 2, mRadius, mPaint);
            }else {
                mPaint1.setColor(mUnSelectColor);
                canvas.drawCircle(space + mRadius * (i * 2 + 1)+i*mSpace, getHeight() / 2, mRadius, mPaint1);
            }
        }
        canvas.restore();
    }

    /**
     * Only stores the count. A later setPosition or another invalidate is needed to redraw.
     */
    public void setNumber(int number) {
        mNumber = number;
    }

    public void setPosition(int position) {
        this.mPosition = position;
        invalidate();
    }

}
