/*
 * A mutable holder of a platform's numeric id and its name, icon and link strings, each set and
 * read through its own pair of accessors.
 */
package com.calverex.smart.panel.usecase.panelmore.bean;

/** A third-party control platform the app links to. */
public class ThirdControlInnerBean {

    /**
     * Stays 0 until setId is called.
     */
    private int id;

    private String name;

    private String icon;

    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
