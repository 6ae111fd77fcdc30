package com.calverex.smart.video.weiget.draweeview;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * The zoom of a ZoomableDraweeView: a scale (1 to the max scale factor) and a pan, kept as a matrix that
 * maps the view's unzoomed content to what it draws; the pan is kept so the content covers the view.
 */
public class DefaultZoomableController {
    private final Matrix transform = new Matrix();
    private final RectF viewBounds = new RectF();
    private float maxScaleFactor = 2f;
    private Runnable listener;

    public static DefaultZoomableController newInstance() {
        return new DefaultZoomableController();
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    void setListener(Runnable listener) {
        this.listener = listener;
    }

    void setViewBounds(RectF bounds) {
        viewBounds.set(bounds);
    }

    public Matrix getTransform() {
        return transform;
    }

    public float getScaleFactor() {
        float[] values = new float[9];
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public boolean isIdentity() {
        return transform.isIdentity();
    }

    /** Scales by [factor] about the view point (focusX, focusY), within 1 and the max scale factor. */
    public void onScale(float factor, float focusX, float focusY) {
        float scale = getScaleFactor();
        float target = Math.max(1f, Math.min(maxScaleFactor, scale * factor));
        transform.postScale(target / scale, target / scale, focusX, focusY);
        limit();
    }

    public void onPan(float dx, float dy) {
        transform.postTranslate(dx, dy);
        limit();
    }

    /** Zooms to [scale] with the content point under (viewX, viewY) kept there. */
    public void zoomToPoint(float scale, float viewX, float viewY) {
        setTransform(target(scale, viewX, viewY));
    }

    Matrix target(float scale, float viewX, float viewY) {
        Matrix matrix = new Matrix(transform);
        float current = getScaleFactor();
        float clamped = Math.max(1f, Math.min(maxScaleFactor, scale));
        matrix.postScale(clamped / current, clamped / current, viewX, viewY);
        return matrix;
    }

    void setTransform(Matrix matrix) {
        transform.set(matrix);
        limit();
    }

    public void reset() {
        transform.reset();
        changed();
    }

    /** Keeps the zoomed content over the whole view. */
    private void limit() {
        RectF content = new RectF(viewBounds);
        transform.mapRect(content);
        float dx = content.left > viewBounds.left ? viewBounds.left - content.left
                : content.right < viewBounds.right ? viewBounds.right - content.right : 0;
        float dy = content.top > viewBounds.top ? viewBounds.top - content.top
                : content.bottom < viewBounds.bottom ? viewBounds.bottom - content.bottom : 0;
        transform.postTranslate(dx, dy);
        changed();
    }

    private void changed() {
        if (listener != null) listener.run();
    }
}
