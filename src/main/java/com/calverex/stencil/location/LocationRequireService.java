/*
 * Declares the location operations for devices: the last location, a one-shot location through a
 * listener, a device's grant result as text, and an update request.
 * requirePreciseLocationImmediate takes the activity, request data and a bridge for asking
 * permissions, and returns a listener for the permission answer.
 */
package com.calverex.stencil.location;

import android.app.Activity;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.bean.location.LocationBean;

import java.util.Map;

/** Location for a device that asks for it: the user's per-device choice, the permission flow, the location. */
public abstract class LocationRequireService extends MicroService {
    public abstract LocationBean getLocation();

    public abstract void getLocationImmediate(LocationImmediateListener listener);

    public abstract String locationAccessGrantResult(String devId);

    public abstract IPermissionAwareListener requirePreciseLocationImmediate(Activity activity, Map<String, Object> requestData,
                                                                             IPermissionRequireBridge permissionRequireBridge,
                                                                             LocationImmediateListener listener);

    public abstract void updateLocation();
}
