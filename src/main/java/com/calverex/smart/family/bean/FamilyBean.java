/*
 * A serializable holder of a home's fields, filled through setters and read by the family screens.
 * clone gives a field-by-field copy, and equals compares most fields, including the rooms list.
 * hashCode uses only the id and name, both of which equals also checks.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * A home as the family screens show it: its id, name, mode, whether the user may manage it, the user's
 * role and the home's status, its place (address, coordinates, city) and its rooms.
 */
public class FamilyBean implements Serializable, Cloneable {
    private long homeId;
    private String familyName;
    private int homeMode;
    private boolean familyManagerPower;
    private int role;
    private int familyStatus;
    private String address;
    private double lat;
    private double lon;
    private String locationCity;
    /**
     * equals compares rooms with the list's own equals, so the order of the rooms and each
     * TRoomBean's equals decide whether two homes match.
     */
    private List<TRoomBean> rooms;
    /**
     * background and inviteName are outside equals and hashCode, so two beans that differ only in
     * them are still equal.
     */
    private String background;
    private String inviteName;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public int getHomeMode() {
        return homeMode;
    }

    public void setHomeMode(int homeMode) {
        this.homeMode = homeMode;
    }

    public boolean isFamilyManagerPower() {
        return familyManagerPower;
    }

    public void setFamilyManagerPower(boolean familyManagerPower) {
        this.familyManagerPower = familyManagerPower;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getFamilyStatus() {
        return familyStatus;
    }

    public void setFamilyStatus(int familyStatus) {
        this.familyStatus = familyStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public List<TRoomBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<TRoomBean> rooms) {
        this.rooms = rooms;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** Equal when the home, its name, place, role and power are (the settings page's "changed" check). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FamilyBean)) return false;
        FamilyBean f = (FamilyBean) o;
        // lat and lon are compared with ==, so 0.0 and -0.0 count as equal, while a NaN coordinate
        // makes two distinct beans unequal.
        return homeId == f.homeId && homeMode == f.homeMode && familyManagerPower == f.familyManagerPower
                && role == f.role && familyStatus == f.familyStatus && lat == f.lat && lon == f.lon
                && Objects.equals(familyName, f.familyName) && Objects.equals(address, f.address)
                && Objects.equals(rooms, f.rooms);
    }

    @Override
    public int hashCode() {
        // Beans that differ only in fields other than homeId and familyName get the same hash,
        // which stays consistent with equals.
        return Objects.hash(homeId, familyName);
    }
}
