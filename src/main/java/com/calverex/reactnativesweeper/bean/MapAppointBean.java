/*
 * Holds the appoint point read back for one map state: the state's type and a list of entries,
 * each an id with one point. It is plain getters and setters with no checks.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.PointF;
import java.util.List;

/** The appoint (go-to) point as the panel reads it back. */
public class MapAppointBean {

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

        private String id;
        /**
         * A single PointF per entry, unlike the point lists of the area beans.
         */
        private PointF points;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public PointF getPoints() {
            return points;
        }

        public void setPoints(PointF points) {
            this.points = points;
        }
    }
}
