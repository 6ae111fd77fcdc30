/*
 * Passes every touch on a RecyclerView to the attached GestureDetector and returns the detector's
 * result as whether the touch is consumed.
 */
package com.braderix.appcore.widget.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerMarginTouchListener implements View.OnTouchListener {
                public GestureDetector gestureDetector;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v instanceof RecyclerView && gestureDetector != null) {
                        //添加手势监听,拦截事件
                        return gestureDetector.onTouchEvent(event);
                    }
                    // Touches on other views, or any touch with no detector set, are left
                    // unconsumed.
                    return false;
                }
            }
