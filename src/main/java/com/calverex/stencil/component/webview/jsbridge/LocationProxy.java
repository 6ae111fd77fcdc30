/*
 * Answers the page's getLocation bridge call from the location ThingLocationManager already holds.
 * A stored location becomes a success result with coordinate and address fields, and a missing one
 * becomes an error. A location at zero latitude and zero longitude is handed to the inherited
 * requestLocation, using the context and params kept from the current call.
 */
package com.calverex.stencil.component.webview.jsbridge;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.L;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.component.webview.jsbridge.api.Location;
import com.calverex.stencil.location.ThingLocationManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encapsulation definition of getting location
 */
public class LocationProxy extends Location {

  private static final String TAG = "LocationProxy";

  /**
   * Kept from the latest getLocation so the zero-coordinate fallback can reuse it; cleared in
   * onDestroy.
   */
  private CallBackContext jContext = null;
  private String mParams = null;

  private void wrapResult(LocationBean bean, CallBackContext callBackContext) {
    if (bean == null) {
      L.w(TAG, "wrapResult: location is null");
      callBackContext.error(new Result().toJsonString());
      return;
    }
    double longitude = bean.getLon();
    double latitude = bean.getLat();
    // The fallback needs both values to be zero; for example, lon 0 with lat 31.2 is still
    // returned as a success.
    if (longitude == 0 && latitude == 0) {
      L.w(TAG, "wrapResult: longitude and latitude is zero.");
      super.requestLocation(jContext, mParams);
      return;
    }
    Result result = new Result();
    // The result data gets "coords" with longitude and latitude, then "address" with city,
    // cityCode and address from the bean.
    JSONObject coossObj = new JSONObject();
    try {
      coossObj.put("longitude", longitude);
      coossObj.put("latitude", latitude);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    result.setSuccess();
    result.addData("coords", coossObj);
    L.d(TAG, " getLocation success. longitude: " + longitude + " latitude: " + latitude);
    JSONObject addressObj = new JSONObject();
    try {
      addressObj.put("city", bean.getCityName());
      addressObj.put("cityCode", bean.getCityCode());
      addressObj.put("address", bean.getAddress());
      L.d(TAG, " getAddress success. " + bean.getAddress());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    result.addData("address", addressObj);
    callBackContext.success(result.toJsonString());
  }

  @Override
  public boolean execute(String methodName, String params, CallBackContext callBackContext) {
    // Only getLocation is handled; any other method name returns false.
    if ("getLocation".equals(methodName)) {
      getLocation(callBackContext, params);
      return true;
    }
    return false;
  }

  @Override
  public synchronized void getLocation(CallBackContext callBackContext, String params) {
    jContext = callBackContext;
    mParams = params;
    wrapResult(ThingLocationManager.getInstance(ThingSmartSdk.getApplication()).getLocation(),
        callBackContext);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    jContext = null;
  }
}
