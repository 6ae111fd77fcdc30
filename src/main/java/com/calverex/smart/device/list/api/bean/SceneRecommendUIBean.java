/*
 * Plain holder of a recommended scene's strings, with one getter and setter per field and no
 * checks, so any field may be null. HomeItemUIBean stores one, parcels it as a Serializable and
 * compares it with Objects.equals. With no equals defined here that is identity, so replacing it
 * with an equal-looking copy makes the card's diff return null and forces a full rebind.
 */
package com.calverex.smart.device.list.api.bean;

import java.io.Serializable;

/** The scene a card recommends. */
public class SceneRecommendUIBean implements Serializable {
    /**
     * Every field starts null and stays so until its setter runs; no field is derived from
     * another.
     */
    private String sceneId;
    private String name;
    private String libraryId;
    private String recommendSource;
    private String background;
    private String iconTitle;
    private String iconUrl;
    private String jumpType;
    private String jumpUrl;

    public String getSceneId() { return sceneId; }
    public void setSceneId(String sceneId) { this.sceneId = sceneId; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLibraryId() { return libraryId; }
    public void setLibraryId(String libraryId) { this.libraryId = libraryId; }
    public String getRecommendSource() { return recommendSource; }
    public void setRecommendSource(String recommendSource) { this.recommendSource = recommendSource; }
    public String getBackground() { return background; }
    public void setBackground(String background) { this.background = background; }
    public String getIconTitle() { return iconTitle; }
    public void setIconTitle(String iconTitle) { this.iconTitle = iconTitle; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getJumpType() { return jumpType; }
    public void setJumpType(String jumpType) { this.jumpType = jumpType; }
    public String getJumpUrl() { return jumpUrl; }
    public void setJumpUrl(String jumpUrl) { this.jumpUrl = jumpUrl; }
}
