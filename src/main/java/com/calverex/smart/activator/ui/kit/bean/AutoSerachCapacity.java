/*
 * Holds six on/off flags, one per kind of automatic search, each read and written through its own
 * getter and setter; Java's default leaves every flag false until a setter turns it on.
 */
package com.calverex.smart.activator.ui.kit.bean;

/**
 * Which kinds of automatic device search the app runs while pairing, read from the
 * activator_auto_serach_capacity.json asset (all off when the asset is absent).
 */
public class AutoSerachCapacity {
    /**
     * Each flag stands alone: no setter checks or changes another, so any mix of kinds can be on
     * at once.
     */
    private boolean searchTypeEZ;
    private boolean searchTypeBle;
    private boolean searchTypePegasus;
    private boolean searchTypeMatter;
    private boolean searchTypeZigbee;
    private boolean searchTypeWired;

    public boolean isSearchTypeEZ() {
        return searchTypeEZ;
    }

    public void setSearchTypeEZ(boolean searchTypeEZ) {
        this.searchTypeEZ = searchTypeEZ;
    }

    public boolean isSearchTypeBle() {
        return searchTypeBle;
    }

    public void setSearchTypeBle(boolean searchTypeBle) {
        this.searchTypeBle = searchTypeBle;
    }

    public boolean isSearchTypePegasus() {
        return searchTypePegasus;
    }

    public void setSearchTypePegasus(boolean searchTypePegasus) {
        this.searchTypePegasus = searchTypePegasus;
    }

    public boolean isSearchTypeMatter() {
        return searchTypeMatter;
    }

    public void setSearchTypeMatter(boolean searchTypeMatter) {
        this.searchTypeMatter = searchTypeMatter;
    }

    public boolean isSearchTypeZigbee() {
        return searchTypeZigbee;
    }

    public void setSearchTypeZigbee(boolean searchTypeZigbee) {
        this.searchTypeZigbee = searchTypeZigbee;
    }

    public boolean isSearchTypeWired() {
        return searchTypeWired;
    }

    public void setSearchTypeWired(boolean searchTypeWired) {
        this.searchTypeWired = searchTypeWired;
    }

    @Override
    public String toString() {
        // Uses short keys for a one-line summary, e.g. ez=true, ble=false and so on through wired,
        // in field order.
        return "AutoSerachCapacity{ez=" + searchTypeEZ + ", ble=" + searchTypeBle + ", pegasus=" + searchTypePegasus
                + ", matter=" + searchTypeMatter + ", zigbee=" + searchTypeZigbee + ", wired=" + searchTypeWired + "}";
    }
}
