package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;
import java.util.List;

/** What the room split view reports: its split type, the rooms chosen (pixel ids) and the split line in map pixels. */
public class MapSplitData {

    private int type;
    private List<String> pixels;
    private List<PointF> points;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<String> getPixels() {
        return pixels;
    }

    public void setPixels(List<String> pixels) {
        this.pixels = pixels;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }
}
