package com.calverex.stencil.location;

import com.calverex.smart.api.service.MicroService;

/** The app's location service: asked to update the location once it may be read. */
public abstract class LocationService extends MicroService {
    public abstract void updateLocation();
}
