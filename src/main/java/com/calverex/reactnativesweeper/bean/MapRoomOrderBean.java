/*
 * Holds the rooms' cleaning order read back for one map state: a type and a list of entries. Each
 * entry gives a room's pixel id, its order and an extend string. It is plain getters and setters
 * with no checks.
 */
package com.calverex.reactnativesweeper.bean;

import java.util.List;

/** The rooms' cleaning order as the panel reads it back: each room's pixel value and order. */
public class MapRoomOrderBean {

    private int type;
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Held as a String, so the pixel value is compared as text, not as a number.
         */
        private String pixel;
        /**
         * A primitive int, so it reads 0 until set and cannot be null.
         */
        private int order;
        private String extend;

        public String getPixel() {
            return pixel;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }
    }
}
