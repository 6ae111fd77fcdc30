/*
 * A mutable holder of one area's drawing data, filled either through its setters or through the
 * nested Builder. The Builder writes straight into a single instance it creates up front, and
 * build hands out that very instance rather than a copy. Nothing is validated, and lists and beans
 * are stored by reference.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;
import java.util.List;

/** One area the panel draws on the map: its id, map state type (2 sweep region, 3 no-go zone, 4 wall), area type (1 a polygon), points, box, line and name. */
public class MapAreaData {

    private String id;
    /**
     * Separate from areaType. The Builder sets this field but never areaType, which stays 0 unless
     * setAreaType is called.
     */
    private int type;
    private int areaType;
    private List<PointF> points;
    private MapAreaBoxBean box;
    private MapLineBean line;
    private MapAreaContentBean content;
    private String extend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAreaType() {
        return areaType;
    }

    public void setAreaType(int areaType) {
        this.areaType = areaType;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public MapAreaBoxBean getBox() {
        return box;
    }

    public void setBox(MapAreaBoxBean box) {
        this.box = box;
    }

    public MapLineBean getLine() {
        return line;
    }

    public void setLine(MapLineBean line) {
        this.line = line;
    }

    public MapAreaContentBean getContent() {
        return content;
    }

    public void setContent(MapAreaContentBean content) {
        this.content = content;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    /**
     * Covers only type, points, box, line and content. id, areaType and extend keep their defaults
     * (null, 0, null) unless the setters are called afterwards.
     */
    public static class Builder {

        /**
         * Created once per Builder, so every build() on the same Builder returns the same object,
         * and Builder calls made after build still change it.
         */
        private final MapAreaData data = new MapAreaData();

        public Builder box(MapAreaBoxBean box) {
            data.box = box;
            return this;
        }

        public Builder line(MapLineBean line) {
            data.line = line;
            return this;
        }

        public Builder content(MapAreaContentBean content) {
            data.content = content;
            return this;
        }

        public Builder type(int type) {
            data.type = type;
            return this;
        }

        public Builder points(List<PointF> points) {
            data.points = points;
            return this;
        }

        public MapAreaData build() {
            return data;
        }
    }
}
