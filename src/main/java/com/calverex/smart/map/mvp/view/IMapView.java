/*
 * Callbacks a map page implements for the presenter. They cover whether the map is ready or
 * failed, camera and location changes, missing GPS or permission, taps on the map and its markers,
 * and the addresses, radius and places the model looked up.
 */
package com.calverex.smart.map.mvp.view;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.ThingMapLocation;

import java.util.List;

/** A map page: what BaseMapPresenter hands on from the map model. */
public interface IMapView {
    void mapViewReady();

    void mapViewFail();

    void mapMove();

    void noLocationGPS();

    void showNoPermissionTip(boolean isShow);

    void onCameraChangeFinish(ThingMapLocation thingMapLocation);

    void onMyLocationChanged(ThingMapLocation location);

    /**
     * The address arrives either as a structured result or as a plain line. ThingMapActivity keeps
     * either one only when its text is not empty.
     */
    void showAddress(ThingMapAddress address);

    void showAddress(String address);

    void showDetailedAddress(String address);

    void showRadius(String radius);

    void showPlacesAddresses(List<ThingLatLonAddress> latLonAddresses);

    void nextStatus(boolean directToHome);

    void onMapClick(ThingMapLocation location);

    void onMapLongClick(ThingMapLocation location);

    void onMarkerClick(IThingMapMarker marker);

    void onMarkerInfoWindowClick(IThingMapMarker marker);

    void updateGeofenceCircleRadiusMeters(double radius);
}
