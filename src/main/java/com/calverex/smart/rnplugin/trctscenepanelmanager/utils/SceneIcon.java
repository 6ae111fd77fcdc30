/*
 * Plain data holder for one icon in a scene display: its kind, a remote URL, a local resource id,
 * and the names of a removed-state icon and a default icon. @Keep stops code shrinking from
 * removing or renaming the class and its members.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.utils;

import androidx.annotation.Keep;

@Keep
public class SceneIcon {

   /**
    * These are the expected values for the type field, but the setter accepts any string and does
    * not check them.
    */
   public interface Type {

        String ACTION = "action";
        String CONDITION = "condition";
        String ARROW = "arrow";

    }

   private String type;

    private String url;

    private boolean isRemoved;

    private String removeIconName;

    private String defaultIconName;

    private int localResId;

    public String getDefaultIconName() {
        return defaultIconName;
    }

    public boolean getIsRemoved() {
        return isRemoved;
    }

    public int getLocalResId() {
        return localResId;
    }

    public String getRemoveIconName() {
        return removeIconName;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDefaultIconName(String defaultIconName) {
        this.defaultIconName = defaultIconName;
    }

    public void setIsRemoved(boolean isRemoved) {
        this.isRemoved = isRemoved;
    }

    public void setLocalResId(int localResId) {
        this.localResId = localResId;
    }

    public void setRemoveIconName(String removeIconName) {
        this.removeIconName = removeIconName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SceneIcon() {
    }

    /**
     * All-arguments constructor. The no-argument one leaves the strings null, the flag false and
     * localResId zero.
     */
    public SceneIcon(String type, String url, boolean isRemoved, String removeIconName, String defaultIconName, int localResId) {
        this.type = type;
        this.url = url;
        this.isRemoved = isRemoved;
        this.removeIconName = removeIconName;
        this.defaultIconName = defaultIconName;
        this.localResId = localResId;
    }
}
