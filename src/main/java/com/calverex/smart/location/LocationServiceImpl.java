/*
 * Implements LocationService by forwarding each of its three calls to the ThingLocationManager
 * obtained with the MicroContext application. It keeps no state of its own.
 */
package com.calverex.smart.location;

import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.location.util.ThingLocationManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationService;

@ThingService("com.calverex.stencil.location.LocationService")
public class LocationServiceImpl extends LocationService {

    @Override
    public LocationBean getLocation() {
        // getInstance is called on every request instead of being cached here.
        return ThingLocationManager.getInstance(MicroContext.getApplication()).getLocation();
    }

    @Override
    public void getLocationImmediate(LocationImmediateListener listener) {
        ThingLocationManager.getInstance(MicroContext.getApplication()).getLocationImmediate(listener);
    }

    @Override
    public void updateLocation() {
        ThingLocationManager.getInstance(MicroContext.getApplication()).updateLocation();
    }
}
