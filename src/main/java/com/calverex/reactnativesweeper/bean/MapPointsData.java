package com.calverex.reactnativesweeper.bean;

/** The points of one map state (1 the appoint point, 2 sweep regions, 3 no-go zones, 4 walls). */
public class MapPointsData<T> {

    private int type;
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
