/*
 * A mutable holder for one room's properties placed on the map: an id, a name, a location with its
 * matrix, and display settings. The display fields match RoomColorInfo's by name and type; roomId,
 * location and matrix are the members that RoomColorInfo lacks. Everything is plain getters and
 * setters, stored by reference with no checks.
 */
package com.calverex.reactnativesweeper.bean;

import android.graphics.Matrix;
import android.graphics.PointF;
import java.util.List;

/** A room's properties placed on the map: where (under the matrix it was placed with) and what they show. */
public class RoomPropertyInfo {

    /**
     * A room id String; RoomColorInfo has no id field of its own.
     */
    private String roomId;
    private String name;
    /**
     * Stored by reference, so changing the PointF elsewhere moves the placement.
     */
    private PointF location;
    /**
     * Also stored by reference; a Matrix changed later alters what is read back from this bean.
     */
    private Matrix matrix;
    /**
     * Reads 0 until set.
     */
    private int defaultOrder;
    private boolean foldable;
    /**
     * May be null until set; no empty default is created here.
     */
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    private String roomNameTextColor;
    private String roomPropertyBgColor;
    private String roomPropertyStyle;
    private String roomPropertyTextColor;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PointF getLocation() {
        return location;
    }

    public void setLocation(PointF location) {
        this.location = location;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public boolean isFoldable() {
        return foldable;
    }

    public void setFoldable(boolean foldable) {
        this.foldable = foldable;
    }

    public List<RoomPropertyPanelBean.RoomPropertyBean> getRoomProperty() {
        return roomProperty;
    }

    public void setRoomProperty(List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty) {
        this.roomProperty = roomProperty;
    }

    public String getRoomNameTextColor() {
        return roomNameTextColor;
    }

    public void setRoomNameTextColor(String roomNameTextColor) {
        this.roomNameTextColor = roomNameTextColor;
    }

    public String getRoomPropertyBgColor() {
        return roomPropertyBgColor;
    }

    public void setRoomPropertyBgColor(String roomPropertyBgColor) {
        this.roomPropertyBgColor = roomPropertyBgColor;
    }

    public String getRoomPropertyStyle() {
        return roomPropertyStyle;
    }

    public void setRoomPropertyStyle(String roomPropertyStyle) {
        this.roomPropertyStyle = roomPropertyStyle;
    }

    public String getRoomPropertyTextColor() {
        return roomPropertyTextColor;
    }

    public void setRoomPropertyTextColor(String roomPropertyTextColor) {
        this.roomPropertyTextColor = roomPropertyTextColor;
    }
}
