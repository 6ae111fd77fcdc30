package com.calverex.smart.map.bean;

/** The address of a point the map was asked about: its coordinates (degrees) and its address line. */
public class ThingMapAddress {
    public double latitude;
    public double longitude;
    public String address;
}
