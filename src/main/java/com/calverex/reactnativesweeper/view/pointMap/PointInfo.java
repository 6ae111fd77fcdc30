package com.calverex.reactnativesweeper.view.pointMap;

/** One point of a point map: its cell on the map's grid and its colour ("transparent" draws none). */
public class PointInfo {
    private final int x;
    private final int y;
    private final String color;

    public PointInfo(int x, int y, String color) {
        this.x = x;
        this.y = y;
        this.color = color;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public String getColor() {
        return color;
    }
}
