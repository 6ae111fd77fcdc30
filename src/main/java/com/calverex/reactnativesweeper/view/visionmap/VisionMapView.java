/*
 * Draws the vision map as a stack of layers (history, global map, path, start point, robot
 * position, charging pile) through one combined matrix. That matrix is innerMatrix, set by the
 * auto-zoom animation, followed by outMatrix, which user pinch and pan change and reset animates
 * back to identity. Every change rebuilds currentMatrix and posts a redraw. Positions arrive in
 * normalized units and are multiplied by the diameter before mapping, and calculateInView and
 * calculateXYInMap convert between those units and view pixels. Gestures are ignored until
 * setRadius gives a nonzero diameter, and init callbacks from the global and history layers notify
 * the host or redraw the state views.
 */
package com.calverex.reactnativesweeper.view.visionmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calverex.reactnativesweeper.anim.MatrixAnimator;
import com.calverex.reactnativesweeper.bean.PointInfo;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.util.CollectionUtils;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionBaseLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionCurrentPointLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionGlobalLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionHistoryLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionInitPointLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionPathLayer;
import com.calverex.reactnativesweeper.view.visionmap.layer.VisionPileLayer;
import com.calverex.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;

public class VisionMapView extends AppCompatImageView implements MatrixView {

    public static final String TAG = "VisionMapView";
    /**
     * 直径
     */
    private float dia;

    /**
     * 全局图Layer
     */
    private VisionGlobalLayer globalLayer;

    /**
     * 历史地图
     */
    private VisionHistoryLayer historyLayer;

    /**
     * 路径图
     */
    private VisionPathLayer pathLayer;

    /**
     * 当前点
     */
    private VisionCurrentPointLayer currentPointLayer;

    /**
     * 充电桩
     */
    private VisionPileLayer pileLayer;

    /**
     * 初始点
     */
    private VisionInitPointLayer initPointLayer;


    /**
     * 当前矩阵
     */
    private Matrix currentMatrix;
    /**
     * 外部矩阵
     */
    private Matrix outMatrix;

    /**
     * Cumulative gesture zoom last applied to outMatrix; postScale uses it to turn a total scale
     * into a step, and reset sets it back to 1.
     */
    private float preScale = 1.0f;
    /**
     * 内部矩阵变化
     */
    private Matrix innerMatrix;

    /**
     * Receives the global layer's init callback; it may be null if no host has registered one.
     */
    private MapInitListener mMapInitListener;

    /**
     * Drawn in list order, so later entries paint over earlier ones.
     */
    private List<VisionBaseLayer> layers;

    public VisionMapView(Context context) {
        this(context, null);
    }

