/*
 * Two matrices multiply into the one transform used for drawing: fitMatrix scales cells to the
 * view and centres them, and outMatrix holds the gestures on top. Every change to either goes
 * through matrixChanged along with the transform from before it, so listeners get both old and new
 * and the view redraws. The bitmap is drawn under that transform on the canvas. Paths and icons
 * are mapped point by point with calculateInView and drawn in view pixels, so stroke widths and
 * icon sizes do not grow with zoom.
 */
package com.calverex.reactnativesweeper.view.laserMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.calverex.reactnativesweeper.view.lasermap.callback.LaserMapStateListener;
import com.calverex.reactnativesweeper.view.sweepercommon.MatrixView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The laser map's drawing: the map's cells as a bitmap fitted into the view, the robot's path and
 * planned path, its current point and the charging pile, under the user's pinch and pan. A map
 * point (x, y) is the cell (origin.x + x, origin.y + y).
 */
public class LaserMapView extends View implements MatrixView {

    /** Cells to view: the map fitted and centred in the view. */
    private final Matrix fitMatrix = new Matrix();

    /** The user's pinch and pan. */
    private final Matrix outMatrix = new Matrix();

    /**
     * Called in the order added, for origin changes and for every matrix change.
     */
    private final List<LaserMapStateListener> stateListeners = new ArrayList<>();

    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint planPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap map;
    private int mapWidth;
    private int mapHeight;
    /**
     * Added to map points before the transform and taken off after its inverse.
     */
    private PointF origin = new PointF();
    /**
     * The fit scale; it stays 1 until a map is fitted into a sized view.
     */
    private float preScale = 1;
    /** The pinch's scale last applied. */
    private float pinchScale = 1;

    private List<LaserPoint> path = Collections.emptyList();
    private List<PointF> planPath = Collections.emptyList();
    private PointF currentPoint;
    private PointF pilePoint;
    private Bitmap markerIcon;
    private Bitmap pileIcon;

    public LaserMapView(Context context) {
        this(context, null);
    }

