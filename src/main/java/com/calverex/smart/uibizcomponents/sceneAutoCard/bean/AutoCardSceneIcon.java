/*
 * Plain data holder for the header icon of a scene card. It has a main image and a status image,
 * each given both as a remote URL string and as a local drawable resource id. It also has a flag
 * for whether the status image is shown, and an arrow flag. Values come in through one of four
 * constructors or the setters and are read back through the getters; the class itself never
 * chooses between a URL and its drawable.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard.bean;

import androidx.annotation.DrawableRes;

/**
 * @Description 自动化卡片场景头部图标
 */
public class AutoCardSceneIcon {

    /**
     * 主要图标 远程
     */
    private String mainImageUrl;
    /**
     * 主要图标 本地
     */
    @DrawableRes
    private int mainImageDrawableRes;


    /**
     * 状态图标 远程
     */
    private String statusImageUrl;
    /**
     * 状态图标 本地
     */
    @DrawableRes
    private int statusImageDrawableRes;


    /**
     * Leaves both URLs null, both drawable ids 0 and both flags false until setters are called.
     */
    public AutoCardSceneIcon() {
    }
    /**
     * Sets only the arrow flag; every image field keeps its default of null or 0, and
     * showStatusIcon stays false.
     */
    public AutoCardSceneIcon(boolean isArrow) {
        this.isArrow = isArrow;
    }

    /**
     * Fills only the main image; the status URL stays null, its drawable id 0 and showStatusIcon
     * false unless set later.
     */
    public AutoCardSceneIcon(String mainImageUrl, int mainImageDrawableRes) {
        this.mainImageUrl = mainImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    /**
     * Sets all four image fields and the status flag, while isArrow keeps its default of false.
     */
    public AutoCardSceneIcon(String mainImageUrl, int mainImageDrawableRes, String statusImageUrl, int statusImageDrawableRes, boolean showStatusIcon) {
        this.mainImageUrl = mainImageUrl;
        this.statusImageUrl = statusImageUrl;
        this.mainImageDrawableRes = mainImageDrawableRes;
        this.statusImageDrawableRes = statusImageDrawableRes;
        this.showStatusIcon = showStatusIcon;
    }

    /**
     * 是否要显示状态图标
     */
    private boolean showStatusIcon;

    /**
     * Changed only by the boolean constructor or setArrow.
     */
    private boolean isArrow;

    @DrawableRes
    public int getMainImageDrawableRes() {
        return mainImageDrawableRes;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    @DrawableRes
    public int getStatusImageDrawableRes() {
        return statusImageDrawableRes;
    }

    public String getStatusImageUrl() {
        return statusImageUrl;
    }

    public boolean isArrow() {
        return isArrow;
    }

    public boolean isShowStatusIcon() {
        return showStatusIcon;
    }

    public void setArrow(boolean arrow) {
        isArrow = arrow;
    }

    public void setMainImageDrawableRes(@DrawableRes int mainImageDrawableRes) {
        this.mainImageDrawableRes = mainImageDrawableRes;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public void setShowStatusIcon(boolean showStatusIcon) {
        this.showStatusIcon = showStatusIcon;
    }

    public void setStatusImageDrawableRes(@DrawableRes int statusImageDrawableRes) {
        this.statusImageDrawableRes = statusImageDrawableRes;
    }

    public void setStatusImageUrl(String statusImageUrl) {
        this.statusImageUrl = statusImageUrl;
    }

}
