/*
 * Pairs a card style value with a HomeDiyCardStyle and a numeric progress state. The constructor
 * sets realStyle and changeStyle, while showStyle defaults to 0 and state to -1 until set. The
 * diff methods treat realStyle as identity, and realStyle, showStyle and state together as
 * content.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

public class HomeDiyCardStyleResult implements HomeCardDataDiff, Serializable {

    /**
     * 真实数据
     */
    private int realStyle;
    /**
     * 前端处理过的数据,主要是处理场景展示样式
     */
    private int showStyle;
    /**
     * -1 is the starting value. isLoading is true only at 0 and isSucc only at 2, so -1 or any
     * other value makes both false.
     */
    private int state =-1;
    private HomeDiyCardStyle changeStyle;

    public HomeDiyCardStyleResult(int style,HomeDiyCardStyle changeStyle) {
        realStyle = style;
        this.changeStyle = changeStyle;
    }

    public Boolean isLoading(){
        return state ==0;
    }
    public Boolean isSucc(){
        return state ==2;
    }

    public HomeDiyCardStyle getChangeStyle() {
        return changeStyle;
    }

    public int getRealStyle() {
        return realStyle;
    }

    public int getShowStyle() {
        return showStyle;
    }

    public int getState() {
        return state;
    }

    public void setChangeStyle(HomeDiyCardStyle changeStyle) {
        this.changeStyle = changeStyle;
    }

    public void setRealStyle(int realStyle) {
        this.realStyle = realStyle;
    }

    public void setShowStyle(int showStyle) {
        this.showStyle = showStyle;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "HomeDiyCardStyleResult{" +
                "realStyle=" + realStyle +
                ", showStyle=" + showStyle +
                ", state=" + state +
                ", changeStyle=" + changeStyle +
                '}';
    }

    /**
     * oldItem must be null or a HomeDiyCardStyleResult, because the cast is unchecked and any
     * other type throws ClassCastException. changeStyle is not compared. For example, an old
     * result with realStyle 3 and state 0 against a new one with realStyle 3 and state 2 is the
     * same object by isSameObject but not the same content.
     */
    @Override
    public boolean hasSameContent(@org.jetbrains.annotations.Nullable Object oldItem) {
        if (oldItem==null) return false;
        HomeDiyCardStyleResult oldDiy = (HomeDiyCardStyleResult) oldItem;
        return oldDiy.realStyle == realStyle && oldDiy.showStyle == showStyle && oldDiy.state == state;
    }

    @Override
    public boolean isSameObject(@org.jetbrains.annotations.Nullable Object oldItem) {
        if (oldItem==null) return false;
        HomeDiyCardStyleResult oldDiy = (HomeDiyCardStyleResult) oldItem;
        return oldDiy.realStyle == realStyle;
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object diff(@org.jetbrains.annotations.Nullable Object oldItem) {
        return null;
    }
}
