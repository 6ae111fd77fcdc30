/*
 * A footer for a swipe-to-load layout that shows an arrow during a drag and animates it once the
 * drag passes a trigger distance. The base layout drives it through callbacks. onMove tracks the
 * drag, while onComplete and onReset hide the arrow and clear the rotated state, so the next drag
 * starts from the unrotated arrow. The animations and trigger distance are loaded once in the
 * constructor. arrowView is set only in onFinishInflate, so the callbacks need a child view with
 * id ivArrow.
 */
package com.braderix.appcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.braderix.appcore.R;
import com.braderix.mergelib.swipetoloadlayout.SwipeLoadMoreFooterLayout;

public class LoadMoreFooterView extends SwipeLoadMoreFooterLayout {

    /**
     * True while rotate_up is the last animation started. It makes each animation start once per
     * threshold crossing instead of on every move.
     */
    public boolean rotated = false;
    public int triggerOffset;
    public Animation rotateUpAnim;
    public Animation rotateDownAnim;

    public ImageView arrowView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        triggerOffset = getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_classic);
        rotateUpAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        rotateDownAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        arrowView = findViewById(R.id.ivArrow);
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onMove(int offset, boolean isComplete, boolean automatic) {
        // Moves reported after completion are ignored, so the arrow stays as onComplete left it.
        if (!isComplete) {
            arrowView.setVisibility(VISIBLE);
            // The offset is negated before comparing. If triggerOffset were 60 px, an offset of
            // -70 crosses it and starts rotate_up, while -40 stays below it.
            if (-offset >= triggerOffset) {
                if (!rotated) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateUpAnim);
                    rotated = true;
                }
            } else {
                if (rotated) {
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnim);
                    rotated = false;
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        rotated = false;
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
    }

    @Override
    public void onReset() {
        rotated = false;
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
    }
}
