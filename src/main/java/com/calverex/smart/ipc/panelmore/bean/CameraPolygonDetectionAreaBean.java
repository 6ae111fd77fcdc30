package com.calverex.smart.ipc.panelmore.bean;

import android.graphics.PointF;

import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.ipc.panelmore.view.PolygonView;

import java.util.ArrayList;
import java.util.List;

/**
 * One area of a zone editor (privacy zone, detection area) as it is drawn over the camera's picture: the points of
 * its region in the view's pixels. The region (what the camera keeps) holds each point as a percent (0..100) of the
 * picture's width and height; a moved point is written back to it by updatePointFloatArray.
 */
public class CameraPolygonDetectionAreaBean {

    /** Radius of a drawn point, in pixels: points are kept this far inside the picture. */
    public static final float anchorRadius = DensityUtil.dip2px(6f);

    /** Where a new area (or one whose region has fewer than three points) stands, in percent: the middle half. */
    private static final int[] DEFAULT_POINTS = {25, 25, 75, 25, 75, 75, 25, 75};

    private float width;
    private float height;
    private final List<PointF> pointArray = new ArrayList<>();
    private float[] pointFloatArray = new float[0];
    private float minLen;
    private boolean isPolygon;
    private boolean isSelected;
    private PolygonView polygonView;
    private CameraMotionRegionBean cameraMotionRegionBean;

    public CameraPolygonDetectionAreaBean() {
    }

    /** The area of region drawn on a picture of width x height pixels; null when there is no picture or region. */
    public static CameraPolygonDetectionAreaBean initWithSize(int width, int height, CameraMotionRegionBean region) {
        if (width <= 0 || height <= 0 || region == null) {
            return null;
        }
        List<CameraMotionRegionBean.AnchorPoint> anchors = region.getPointList();
        if (anchors == null || anchors.size() < 3) {
            Integer[] points = new Integer[DEFAULT_POINTS.length];
            for (int i = 0; i < points.length; i++) {
                points[i] = DEFAULT_POINTS[i];
            }
            region.setPoints(points);
            anchors = region.getPointList();
        }
        CameraPolygonDetectionAreaBean bean = new CameraPolygonDetectionAreaBean();
        bean.width = width;
        bean.height = height;
        bean.minLen = Math.min(width, height) / 10f;
        bean.isPolygon = region.getIspoly() == 1;
        bean.cameraMotionRegionBean = region;
        for (CameraMotionRegionBean.AnchorPoint anchor : anchors) {
            float x = Math.max(anchorRadius, Math.min(width - anchorRadius, anchor.getX() * width / 100f));
            float y = Math.max(anchorRadius, Math.min(height - anchorRadius, anchor.getY() * height / 100f));
            bean.pointArray.add(new PointF(x, y));
        }
        bean.updatePointFloatArray();
        return bean;
    }

    /** After points moved: the drawn points again, and the region's percents from them. */
    public void updatePointFloatArray() {
        float[] floats = new float[pointArray.size() * 2];
        Integer[] percents = new Integer[floats.length];
        for (int i = 0; i < pointArray.size(); i++) {
            PointF point = pointArray.get(i);
            floats[2 * i] = point.x;
            floats[2 * i + 1] = point.y;
            percents[2 * i] = width > 0 ? Math.round(point.x * 100 / width) : 0;
            percents[2 * i + 1] = height > 0 ? Math.round(point.y * 100 / height) : 0;
        }
        pointFloatArray = floats;
        if (cameraMotionRegionBean != null) {
            cameraMotionRegionBean.setPoints(percents);
        }
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public List<PointF> getPointArray() {
        return pointArray;
    }

    public float[] getPointFloatArray() {
        return pointFloatArray;
    }

    /** The shortest side a rectangle area may be dragged to, in pixels. */
    public float getMinLen() {
        return minLen;
    }

    /** Whether each point moves alone (a polygon) or the area stays a rectangle. */
    public boolean isPolygon() {
        return isPolygon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public PolygonView getPolygonView() {
        return polygonView;
    }

    public void setPolygonView(PolygonView polygonView) {
        this.polygonView = polygonView;
    }

    public CameraMotionRegionBean getCameraMotionRegionBean() {
        return cameraMotionRegionBean;
    }

    @Override
    public String toString() {
        return "CameraPolygonDetectionAreaBean{" + cameraMotionRegionBean + ", selected=" + isSelected + '}';
    }
}
