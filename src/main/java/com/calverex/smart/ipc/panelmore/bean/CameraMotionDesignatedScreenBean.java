package com.calverex.smart.ipc.panelmore.bean;

/** The camera's designated detection area: its regions, each a rectangle in percent (0..100) of the picture. */
public class CameraMotionDesignatedScreenBean {
    /** How many regions the area holds (the single-rectangle editor keeps one, region0). */
    private int num;
    private Region region0;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public Region getRegion0() {
        return region0;
    }

    public void setRegion0(Region region0) {
        this.region0 = region0;
    }

    /** A rectangle: its top-left corner (x, y) and its width and height (xlen, ylen), in percent of the picture. */
    public static class Region {
        private float x;
        private float y;
        private float xlen;
        private float ylen;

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

        public float getXlen() {
            return xlen;
        }

        public void setXlen(float xlen) {
            this.xlen = xlen;
        }

        public float getYlen() {
            return ylen;
        }

        public void setYlen(float ylen) {
            this.ylen = ylen;
        }
    }
}
