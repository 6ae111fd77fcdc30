/*
 * Holds the areas read back for one map state: a type and a list of DataBean entries. Each entry
 * carries an id, outline points, a ContentBean, an extend string and a pixel id. Every class here
 * is plain getters and setters, so nulls pass through unchanged.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;
import java.util.List;

/** The areas of one map state as the panel reads them back. */
public class MapTypeAreaBean {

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

    /**
     * One read-back area. Unlike MapAreaData, it has no box or line, and it adds a pixel id.
     */
    public static class DataBean {

        private String id;
        private List<PointF> points;
        private ContentBean content;
        private String extend;
        /**
         * Kept as a String, like the pixel fields of the room order and split beans.
         */
        private String pixel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PointF> getPoints() {
            return points;
        }

        public void setPoints(List<PointF> points) {
            this.points = points;
        }

        public ContentBean getContent() {
            return content;
        }

        public void setContent(ContentBean content) {
            this.content = content;
        }

        public String getExtend() {
            return extend;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public String getPixel() {
            return pixel;
        }

        public void setPixel(String pixel) {
            this.pixel = pixel;
        }
    }

    /**
     * Text only, unlike MapAreaContentBean, which also carries colour, size and a rename flag.
     */
    public static class ContentBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
