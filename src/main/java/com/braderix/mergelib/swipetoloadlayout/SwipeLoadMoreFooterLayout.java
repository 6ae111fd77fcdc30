package com.braderix.mergelib.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The load-more footer of the project's renamed copy of SwipeToLoadLayout (Aspsine's, which no
 * registry the build uses serves): the layout tells its footer each stage of a pull-to-load.
 */
public class SwipeLoadMoreFooterLayout extends FrameLayout {

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The pull starts. */
    public void onPrepare() {
    }

    /** The footer moved by [offset]; [isComplete] once the load finished, [automatic] when not dragged. */
    public void onMove(int offset, boolean isComplete, boolean automatic) {
    }

    /** The load starts. */
    public void onLoadMore() {
    }

    /** The finger is lifted. */
    public void onRelease() {
    }

    /** The load finished. */
    public void onComplete() {
    }

    /** Back at rest. */
    public void onReset() {
    }
}
