package com.calverex.smart.social.utils.beans;

/** A social sign-in entry: its icon, its app key and its tag ("social_wechat", ...). */
public class SocialBean {
    private int icon;
    private String key;
    private String tag;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