    public LaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setColor(Color.WHITE);
        pathPaint.setStrokeWidth(2);
        planPathPaint.setStyle(Paint.Style.STROKE);
        planPathPaint.setColor(Color.WHITE);
        planPathPaint.setStrokeWidth(2);
    }

    public void addStateListener(LaserMapStateListener listener) {
        stateListeners.add(listener);
    }

    public void setMap(Bitmap map, int width, int height, PointF origin) {
        this.map = map;
        this.mapWidth = width;
        this.mapHeight = height;
        this.origin = origin;
        // Origin listeners hear about the new origin before fit() reports the new matrix; if the
        // view has no size yet, fit() reports nothing until onSizeChanged.
        for (LaserMapStateListener listener : stateListeners) {
            listener.onOriginPointChanged(origin);
        }
        fit();
    }

    public boolean hasMap() {
        return map != null;
    }

    public float getPreScale() {
        return preScale;
    }

    public Matrix getOutMatrix() {
        return outMatrix;
    }

    /** Takes the user's pinch and pan away. */
    public void reset() {
        Matrix previous = currentMatrix();
        // previous is taken before clearing, so listeners see the jump from the zoomed transform
        // to the fitted one.
        outMatrix.reset();
        // The next pinch's whole scale is then measured against no zoom.
        pinchScale = 1;
        matrixChanged(previous);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A resize refits the map; the gesture matrix is kept as it is.
        fit();
    }

    private void fit() {
        if (map == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix previous = currentMatrix();
        // The smaller ratio makes the whole map fit: a 400 x 200 map in a 1000 x 1000 view gives
        // min(2.5, 5) = 2.5, filling the width at 500 pixels tall.
        preScale = Math.min((float) getWidth() / mapWidth, (float) getHeight() / mapHeight);
        fitMatrix.setScale(preScale, preScale);
        // Centres the scaled map: in that example dx = (1000 - 1000) / 2 = 0 and dy = (1000 - 500)
        // / 2 = 250.
        fitMatrix.postTranslate((getWidth() - mapWidth * preScale) / 2, (getHeight() - mapHeight * preScale) / 2);
        matrixChanged(previous);
    }

    private Matrix currentMatrix() {
        // postConcat applies outMatrix after fitMatrix, so pinch and pan act in view pixels; each
        // call returns a new Matrix that callers may keep.
        Matrix matrix = new Matrix(fitMatrix);
        matrix.postConcat(outMatrix);
        return matrix;
    }

    private void matrixChanged(Matrix previous) {
        Matrix current = currentMatrix();
        for (LaserMapStateListener listener : stateListeners) {
            listener.onMatrixChanged(current, previous);
        }
        invalidate();
    }

    /** The pinch's whole scale: only its ratio to the last one is applied; the listeners follow. */
    @Override
    public void postScale(float scale, PointF pivot) {
        Matrix previous = currentMatrix();
        // A pinch reporting 1.5 and then 2.0 applies 1.5 and then 2.0 / 1.5 ≈ 1.333, so the total
        // is 2.0 about the pivot, in view pixels.
        outMatrix.postScale(scale / pinchScale, scale / pinchScale, pivot.x, pivot.y);
        pinchScale = scale;
        matrixChanged(previous);
    }

    @Override
    public void postTranslate(float dx, float dy) {
        Matrix previous = currentMatrix();
        outMatrix.postTranslate(dx, dy);
        matrixChanged(previous);
    }

    /** A map point in view coordinates. */
    public PointF calculateInView(PointF point) {
        // The origin is added before the matrix, because the bitmap's (0, 0) is cell (0, 0) and
        // map point (0, 0) is the origin cell.
        float[] xy = new float[]{point.x + origin.x, point.y + origin.y};
        currentMatrix().mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    /** A view point in map coordinates. */
    public PointF calculateXYInMap(PointF point) {
        Matrix inverse = new Matrix();
        currentMatrix().invert(inverse);
        float[] xy = new float[]{point.x, point.y};
        inverse.mapPoints(xy);
        return new PointF(xy[0] - origin.x, xy[1] - origin.y);
    }

    public void setPath(List<LaserPoint> path) {
        // Null becomes an empty list so onDraw can iterate without checks; the plan path does the
        // same.
        this.path = path == null ? Collections.<LaserPoint>emptyList() : path;
        invalidate();
    }

    public void setPlanPath(List<PointF> planPath) {
        this.planPath = planPath == null ? Collections.<PointF>emptyList() : planPath;
        invalidate();
    }

    public void setCurrentPoint(PointF point) {
        this.currentPoint = point;
        invalidate();
    }

    public void setPilePoint(PointF point) {
        this.pilePoint = point;
        invalidate();
    }

    public void setMarkerIcon(Bitmap icon) {
        this.markerIcon = icon;
        invalidate();
    }

    public void setPileIcon(Bitmap icon) {
        this.pileIcon = icon;
        invalidate();
    }

    public void setPathColor(int color) {
        pathPaint.setColor(color);
        invalidate();
    }

    public void setPathWidth(float width) {
        pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPlanPathColor(int color) {
        planPathPaint.setColor(color);
        invalidate();
    }

    public void setPlanPathWidth(float width) {
        planPathPaint.setStrokeWidth(width);
        invalidate();
    }

    /** A smoothed path rounds its corners. */
    public void setSmoothed(boolean smoothed) {
        // The corner radius comes from the stroke width at this moment (2 px gives 8); a later
        // setPathWidth leaves the radius unchanged.
        pathPaint.setPathEffect(smoothed ? new CornerPathEffect(pathPaint.getStrokeWidth() * 4) : null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a map nothing is drawn, not even paths or icons.
        if (map == null) {
            return;
        }
        // The transform is applied only to the bitmap; lines and icons below are mapped by hand in
        // view pixels.
        canvas.save();
        canvas.concat(currentMatrix());
        canvas.drawBitmap(map, 0, 0, null);
        canvas.restore();
        // LaserPoints are copied into PointFs on every frame so both lines go through drawLine.
        List<PointF> points = new ArrayList<>();
        for (LaserPoint point : path) {
            points.add(new PointF(point.getX(), point.getY()));
        }
        drawLine(canvas, points, pathPaint);
        drawLine(canvas, planPath, planPathPaint);
        drawIcon(canvas, pileIcon, pilePoint);
        // The marker is drawn after the pile, so it sits on top where they overlap.
        drawIcon(canvas, markerIcon, currentPoint);
    }

    private void drawLine(Canvas canvas, List<PointF> points, Paint paint) {
        // One point or none draws no line.
        if (points.size() < 2) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < points.size(); i++) {
            // Each point is mapped to view pixels here, so the stroke keeps its width at any zoom.
            PointF point = calculateInView(points.get(i));
            if (i == 0) {
                line.moveTo(point.x, point.y);
            } else {
                line.lineTo(point.x, point.y);
            }
        }
        canvas.drawPath(line, paint);
    }

    private void drawIcon(Canvas canvas, Bitmap icon, PointF mapPoint) {
        if (icon == null || mapPoint == null) {
            return;
        }
        PointF point = calculateInView(mapPoint);
        // The icon is centred on the point and keeps its pixel size at any zoom.
        canvas.drawBitmap(icon, point.x - icon.getWidth() / 2f, point.y - icon.getHeight() / 2f, null);
    }
}
