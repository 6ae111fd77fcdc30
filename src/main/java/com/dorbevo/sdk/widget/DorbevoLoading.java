/*
 * Shows a looping spinner by stepping a level-list drawable through 12 levels on a Handler. Each
 * constructor runs initData, which creates the Handler and the frame Runnable. showLoading resets
 * the frame counter and starts the loop, and hideLoading stops it. The view's tag holds the frame
 * counter.
 */
package com.dorbevo.sdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dorbevo.smart.p2p.R;

public class DorbevoLoading extends ImageView {

    private static final int LOADING_IMG_COUNT = 12;

    private Handler handler;
    private Runnable updateImgRunnable;

    private void initData() {
        // The Handler uses the looper of the thread that builds the view, so frames run on that
        // thread.
        handler = new Handler(Looper.myLooper());
        updateImgRunnable = new Runnable() {
            @Override
            public void run() {
                // The tag must already be an Integer here, which holds because the Runnable is
                // only posted after showLoading sets the tag to 0.
                int currImgId = Math.max((Integer)getTag(), 0);
                // Counter 13 gives level 1, so the levels cycle through 0 to 11.
                int nextImgId = currImgId % LOADING_IMG_COUNT;
                setImageLevel(nextImgId);
                setTag(currImgId + 1);
                if (DorbevoLoading.this.getVisibility() == VISIBLE) {
                    // 1000 / 15 is 66 ms in integer division, about 15 frames a second, and the
                    // loop stops once the view is no longer visible.
                    handler.postDelayed(this, 1000 / 15);
                }
            }
        };
        setImageResource(R.drawable.dorbevo_loading);
    }

    public void hideLoading() {
        setVisibility(INVISIBLE);
        setTag(0);
        handler.removeCallbacks(updateImgRunnable);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        setTag(0);
        // Removing first keeps a single loop running when showLoading is called twice.
        handler.removeCallbacks(updateImgRunnable);
        handler.post(updateImgRunnable);
    }

    public DorbevoLoading(Context context) {
        super(context);
        initData();
    }

    public DorbevoLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public DorbevoLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }
}
