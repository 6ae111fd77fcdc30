/*
 * A plain holder with a getter and setter per field. It implements Serializable, so it can travel
 * as an Intent or Bundle extra, and both fields stay null until set.
 */
package com.calverex.smart.family.bean;

import java.io.Serializable;

/** The city and area of a home's place. */
public class LocationCityBean implements Serializable {
    private String city;
    private String area;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
