/*
 * Holds display data for a card: name, icon, background colour, content text, an empty flag and a
 * list of HomeAdvNoDisturbUIBean entries. Two factories copy fields from a HomeCardData, and one
 * constructor sets the name, the empty flag and the list. Its HomeCardDataDiff methods return
 * fixed results, so no two instances are ever reported as having the same content or being the
 * same object.
 */
package com.calverex.smart.home.adv.api.bean;

import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.io.Serializable;
import java.util.List;

public class HomeAdvDisturbBean implements Serializable, HomeCardDataDiff {
    private String background;
    private String name;
    private String icon;
    private int iconRes;
    private String content;
    /**
     * This is a boxed Boolean, so it stays null unless set. Unboxing getEmpty() into a boolean
     * while it is null throws a NullPointerException.
     */
    private Boolean isEmpty;
    private List<HomeAdvNoDisturbUIBean> noDisturbUIBeans;

    public HomeAdvDisturbBean() {
    }

    public HomeAdvDisturbBean(String name, Boolean isEmpty, List<HomeAdvNoDisturbUIBean> noDisturbUIBeans) {
        this.name = name;
        this.isEmpty = isEmpty;
        this.noDisturbUIBeans = noDisturbUIBeans;
    }

    /**
     * homeCardData must be non-null. Only the name and icon are copied; background stays null, so
     * getBackground returns null for mini cards.
     */
    public static HomeAdvDisturbBean createMiniCard(HomeCardData homeCardData){
        HomeAdvDisturbBean homeAdvDisturbBean = new HomeAdvDisturbBean();
        homeAdvDisturbBean.setName(homeCardData.getCardName());
        homeAdvDisturbBean.setIcon(homeCardData.getIcon());
        return homeAdvDisturbBean;
    }

    /**
     * Works like createMiniCard but also copies the background. content, iconRes, the empty flag
     * and the list keep their defaults.
     */
    public static HomeAdvDisturbBean createScene(HomeCardData homeCardData){
        HomeAdvDisturbBean homeAdvDisturbBean = new HomeAdvDisturbBean();
        homeAdvDisturbBean.setName(homeCardData.getCardName());
        homeAdvDisturbBean.setIcon(homeCardData.getIcon());
        homeAdvDisturbBean.setBackground(homeCardData.getBackground());
        return homeAdvDisturbBean;
    }

    /**
     * Makes sure the value starts with '#': "FF8800" becomes "#FF8800", "#FF8800" is returned as
     * is, and null stays null. The setter stores the raw value.
     */
    public String getBackground() {
        if (background==null) return null;
        return !background.startsWith("#")?"#"+background:background;
    }

    public String getContent() {
        return content;
    }

    public Boolean getEmpty() {
        return isEmpty;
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

    public List<HomeAdvNoDisturbUIBean> getNoDisturbUIBeans() {
        return noDisturbUIBeans;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEmpty(Boolean empty) {
        isEmpty = empty;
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

    public void setNoDisturbUIBeans(List<HomeAdvNoDisturbUIBean> noDisturbUIBeans) {
        this.noDisturbUIBeans = noDisturbUIBeans;
    }

    /**
     * Prints the raw background field, so a value stored without '#' appears here without it.
     */
    @Override
    public String toString() {
        return "HomeAdvDisturbBean{" +
                "background='" + background + '\'' +
                ", name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", iconRes=" + iconRes +
                ", content='" + content + '\'' +
                ", isEmpty=" + isEmpty +
                ", noDisturbUIBeans=" + noDisturbUIBeans +
                '}';
    }

    @Override
    public boolean hasSameContent(Object oldItem) {
        return false;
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
