/*
 * Turns a single tap seen by a GestureDetector into a click reported against the whole
 * RecyclerView. Both public fields must be assigned before taps arrive; the matching touch
 * listener feeds touches to the detector.
 */
package com.braderix.appcore.widget.helper;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerMarginTapGestureListener implements GestureDetector.OnGestureListener {
                public View.OnClickListener clickListener;
                public RecyclerView recyclerView;

                @Override
                public boolean onDown(MotionEvent e) {
                    // Returning false here makes the detector report the down event as unconsumed,
                    // so the RecyclerView still gets it for scrolling and child clicks.
                    return false;
                }

                @Override
                public void onShowPress(MotionEvent e) {

                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent e) {

                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return false;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // With no listener set, the tap is ignored.
                    if (clickListener != null) {
                        clickListener.onClick(recyclerView);
                    }
                    // False keeps the up event unconsumed, so the list's own handling of the tap
                    // still runs.
                    return false;
                }
            }