    public VisionMapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisionMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        historyLayer = new VisionHistoryLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                // The Handler is bound to the looper of the thread running init, and the state
                // views are redrawn 500 ms after the history map reports ready.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SweeperMapStateManager.getInstance().drawAllStateView(true);
                    }
                }, 500);

            }
        });
        globalLayer = new VisionGlobalLayer(new VisionGlobalLayer.MapInitListener() {
            @Override
            public void onMapInit() {
                if (mMapInitListener != null) {
                    mMapInitListener.onMapInit();
                }
            }
        });
        pathLayer = new VisionPathLayer();
        currentPointLayer = new VisionCurrentPointLayer();
        pileLayer = new VisionPileLayer();
        initPointLayer = new VisionInitPointLayer();
        currentMatrix = new Matrix();
        outMatrix = new Matrix();
        innerMatrix = new Matrix();

        // History goes first as the bottom layer and the pile last, so the pile and robot icons
        // stay on top of paths and the map.
        layers = new ArrayList<>();
        layers.add(historyLayer);
        layers.add(globalLayer);
        layers.add(pathLayer);
        layers.add(initPointLayer);
        layers.add(currentPointLayer);
        layers.add(pileLayer);
    }

    private void changeCurrentMatrix() {
        // postConcat places outMatrix after innerMatrix, so gestures act on the already
        // auto-zoomed map.
        currentMatrix.set(innerMatrix);
        currentMatrix.postConcat(outMatrix);
    }

    private void refresh() {
        // postInvalidate can be called from any thread; onDraw then runs on the UI thread.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (VisionBaseLayer layer : layers) {
            layer.refresh(canvas, currentMatrix);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Makes the view square using the larger side, e.g. a 1080x720 measurement becomes
        // 1080x1080.
        width = width - height > 0 ? width : height;
        setMeasuredDimension(width, width);
    }


    public void setHistoryPath(Path path) {
        historyLayer.setHistoryPath(path);
        refresh();
    }


    /**
     * 自动缩放
     *
     * @param stopM
     */
    public void autoScale(final Matrix stopM, final MatrixAnimator.AnimationListener listener) {
        // Each call animates from identity to stopM, so it replaces any earlier inner transform
        // instead of adding to it.
        MatrixAnimator animator = new MatrixAnimator(new Matrix(), stopM);
        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Sets the exact target on completion so the final state does not depend on the
                // last animation frame.
                innerMatrix.set(stopM);
                changeCurrentMatrix();
                refresh();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                innerMatrix.set(matrix);
                changeCurrentMatrix();
                refresh();
            }
        });
        animator.start();
    }


    public void setRadius(float radius) {
        dia = 2 * radius;
        // Every layer gets the same diameter, so all of them scale normalized points the same way.
        for (VisionBaseLayer layer : layers) {
            layer.setDia(dia);
        }
        refresh();
        L.d(TAG, "setRadius is called radius=" + radius + " init=" + isInit());
    }

    public void setInitPointPosition(PointF point) {
        initPointLayer.setInitPointPosition(point);
        refresh();
    }

    public void setInitPointIcon(Bitmap icon) {
        initPointLayer.setInitPointIcon(icon);
        refresh();
    }

    public void setCurrentIcon(Bitmap icon) {
        currentPointLayer.setCurrentIcon(icon);
        refresh();
    }

    public void setPileIcon(Bitmap icon) {
        pileLayer.setPileIcon(icon);
        refresh();
    }

    /**
     * 设置充电桩位置
     *
     * @param point
     */
    public void setPilePosition(PointF point) {
        pileLayer.setPilePosition(point);
        refresh();
    }

    public float getPreScale() {
        return preScale;
    }

    @Override
    public void postScale(float totalScale, PointF pointF) {
        // Before a radius arrives there is nothing to map, so gestures are dropped rather than
        // stored.
        if (!isInit()) {
            return;
        }
        // totalScale is cumulative, so only the ratio is applied, e.g. preScale 1.5 and totalScale
        // 3 scale outMatrix by 2 about the focus point.
        outMatrix.postScale(totalScale / preScale, totalScale / preScale, pointF.x, pointF.y);
        preScale = totalScale;
        changeCurrentMatrix();
        refresh();
    }


    @Override
    public void postTranslate(float dx, float dy) {
        if (!isInit()) {
            return;
        }
        outMatrix.postTranslate(dx, dy);
        changeCurrentMatrix();
        refresh();
    }

    /**
     * 重置
     */
    public void reset(final MatrixAnimator.AnimationListener listener) {
        // Animates the gesture transform from its current value to identity while innerMatrix
        // stays untouched; listener must be non-null because onAnimationEnd calls it without a
        // check.
        MatrixAnimator animator = new MatrixAnimator(outMatrix, new Matrix());

        animator.setListener(new MatrixAnimator.AnimationListener() {
            @Override
            public void onAnimationEnd() {
                // Reset together with outMatrix so the next pinch ratio starts from 1.
                preScale = 1;
                listener.onAnimationEnd();
            }

            @Override
            public void onAnimationUpdate(Matrix matrix) {
                outMatrix.set(matrix);
                changeCurrentMatrix();
                refresh();
            }
        });
        animator.start();
    }


    public void setPathWidth(float width) {
        pathLayer.setPathWidth(width);
        refresh();
    }

    public boolean isInit() {
        // The diameter is the readiness signal: nonzero only after setRadius with a nonzero
        // radius.
        return dia != 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();

    }

    public void release() {
        if (!CollectionUtils.isEmpty(layers)) {
            for (VisionBaseLayer layer : layers) {
                layer.release();
            }
        }
    }

    /**
     * 计算在内部中的实际点
     *
     * @param point 原点坐标
     * @return 实际坐标
     */
    public PointF calculateInView(PointF point) {
        if (point == null) {
            return null;
        }
        // Normalized input, e.g. (0.5, 0.25) with dia 400 becomes (200, 100), and a currentMatrix
        // scaling by 2 maps it to (400, 200).
        float[] docPoints = new float[]{point.x * dia, point.y * dia};
        currentMatrix.mapPoints(docPoints);
        return new PointF(docPoints[0], docPoints[1]);
    }

    /**
     * 计算内部XY，反向计算
     *
     * @param inViewPoint
     * @return
     */
    public PointF calculateXYInMap(PointF inViewPoint) {
        if (inViewPoint == null) {
            return null;
        }

        float[] viewPoints = new float[]{inViewPoint.x, inViewPoint.y};
        Matrix invertM = new Matrix();
        // The reverse of calculateInView: maps view pixels through the inverse, then divides by
        // dia, so (400, 200) returns to (0.5, 0.25) in that example.
        currentMatrix.invert(invertM);
        invertM.mapPoints(viewPoints);

        return new PointF(viewPoints[0] / dia, viewPoints[1] / dia);
    }

    public void setGlobalData(List<PointInfo> object) {
        globalLayer.setGlobalData(object);
        refresh();
    }

    public void setPathList(List<PointInfo> pathList) {
        pathLayer.setPathList(pathList);
        // The last path point becomes the robot's position; a null or empty list clears it.
        if (pathList != null && pathList.size() > 0) {
            currentPointLayer.setCurrentPoint(pathList.get(pathList.size() - 1));
        } else {
            currentPointLayer.setCurrentPoint(null);
        }
        refresh();
    }

    public void setMapInitListener(MapInitListener mapInitListener) {
        this.mMapInitListener = mapInitListener;
    }


    public void setCurrentPointListener(CurrentPointListener listener) {
        if (currentPointLayer != null) {
            currentPointLayer.setCurrentPointListener(listener);
        }
    }

    /**
     * Returns the live matrix, not a copy, so callers see and can change the current gesture
     * transform.
     */
    public Matrix getOutMatrix() {
        return outMatrix;
    }

    public interface MapInitListener {
        void onMapInit();
    }

    public void setHistoryWidth(float width) {
        historyLayer.setPathWidth(width);
        refresh();
    }

    public void setHistoryColor(String color) {
        // Unlike the other setters, this requests no redraw; the new color shows on the next draw.
        historyLayer.setPathColor(color);
    }
}
