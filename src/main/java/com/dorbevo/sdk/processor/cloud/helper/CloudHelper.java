package com.dorbevo.sdk.processor.cloud.helper;

import android.text.TextUtils;

public class CloudHelper {

  // Joins the three parts with "_"; returns an empty string if any part is empty.
  public static String buildKey(String uid, String deviceId, String date) {
    StringBuilder key = new StringBuilder();
    // Any null or empty part yields "" rather than a partial key like "u1__2024".
    if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(date)) return key.toString();
    // Example: uid "u1", deviceId "d9", date "0101" gives "u1_d9_0101".
    return key.append(uid + "_" + deviceId + "_" + date).toString();
  }

}
