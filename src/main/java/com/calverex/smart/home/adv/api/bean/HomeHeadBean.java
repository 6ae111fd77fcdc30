/*
 * Holds a name and a network-availability flag; the no-argument constructor leaves the name null
 * and the flag false. Its change-detection methods return false, false and null for any input, so
 * no comparison ever reports a match.
 */
package com.calverex.smart.home.adv.api.bean;

import java.io.Serializable;

public class HomeHeadBean implements Serializable, HomeCardDataDiff {

    private String name;
    private boolean networkAvailable;

    public HomeHeadBean(String name, boolean networkAvailable) {
        this.name = name;
        this.networkAvailable = networkAvailable;
    }

    public String getName() {
        return name;
    }

    public boolean isNetworkAvailable() {
        return networkAvailable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public HomeHeadBean() {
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
