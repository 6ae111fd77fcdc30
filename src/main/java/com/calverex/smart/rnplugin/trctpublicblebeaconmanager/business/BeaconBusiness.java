/*
 * Sends a device's longitude and latitude to the thing.m.device.track.add API, version 1.0, as a
 * session-bound asynchronous request.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

public class BeaconBusiness extends Business {
  private static final String THING_M_DEVICE_TRACK_ADD = "thing.m.device.track.add";

  public void addDeviceTrackAdd(String devId, String lon, String lat) {
    ThingApiParams apiParams = new ApiParams("thing.m.device.track.add", "1.0");
    apiParams.setSessionRequire(true);
    apiParams.putPostData("devId", devId);
    apiParams.putPostData("lon", lon);
    apiParams.putPostData("lat", lat);

    // No listener is passed, so the caller gets no result or error.
    asyncRequest(apiParams);
  }

}
