/*
 * Models a region as a flat integer coordinate array plus an ispoly flag, and derives a list of
 * AnchorPoint x/y pairs from that array. The derived list is marked not to be serialized by
 * fastjson, so JSON output carries only ispoly and points. setPoints rebuilds the list at once,
 * while getPointList rebuilds it lazily whenever it is null or empty.
 */
package com.calverex.smart.ipc.panelmore.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraMotionRegionBean {

    private int ispoly;

    @JSONField(serialize = false)
    private List<AnchorPoint> pointList;

    private Integer[] points;

    public CameraMotionRegionBean() {
    }

    /**
     * Always replaces pointList with a new list before pairing values. With an odd-length array
     * the last value is dropped: {10, 20, 30, 40, 50} yields (10,20) and (30,40).
     */
    private void updatePointList(){
        pointList = new ArrayList<AnchorPoint>();
        if (points == null || points.length == 0) {
            return;
        }
        // points holds flat x,y pairs; build one anchor per pair
        for (int index = 0; index < points.length; index ++){
            // Each odd index closes a pair with the value before it, so pairs never overlap.
            if (index % 2 == 1 && index > 0) {
                pointList.add(new AnchorPoint(points[index - 1], points[index]));
            }
        }
    }

    /**
     * With no points the list stays empty, so every call rebuilds it. The returned list is the
     * bean's own instance.
     */
    public List<AnchorPoint> getPointList() {
        if (pointList == null || pointList.isEmpty()) {
            updatePointList();
        }
        return pointList;
    }

    /**
     * The array reference is kept as given, so pointList reflects its contents only as of this
     * call or a later rebuild.
     */
    public void setPoints(Integer[] points) {
        this.points = points;
        updatePointList();
    }

    @Override
    public String toString() {
        return "CameraMotionRegionBean{" +
                "ispoly=" + ispoly +
                ", points=" + Arrays.toString(points) +
                '}';
    }

    public static class AnchorPoint{
        private float x;
        private float y;

        public AnchorPoint() {
        }

        public AnchorPoint(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }

        @Override
        public String toString() {
            return "AnchorPoint{" +
                    "x=" + x +
                    ", y=" + y +
                    '}';
        }
    }

    public int getIspoly() {
        return ispoly;
    }

    public Integer[] getPoints() {
        return points;
    }

    public void setIspoly(int ispoly) {
        this.ispoly = ispoly;
    }
}
