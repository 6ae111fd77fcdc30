/*
 * Forwards plain location calls to the LocationService found at construction. Per-device
 * precise-location requests run through a ThingLocationRequireManager bound to the calling
 * Activity. Grant results are read from preferences under "location-dimensionKey-" plus the device
 * id, the same key the plugin manager service writes.
 */
package com.calverex.smart.location;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.calverex.listener.IPermissionAwareListener;
import com.calverex.listener.IPermissionRequireBridge;
import com.calverex.listener.LocationImmediateListener;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.location.ui.ThingLocationRequireManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.LocationRequireService;
import com.calverex.stencil.location.LocationService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@ThingService("com.calverex.stencil.location.LocationRequireService")
public class LocationRequireServiceImpl extends LocationRequireService {

    /**
     * Last manager used, which is also the value returned to the caller.
     */
    ThingLocationRequireManager manager;

    /**
     * Holds at most one entry, keyed by Activity hashCode, because it is cleared before each new
     * manager is stored.
     */
    private ConcurrentHashMap<Integer, ThingLocationRequireManager> managerMap = new ConcurrentHashMap<>();


    private final LocationService locationService;

    public LocationRequireServiceImpl() {
        locationService = (LocationService) MicroContext.findServiceByInterface(LocationService.class.getName());
    }

    @Override
    public LocationBean getLocation() {
        // If no LocationService was found, this returns null and the other forwarding methods do
        // nothing.
        return locationService != null ? locationService.getLocation() : null;
    }

    @Override
    public void getLocationImmediate(LocationImmediateListener listener) {
        if (locationService != null) {
            locationService.getLocationImmediate(listener);
        }
    }

    @Override
    public String locationAccessGrantResult(String devId) {
        // A null devId throws from concat.
        return PreferencesUtil.getString("location-dimensionKey-".concat(devId));
    }

    @Nullable
    @Override
    public IPermissionAwareListener requirePreciseLocationImmediate(
            Activity activity,
            Map<String, Object> requestData,
            IPermissionRequireBridge permissionRequireBridge, LocationImmediateListener listener) {
        // Without a dev_id entry nothing starts and null is returned; the value must be a String
        // or the cast below throws.
        if (!requestData.containsKey("dev_id")) {
            return null;
        }
        // A repeat call from the same Activity reuses its manager; a different Activity replaces
        // the previous one.
        if (managerMap.containsKey(activity.hashCode())) {
            manager = managerMap.get(activity.hashCode());
        } else {
            manager = new ThingLocationRequireManager(activity);
            managerMap.clear();
            managerMap.put(activity.hashCode(), manager);
        }
        String devId = (String) requestData.get("dev_id");
        String ditmensionKey = "location-dimensionKey-".concat(devId);
        manager.requirePreciseLocationImmediate(ditmensionKey, requestData, permissionRequireBridge, listener);
        return manager;
    }

    @Override
    public void updateLocation() {
        if (locationService != null) {
            locationService.updateLocation();
        }
    }
}
