/*
 * Builds the display model for a simple card from a HomeCardData: name, icon, background colour
 * and, for scenes, the scene id and whether a timer is set. The two factories differ in that
 * createScene also copies the background and reads scene info from the card info. Its
 * change-detection methods return fixed results for any input.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.io.Serializable;

public class SimpleCardBean implements Serializable,HomeCardDataDiff {

    private String background;
    private String name;
    private String icon;
    private int iconRes;
    private String sceneId;
    private boolean hasTimer;

    public static SimpleCardBean createMiniCard(HomeCardData homeCardData){
        SimpleCardBean simpleCardBean = new SimpleCardBean();
        simpleCardBean.setName(homeCardData.getCardName());
        simpleCardBean.setIcon(homeCardData.getIcon());
        return simpleCardBean;
    }

    /**
     * homeCardData must be non-null. If the card info is null, sceneId stays null and hasTimer
     * keeps its default of false. If the card info exists but the scene info is null, hasTimer is
     * set to false and sceneId stays null. With scene info present, a null getHasTimer() becomes
     * false, TRUE becomes true, and sceneId is taken from getCardContentId().
     */
    public static SimpleCardBean createScene(HomeCardData homeCardData){
        SimpleCardBean simpleCardBean = new SimpleCardBean();
        simpleCardBean.setName(homeCardData.getCardName());
        simpleCardBean.setIcon(homeCardData.getIcon());
        simpleCardBean.setBackground(homeCardData.getBackground());
        CardInfoBean cardInfoBean = homeCardData.getCardInfo();
        if(cardInfoBean!=null) {
            SceneInfo sceneInfo = cardInfoBean.getSceneInfo();
            boolean timerStatus = false;
            if(sceneInfo!=null){
                Boolean result = sceneInfo.getHasTimer();
                boolean status = result != null ? result : false;
                timerStatus = status;
                simpleCardBean.setSceneId(homeCardData.getCardContentId());
            }
            simpleCardBean.setHasTimer(timerStatus);
        }

        return simpleCardBean;
    }

    /**
     * Adds a leading '#' when it is missing: "00AAFF" becomes "#00AAFF", a value that already
     * starts with '#' is unchanged, and null stays null.
     */
    public String getBackground() {
        if (background==null) return null;
        return !background.startsWith("#")?"#"+background:background;
    }

    public String getIcon() {
        return icon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public boolean isHasTimer() {
        return hasTimer;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasSameContent(Object oldItem) {
        return false;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public boolean isSameObject(Object oldItem) {
        return false;
    }

    @Override
    public Object diff(Object oldItem) {
        return null;
    }
}
