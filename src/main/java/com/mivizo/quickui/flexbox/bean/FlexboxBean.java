/*
 * Holds the data for one tag chip: its text, its color and icon resource ids, optional title
 * colors, a mode and a selected flag. It also carries type, detectType, typeList and map, which
 * FlexboxAdapter does not read. A new bean starts selected in mode 1, so its chip toggles on click
 * and is first drawn in its own color. The constructors differ only in which fields they set; the
 * other fields keep their defaults.
 */
package com.mivizo.quickui.flexbox.bean;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlexboxBean {
    String tag = "";
    /**
     * A color resource id that FlexboxAdapter uses as the chip background while the bean is
     * selected in mode 1.
     */
    int color = 0;
    /**
     * A drawable resource id; 0 hides the icon view.
     */
    int icon = 0;
    int type = 0;
    String detectType = "";
    /**
     * Color resource ids for the title; 0 keeps the adapter's white default.
     */
    int textUnSelectedColor = 0;
    int textSelectedColor = 0;
    /**
     * Starts true, so a new mode 1 chip is drawn selected until it is first clicked.
     */
    boolean isSelect = true;
    /**
     * 1 makes the chip toggle on click and wrap its text. Any other value gives a gray,
     * single-line chip that never toggles.
     */
    int mode = 1;
    /**
     * Starts as an empty map, so getMap returns non-null unless setMap is given null.
     */
    Map<String, Object> map = new HashMap<>();
    /**
     * Stays null unless set by the typeList constructor or setTypeList.
     */
    List<Integer> typeList;

    public FlexboxBean(String tag, int color, int icon) {
        this.tag = tag;
        this.color=color;
        this.icon=icon;
    }

    public FlexboxBean(String tag, int color, int textSelectedColor, int icon) {
        this.tag = tag;
        this.color = color;
        this.textSelectedColor=textSelectedColor;
        this.icon = icon;
    }

    public FlexboxBean(String tag, int color, int textSelectedColor, int textUnSelectedColor,int icon) {
        this.tag = tag;
        this.color = color;
        this.textSelectedColor = textSelectedColor;
        this.textUnSelectedColor = textUnSelectedColor;
        this.icon = icon;
    }

    /**
     * Sets only tag and mode, leaving color and icon at 0. With mode 1 this bean starts selected,
     * and its background lookup would need a valid color.
     */
    public FlexboxBean(String tag, int mode) {
        this.tag = tag;
        this.mode=mode;
    }

    public FlexboxBean(String tag, int color, int textSelectedColor, int textUnSelectedColor, int icon, int type) {
        this.tag = tag;
        this.color = color;
        this.textSelectedColor = textSelectedColor;
        this.textUnSelectedColor = textUnSelectedColor;
        this.icon = icon;
        this.type = type;
    }
    public FlexboxBean(String tag, int color, int textSelectedColor, int textUnSelectedColor, int icon,String detectType) {
        this.tag = tag;
        this.color = color;
        this.textSelectedColor = textSelectedColor;
        this.textUnSelectedColor = textUnSelectedColor;
        this.icon = icon;
        this.detectType = detectType;
    }
    public FlexboxBean(String tag, int color, int textSelectedColor, int textUnSelectedColor, int icon, List<Integer> typeList) {
        this.tag = tag;
        this.color = color;
        this.textSelectedColor = textSelectedColor;
        this.textUnSelectedColor = textUnSelectedColor;
        this.icon = icon;
        this.typeList = typeList;
    }

    public List<Integer> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<Integer> typeList) {
        this.typeList = typeList;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDetectType() {
        return detectType;
    }

    public void setDetectType(String detectType) {
        this.detectType = detectType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
    /**
     * FlexboxAdapter flips this on each click of a mode 1 chip.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
    public int getTextUnSelectedColor() {
        return textUnSelectedColor;
    }

    public void setTextUnSelectedColor(int textUnSelectedColor) {
        this.textUnSelectedColor = textUnSelectedColor;
    }
    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
    }

    @NonNull
    @Override
    public String toString() {
        // Leaves out the color, icon and type fields. FlexboxAdapter logs this string on every
        // bind.
        return "------->>>>FlexboxBean tag=" + tag + " isSelect=" + isSelect + " mode=" + mode + " map=" + map;
    }
}
