/*
 * Turns touch gestures on a layout into pan and zoom calls on every registered MatrixView, and
 * reports taps to listeners. A GestureDetector sees every event: scrolls become postTranslate
 * calls, single taps and double taps go to the ActionListeners. Events with exactly two pointers
 * also go to a ScaleGestureDetector, whose listener turns the pinch into an absolute scale clamped
 * to [minScale, maxScale] and passes it to postScale. endScale carries the committed scale from
 * one pinch to the next; setInitScale and a double tap reset it.
 */
package com.calverex.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScaleLayout extends RelativeLayout {
    private static final String TAG = "ScaleLayout";

    private ScaleGestureDetector scaleGestureDetector;
    /**
     * endScale is the absolute scale committed when the last pinch ended; tempScale is the value
     * while a pinch runs.
     */
    private float endScale;
    private float tempScale;
    private float minScale=0.5f,maxScale=4;
    private GestureDetector gestureDetector;

    private List<MatrixView> matrixViewList;

    private CopyOnWriteArrayList<ActionListener> mActionListenerList;

    private MotionEvent mActionDownEvent;

    /**
     * The initialization value of the scale.
     */
    private float initScale = 1;

    public interface ActionListener {
        void onDoubleClick();

        void onSingleClick(float x, float y);
    }


    public ScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScaleLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        matrixViewList = new ArrayList<>();
        endScale = initScale;

        // The empty click listener makes the layout clickable, so super.onTouchEvent consumes
        // ACTION_DOWN and the rest of the gesture keeps arriving here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Copy-on-write, so listeners may be added while a notify loop is iterating.
        mActionListenerList = new CopyOnWriteArrayList<>();

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureListener());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDoubleTap(MotionEvent e) {


                // Only the stored scale is reset here; matrix views get no postScale call, and the
                // listeners are told.
                endScale = initScale;
                for (ActionListener actionListener : mActionListenerList) {
                    actionListener.onDoubleClick();
                }

                return true;
            }


            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

                for (MatrixView matrixView : matrixViewList) {

                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move content with the finger.
                    matrixView.postTranslate(-distanceX, -distanceY);

                }

                return super.onScroll(e1, e2, distanceX, distanceY);
            }


            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {

                for (ActionListener actionListener : mActionListenerList) {
                    actionListener.onSingleClick(e.getX(), e.getY());
                }


                return super.onSingleTapConfirmed(e);
            }
        });

    }

    public void addMatrixView(MatrixView view) {
        if (view == null) {
            return;
        }
        matrixViewList.add(view);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Only exactly two pointers return the scale detector's result; one pointer, or three or
        // more, fall through to super.
        if (event.getPointerCount() == 2) {
            event.getAction();
            return scaleGestureDetector.onTouchEvent(event);
        }


        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {


        return super.onInterceptTouchEvent(ev);


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {


        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        // Always passes false, so a child's request to block interception is ignored, and false is
        // also passed on up to ancestors.
        super.requestDisallowInterceptTouchEvent(false);

    }

    public class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            PointF pointF = new PointF(detector.getFocusX(), detector.getFocusY());

            // onScale returns false, so the detector keeps measuring from the span at the start of
            // the pinch, making this endScale times the total pinch; endScale 1.5 with factor 2
            // gives 3, and factor 4 gives 6, clamped to 4.
            tempScale = endScale * detector.getScaleFactor();

            if (tempScale < minScale) {
                tempScale = minScale;
            }
            if (tempScale > maxScale) {
                tempScale = maxScale;
            }

            for (MatrixView matrixView : matrixViewList) {

                // Scale is passed relative to initScale; with initScale 2 and tempScale 3 the
                // views get 1.5.
                matrixView.postScale(tempScale / initScale, pointF);

            }

            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Each pinch starts from the committed scale.
            tempScale = endScale;
            return true;
        }



        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // Commits the clamped value so the next pinch continues from it.
            endScale = tempScale;


        }
    }

    public void setActionListener(ActionListener listener) {
        if (listener == null) {
            return;
        }
        // Null and already registered listeners are ignored.
        if (mActionListenerList.contains(listener)) {
            return;
        }
        mActionListenerList.add(listener);
    }

    public void setInitScale(float initScale) {
        this.initScale = initScale;
        // The committed scale resets too, so the next pinch starts from the new initial value.
        endScale=initScale;
    }

    public void setMaxScale(float maxScale) {
        // A lower maximum does not clamp the current endScale; it applies the next time onScale
        // clamps tempScale.
        this.maxScale = maxScale;
    }
}
