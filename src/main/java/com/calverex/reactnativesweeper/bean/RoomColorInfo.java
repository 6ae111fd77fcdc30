/*
 * A mutable holder for one room as the panel describes it: its name, normal and highlight colours,
 * default selection and order, an extend string, and property display settings. Every member is a
 * plain getter or setter with no checks or parsing. The property fields match RoomPropertyInfo's
 * by name and type, so values can be copied across one by one.
 */
package com.calverex.reactnativesweeper.bean;

import java.util.List;

/** A room of the map as the panel gives it: name, colours, cleaning order and its properties. */
public class RoomColorInfo {

    private String name;
    /**
     * Colours are kept as strings, exactly as given.
     */
    private String normalColor;
    private String highlightColor;
    /**
     * False until set.
     */
    private boolean defaultSelected;
    /**
     * A primitive int, so it reads 0 until set. The same field name and type appear in
     * RoomPropertyInfo.
     */
    private int defaultOrder;
    private String extend;
    /**
     * A free-form string; nothing here restricts its values.
     */
    private String roomPropertyStyle;
    private boolean foldable;
    /**
     * Uses the nested RoomPropertyBean type, like RoomPropertyInfo. The list is stored by
     * reference, so both beans may end up sharing one list if it is passed straight across.
     */
    private List<RoomPropertyPanelBean.RoomPropertyBean> roomProperty;
    /**
     * These three colour strings, like roomPropertyStyle, have same-named counterparts in
     * RoomPropertyInfo.
     */
    private String roomNameTextColor;
    private String roomPropertyBgColor;
    private String roomPropertyTextColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(String normalColor) {
        this.normalColor = normalColor;
    }

    public String getHighlightColor() {
        return highlightColor;
    }

    public void setHighlightColor(String highlightColor) {
        this.highlightColor = highlightColor;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    public void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public int getDefaultOrder() {
        return defaultOrder;
    }

    public void setDefaultOrder(int defaultOrder) {
        this.defaultOrder = defaultOrder;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getRoomPropertyStyle() {
        return roomPropertyStyle;
    }

    public void setRoomPropertyStyle(String roomPropertyStyle) {
        this.roomPropertyStyle = roomPropertyStyle;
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

    public String getRoomPropertyTextColor() {
        return roomPropertyTextColor;
    }

    public void setRoomPropertyTextColor(String roomPropertyTextColor) {
        this.roomPropertyTextColor = roomPropertyTextColor;
    }
}
