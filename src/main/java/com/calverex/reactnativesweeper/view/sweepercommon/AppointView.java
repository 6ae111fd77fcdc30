/*
 * Draws one marker icon at a chosen map point and keeps it aligned while the map is panned, zoomed
 * or re-framed. allMatrix places the icon: onDraw maps the origin through it and draws the icon
 * with its bottom centre on the result. outerMatrix holds only the map moves made since the point
 * was added, so getCurrentPoint maps the stored point through it. addPoint has to succeed before
 * anything is drawn, and after remove nothing is drawn until addPoint is called again.
 */
package com.calverex.reactnativesweeper.view.sweepercommon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;

public class AppointView extends AppCompatImageView implements MatrixView {
    private static final String TAG = "AppointView";
    /**
     * Icon taken from the manager in addPoint; it stays set after remove, but onDraw skips it
     * while isEdit is false.
     */
    private Bitmap bitmap;
    private int height;

    /**
     * Maps the origin to the icon's anchor on screen: the point's own translation followed by
     * every later map move.
     */
    private Matrix allMatrix = new Matrix();
    /**
     * Map transforms applied since the last addPoint; it is reset there so the stored point's
     * coordinates are the reference.
     */
    private Matrix outerMatrix = new Matrix();
    private PointF mPointF;
    /**
     * Last absolute scale given to postScale, so the next call applies only the ratio; for example
     * 2 then 3 posts a factor of 1.5.
     */
    private float preScale = 1;
    private int width;

    private boolean isEdit;

    public AppointView(Context context) {
        this(context, null);
    }

    public AppointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Add selected points.
     */
    public void addPoint(float x, float y, boolean pointANewAerial, float preScale) {
        bitmap = SweeperMapStateManager.getInstance().getAppointIcon();

        // Without an icon the call does nothing and any earlier point state is kept.
        if (bitmap == null) {
            return;
        }

        width = bitmap.getWidth();
        height = bitmap.getHeight();
        outerMatrix.reset();

        mPointF = new PointF();
        this.preScale = preScale;
        mPointF.x = x;
        mPointF.y = y;
        isEdit = true;
        // The icon drops from the top edge (y 0) to y at the same x, and each frame composes the
        // animated translation with any map moves made meanwhile.
        if (pointANewAerial) {
            Matrix init = new Matrix();
            init.setTranslate(mPointF.x, 0);
            Matrix finish = new Matrix();
            finish.setTranslate(mPointF.x, mPointF.y);
            MatrixAnimator matrixTransform = new MatrixAnimator(init, finish);
            matrixTransform.setListener(new MatrixAnimator.AnimationListener() {
                @Override
                public void onAnimationEnd() {

                }

                @Override
                public void onAnimationUpdate(Matrix matrix) {
                    allMatrix.set(matrix);
                    allMatrix.postConcat(outerMatrix);
                    invalidate();
                }
            });
            matrixTransform.start();


        } else {
            allMatrix.setTranslate(x, y);
            invalidate();
        }

    }

    /**
     * Get the position of the currently selected point.
     */
    public PointF getCurrentPoint() {
        if (mPointF == null) {
            return null;
        }

        // Gives the point in view coordinates after map moves; for example point (100, 50)
        // followed by postTranslate(10, 0) gives (110, 50).
        float[] floats = {mPointF.x, mPointF.y};
        outerMatrix.mapPoints(floats);

        return new PointF(floats[0], floats[1]);

    }




    @Override
    public void onDraw(Canvas canvas) {
        if (!isEdit) {
            return;
        }

        float[] floats = {0, 0};
        allMatrix.mapPoints(floats);
        // Puts the icon's bottom centre on the anchor; width / 2 is integer division, so a 41 px
        // wide icon shifts left by 20.
        float offsetX = floats[0] - width / 2;
        float offsetY = floats[1] - height;
        canvas.drawBitmap(bitmap, offsetX, offsetY, null);
    }

    /**
     * Re-execute the setting of the matrix on the map.
     *
     * @param matrix the matrix on map.
     */
    public void reset(Matrix matrix) {

        // end is the current placement with the new map matrix applied after it; base is what
        // outerMatrix becomes once the matrix is added below.
        Matrix end = new Matrix();
        end.set(allMatrix);
        end.postConcat(matrix);
        final Matrix base = new Matrix(outerMatrix);
        base.postConcat(matrix);

        MatrixAnimator matrixTransform = new MatrixAnimator(new Matrix(allMatrix), end);
        matrixTransform.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Next postScale then treats its scale as relative to 1.
                preScale = 1;

            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                // delta is outerMatrix after the inverse of base: identity unless gestures moved
                // the map during the animation, in which case those moves are added to each frame.
                Matrix delta = new Matrix();
                base.invert(delta);
                delta.postConcat(outerMatrix);
                allMatrix.set(matrix);
                allMatrix.postConcat(delta);
                invalidate();
            }
        });
        matrixTransform.start();
        // Applied at once, before any frame runs, so getCurrentPoint and gestures see the new
        // framing immediately.
        outerMatrix.postConcat(matrix);

    }

    /**
     * Point selection is cancelled.
     * <p>
     * When exiting the points selection the empty.
     */
    public void remove() {

        isEdit = false;
        allMatrix.reset();
        outerMatrix.reset();
        mPointF = null;
        invalidate();

    }


    @Override
    public void postScale(float scale, PointF pointF) {
        // The same factor and focus go to both matrices, so the icon follows the map point under
        // it.
        allMatrix.postScale(scale / preScale, scale / preScale, pointF.x, pointF.y);
        outerMatrix.postScale(scale / preScale, scale / preScale, pointF.x, pointF.y);
        preScale = scale;
        invalidate();
    }



    @Override
    public void postTranslate(float dx, float dy) {
        allMatrix.postTranslate(dx, dy);
        outerMatrix.postTranslate(dx, dy);

        invalidate();
    }
}
