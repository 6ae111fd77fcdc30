package com.calverex.stencil.location;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.bean.location.LocationBean;

/** The app's location service: the last location, a location at once, and an update once it may be read. */
public abstract class LocationService extends MicroService {
    public abstract LocationBean getLocation();

    public abstract void getLocationImmediate(LocationImmediateListener listener);

    public abstract void updateLocation();
}
