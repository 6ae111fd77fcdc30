/*
 * Looks up a street address for each given point with Android's Geocoder, on a new thread named
 * "geocode", and hands the results to an OnThingGeocodeSearchListener by posting to the main
 * looper. The listener gets exactly one call: either one error, or one success carrying every
 * address found.
 */
package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingLatLonPoint;
import com.calverex.smart.map.callback.OnThingGeocodeSearchListener;
import com.calverex.smart.utils.PositionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The address of each point, by the phone's geocoder, off the main thread; the listener is told on the
 * main thread. A point that is not WGS84 (GCJ-02) is turned into WGS84 before the search; the answer keeps
 * the point's own coordinates.
 */
public class ThingGeocodeSearch {

    public void getThingLocationAddress(Activity activity, List<ThingLatLonPoint> points, OnThingGeocodeSearchListener listener) {
        // Every outcome, even the early failure below, is posted through this handler. The
        // listener therefore always runs on the main thread, and never inside this call.
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || !Geocoder.isPresent()) {
            main.post(listener::onThingRegeocodeError);
            return;
        }
        // The geocoder holds the application context, and the thread below does not capture the
        // activity.
        Geocoder geocoder = new Geocoder(activity.getApplicationContext());
        // getFromLocation blocks on I/O, which is why the loop runs off the calling thread.
        new Thread(() -> {
            List<ThingLatLonAddress> found = new ArrayList<>();
            try {
                for (ThingLatLonPoint point : points) {
                    double lat = point.latitude;
                    double lon = point.longitude;
                    if (!point.isWgs84) {
                        PositionUtil.Gps gps = PositionUtil.gcj_To_Gps84(lat, lon);
                        lat = gps.getWgLat();
                        lon = gps.getWgLon();
                    }
                    // At most one result is asked for per point, and the searched coordinates are
                    // the WGS84 ones after any GCJ-02 conversion above.
                    List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
                    // A point with no address is skipped. The result list can then be shorter than
                    // points, and its entries no longer line up with the input by index.
                    if (addresses == null || addresses.isEmpty()) continue;
                    Address address = addresses.get(0);
                    ThingLatLonAddress place = new ThingLatLonAddress();
                    place.latitude = point.latitude;
                    place.longitude = point.longitude;
                    // getMaxAddressLineIndex is -1 when the address has no lines; the locality,
                    // which may itself be null, is then used instead.
                    place.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getLocality();
                    place.subAddress = address.getThoroughfare();
                    found.add(place);
                }
            } catch (Exception e) {
                main.post(listener::onThingRegeocodeError);
                return;
            }
            // Success is reported even when the list is empty.
            main.post(() -> listener.onThingRegeocodeSearched(found));
        }, "geocode").start();
    }
}
