package com.calverex.smart.map.callback;

import com.calverex.smart.map.bean.ThingLatLonAddress;

import java.util.List;

/** The end of an address search for points: the places found (one a point), or a failure. */
public interface OnThingGeocodeSearchListener {
    void onThingRegeocodeError();

    void onThingRegeocodeSearched(List<ThingLatLonAddress> addresses);
}
