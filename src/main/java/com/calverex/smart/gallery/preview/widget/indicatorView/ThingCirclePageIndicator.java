/*
 * Draws the indicator from two numbers: the page count read from the attached pager's adapter, and
 * the current page, which the pager reports through onPageSelected. setViewPager moves the
 * listener from any old pager to the new one and redraws. onDraw centres the row both horizontally
 * and vertically.
 */
package com.calverex.smart.gallery.preview.widget.indicatorView;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.gallery.preview.R;

/** A row of circles under a pager, one a page, the current page's filled. */
public class ThingCirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float space;
    private ViewPager viewPager;
    private int currentPage;

    public ThingCirclePageIndicator(Context context) {
        this(context, null);
    }

    public ThingCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = getResources();
        pagePaint.setColor(res.getColor(R.color.default_gallery_circle_indicator_page_color, null));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(res.getColor(R.color.default_gallery_circle_indicator_stroke_color, null));
        strokePaint.setStrokeWidth(res.getDimension(R.dimen.default_gallery_circle_indicator_stroke_width));
        fillPaint.setColor(res.getColor(R.color.default_gallery_circle_indicator_fill_color, null));
        radius = res.getDimension(R.dimen.default_gallery_circle_indicator_radius);
        space = res.getDimension(R.dimen.default_gallery_circle_space);
    }

    public void setViewPager(ViewPager pager) {
        // Without detaching, an old pager would keep changing this indicator's current page.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            // Syncs to the pager's page when attached, since onPageSelected only reports later
            // changes.
            currentPage = pager.getCurrentItem();
        }
        invalidate();
    }

    /** The pages shown: the pager's. */
    public int getPageCount() {
        // No pager or no adapter counts as zero pages, so nothing is drawn.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = radius * 2 + space;
        // The row is count circles with space between them. With radius 4, space 6, count 3 and
        // width 100: step is 14, row width is 36, left is (100 - 36) / 2 + 4 = 36, and the centres
        // fall at 36, 50 and 64.
        float left = (getWidth() - (count * step - space)) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + i * step;
            canvas.drawCircle(cx, cy, radius, i == currentPage ? fillPaint : pagePaint);
            // The outline is drawn over both filled and unfilled circles, and only when the stroke
            // width is positive.
            if (strokePaint.getStrokeWidth() > 0) {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only a settled selection moves the filled circle; scroll progress is ignored.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
