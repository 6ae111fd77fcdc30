package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;
import java.util.List;

/** One floor texture of the map: the cells it covers (map x, y) and its colour, on a map of width x height cells. */
public class TextureData {

    private String color;
    private List<PointF> points;
    private int width;
    private int height;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<PointF> getPoints() {
        return points;
    }

    public void setPoints(List<PointF> points) {
        this.points = points;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
