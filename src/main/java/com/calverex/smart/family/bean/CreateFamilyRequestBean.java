package com.calverex.smart.family.bean;

import java.util.List;

/** What a home is created or updated with: its name, place (longitude, latitude, address) and rooms. */
public class CreateFamilyRequestBean {
    private final String familyName;
    private final double lon;
    private final double lat;
    private final String address;
    private final List<String> rooms;
    private boolean forComplete;

    public CreateFamilyRequestBean(String familyName, double lon, double lat, String address, List<String> rooms) {
        this.familyName = familyName;
        this.lon = lon;
        this.lat = lat;
        this.address = address;
        this.rooms = rooms;
    }

    public String getFamilyName() {
        return familyName;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getRooms() {
        return rooms;
    }

    /** True when the update completes a home made without its details. */
    public boolean isForComplete() {
        return forComplete;
    }

    public void setForComplete(boolean forComplete) {
        this.forComplete = forComplete;
    }
}
