package com.calverex.reactnativesweeper.view.laserMap;

/** A point of the robot's path as the panel sends it, in map cells from the map's origin. */
public class LaserPoint {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
