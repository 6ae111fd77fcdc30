package com.calverex.stencil.event.type;

import com.calverex.stencil.bean.location.LocationBean;

/** The phone's location, as an update told it. */
public class LocationEventModel {
    private final LocationBean location;

    public LocationEventModel(LocationBean location) {
        this.location = location;
    }

    public LocationBean getLocation() {
        return location;
    }
}
