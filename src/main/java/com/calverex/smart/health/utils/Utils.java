/*
 * Helpers that reach platform services through PluginManager, read a device's data-point schema,
 * decide whether a device's data is handled locally, and round numeric strings. Plugin lookups
 * return null when a plugin is absent. The schema helpers fetch a DeviceBean and look up a data
 * point by code or id; when any step is missing they fall back to the current time, null, or an
 * empty JSONObject. The locality checks compare the user's phone code and the device category
 * against JSON arrays stored in secure preferences, with a built-in category list used when none
 * is stored.
 */
package com.calverex.smart.health.utils;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.atop.bean.LocalConfigBean;
import com.calverex.smart.health.bean.HealthDataCenterTypeEnum;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Utils {

  /**
   * Uses the defaults only when nothing is stored. A stored value that fails to parse leaves an
   * empty list instead.
   */
  public static List<String> getCategoryList() {
    List<String> categaryList = new ArrayList<>();
    String categoryListStr = ThingSecurityPreferenceGlobalUtil.getString("LocalCategoryCodeList");
    if (TextUtils.isEmpty(categoryListStr)) {
      categaryList.addAll(defaultCategoryCodeList());
    } else {
      try {
        categaryList.addAll(
            JSON.parseArray(categoryListStr, String.class)
        );
      } catch (Exception err) {
        err.printStackTrace();
      }
    }
    return categaryList;
  }

  /**
   * Builds a new list on each call, so callers may change it.
   */
  public static List<String> defaultCategoryCodeList() {
    List<String> defaultList = new ArrayList<>();
    defaultList.add("tzc1");
    defaultList.add("tzc");
    defaultList.add("xyj");
    defaultList.add("sb");
    defaultList.add("xyy");
    defaultList.add("ts");
    return defaultList;
  }

  /**
   * This getter and the two below return null when PluginManager has no such plugin, so every
   * caller null-checks.
   */
  public static IThingBleManager getBleManager() {
    IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
    if (plugin == null) {
      return null;
    }
    return plugin.getThingBleManager();
  }

  public static IThingHomeDataManager getDataInstance() {
    IThingHomePlugin plugin = PluginManager.service(IThingHomePlugin.class);
    if (plugin == null) {
      return null;
    }
    return plugin.getDataInstance();
  }

  public static IThingUser getUserInstance() {
    IThingUserPlugin plugin = PluginManager.service(IThingUserPlugin.class);
    if (plugin == null) {
      return null;
    }
    return plugin.getUserInstance();
  }

  /**
   * Returns null when there is no user plugin or no current user.
   */
  public static String getBindUser() {
    IUser user = getUserInstance();
    if (user == null || user.getUser() == null) {
      return null;
    } else {
      return user.getUser().getUid();
    }
  }

  /**
   * Maps dpCode to its dp id through the product schema, then returns that id's report time from
   * getDpsTime. A missing manager, device, schema, code or time entry all yield the current time.
   */
  public static long getDpTime(String deviceId, String dpCode) {
    IThingHomeDataManager dataInstance = getDataInstance();
    if (dataInstance == null) {
      L.w("health_data_center",  "getDataInstance is null");
      return System.currentTimeMillis();
    }
    DeviceBean deviceBean = getDataInstance().getDeviceBean(deviceId);
    if (deviceBean != null) {
      ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
      if (schemaInfo == null) {
        L.w("health_data_center", "schemaInfo is null");
        return System.currentTimeMillis();
      }
      SchemaBean schemaBean = schemaInfo.getDpCodeSchemaMap().get(dpCode);
      if (schemaBean != null) {
        Map<String, Long> map = deviceBean.getDpsTime();
        String dpId = schemaBean.getId();
        for (Map.Entry<String, Long> entry : map.entrySet()) {
          if (entry.getKey().equals(dpId)) {
            L.i("health_data_center", "getDpsTime:" + JSON.toJSONString(entry));
            return entry.getValue();
          }
        }
      }
    }

    return System.currentTimeMillis();
  }

  /**
   * Reverse lookup that scans every schema entry; the first entry whose id matches wins. Returns
   * null when nothing matches or the data is missing.
   */
  public static String getDpToDpCode(String deviceId, String dpId) {
    IThingHomeDataManager dataInstance = getDataInstance();
    if (dataInstance == null) {
      L.w("health_data_center", "getDataInstance is null");
      return null;
    }
    DeviceBean deviceBean = getDataInstance().getDeviceBean(deviceId);
    if (deviceBean != null) {
      ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
      if (schemaInfo == null) {
        L.w("health_data_center", "schemaInfo is null");
        return null;
      }
      for (Map.Entry<String, SchemaBean> entry : schemaInfo.getSchemaMap().entrySet()) {
        SchemaBean schemaBean = entry.getValue();
        if (schemaBean.id.equals(dpId)) {
          return schemaBean.code;
        }
      }
    }
    return null;
  }

  /**
   * Defaults to 0 when the property is null or has no scale key.
   */
  public static int getDpScale(String deviceId, String dpCode) {
    JSONObject property = null;
    int scale = 0;
    property = getDpProperty(deviceId, dpCode);
    if (property != null && property.containsKey("scale")) {
      scale = property.getIntValue("scale");
    }
    return scale;
  }

  /**
   * Parses the schema's property string for dpCode. A missing manager, schema or code gives an
   * empty object rather than null.
   */
  public static JSONObject getDpProperty(String deviceId, String dpCode) {
    IThingHomeDataManager dataInstance = getDataInstance();
    if (dataInstance == null) {
      L.w("health_data_center", "getDataInstance is null");
      return new JSONObject();
    }
    DeviceBean deviceBean = getDataInstance().getDeviceBean(deviceId);
    if (deviceBean != null) {
      ProductBean.SchemaInfo schemaInfo = deviceBean.getProductBean().getSchemaInfo();
      if (schemaInfo == null) {
        L.w("health_data_center", "schemaInfo is null");
        return new JSONObject();
      }
      SchemaBean schemaBean = schemaInfo.getDpCodeSchemaMap().get(dpCode);
      if (schemaBean != null) {
        return JSON.parseObject(schemaBean.property);
      }
    }
    return new JSONObject();
  }

  /**
   * True only when a user is signed in and their phone code is in the stored list. An empty or
   * unparseable stored value leaves the list empty, so the result is false.
   */
  public static boolean isLocalCountry() {
    String localStr = ThingSecurityPreferenceGlobalUtil.getString("LocalCountryCodeList");
    List<String> codeList = new ArrayList<>();
    if (!TextUtils.isEmpty(localStr)) {
      try {
        codeList = JSON.parseArray(localStr, String.class);
      } catch (Exception err) {
        err.printStackTrace();
      }
    }
    IUser user = getUserInstance();
    if (user != null) {
      if (user.getUser() != null) {
        String thisCode = user.getUser().getPhoneCode();
        return codeList.contains(thisCode);

      }
    }
    return false;
  }

  /**
   * Same category test as the cloud branch of isLocalDataDevice, but without the country check.
   */
  public static boolean isLocalDataCategory(DeviceBean deviceBean) {
    if (deviceBean == null) {
      L.w("health_data_center", "isLocalDataDevice deviceBean is null");
      return false;
    }
    String category = deviceBean.getProductBean().getCategory();
    List<String> configCategoryList = getCategoryList();
    return configCategoryList.contains(category);
  }

  public static boolean isLocalDataDevice(String deviceId) {
    return isLocalDataDevice(deviceId, HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD);
  }

  /**
   * For cloud data, a device is local only if the user's country is listed and its category is in
   * the configured list. For any other source, the built-in list alone decides; for example,
   * category sb counts regardless of country.
   */
  public static boolean isLocalDataDevice(String deviceId, HealthDataCenterTypeEnum dataSource) {
    boolean isLocal = false;
    IThingHomeDataManager dataInstance = getDataInstance();
    if (dataInstance == null) {
      L.w("health_data_center", "getDataInstance is null");
      return false;
    }
    DeviceBean deviceBean = getDataInstance().getDeviceBean(deviceId);
    if (deviceBean == null) {
      L.w("health_data_center", "isLocalDataDevice deviceBean is null");
      return false;
    }
    String category = deviceBean.getProductBean().getCategory();
    if (dataSource == HealthDataCenterTypeEnum.HEALTH_DATA_CENTER_TYPE_FROM_CLOUD) {
      if (isLocalCountry()) {
        List<String> configCategoryList = getCategoryList();
        if (configCategoryList.contains(category)) {
          isLocal = true;
        }
      }
    } else {
      if (defaultCategoryCodeList().contains(category)) {
        isLocal = true;
      }
    }

    return isLocal;
  }
  
  /**
   * Only an exception falls back to a new LocalConfigBean; otherwise whatever the parse returns is
   * passed through.
   */
  public static LocalConfigBean getLocalConfigBean(String cid) {
    try {
      return JSON.parseObject(ThingSecurityPreferenceGlobalUtil.getString(cid + "_local_config"), LocalConfigBean.class);
    } catch (Exception err) {
      err.printStackTrace();
    }
    return new LocalConfigBean();
  }

  /**
   * Prints in chunks of 1983 characters, so a 5000-character message prints as 1983, 1983 and
   * 1034.
   */
  public static void log(String msg) {
    // Logcat有单条日志限制, 因此需要分段打印
    while(msg.length() > 1983) {
      String logMsg = msg.substring(0, 1983);
      L.d("health_data_center", logMsg);
      msg = msg.substring(1983);
    }
    L.d("health_data_center", msg);
  }

  /**
   * Rounds half-up, so "2.345" at scale 2 gives "2.35". Null or empty input is returned unchanged,
   * and non-numeric text makes BigDecimal throw NumberFormatException.
   */
  public static String setScale(String data, int scale) {
    if (TextUtils.isEmpty(data)) {
      return data;
    }
    BigDecimal bigDecimal = new BigDecimal(data);
    return bigDecimal.setScale(scale, RoundingMode.HALF_UP).toString();
  }

  /**
   * Empty operands count as zero, so ("5", "", 1) gives "5.0". Non-numeric text throws
   * NumberFormatException from parseDouble.
   */
  public static String getDifference(String value, String value1, int scale) {
    double minuend = 0;
    if (!TextUtils.isEmpty(value)) {
      minuend = Double.parseDouble(value);
    }
    double subtrahend = 0;
    if (!TextUtils.isEmpty(value1)) {
      subtrahend = Double.parseDouble(value1);
    }
    // Each operand is taken by its shortest decimal form and subtracted exactly, e.g. 0.3 - 0.1
    // gives 0.2, which is 0.20 at scale 2.
    BigDecimal bigDecimal = BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend));
    return bigDecimal.setScale(scale, RoundingMode.HALF_UP).toString();
  }

  /**
   * new BigDecimal(float) takes the float's exact binary value, so 1.005f, stored just below
   * 1.005, rounds to 1.0 at scale 2. NaN and infinities give 0.
   */
  public static Float setFloatScale(float data, int scale) {
    if (Float.isNaN(data) || Float.isInfinite(data)) {
      return 0.0f;
    }
    BigDecimal bigDecimal = new BigDecimal(data);
    return bigDecimal.setScale(scale, RoundingMode.HALF_UP).floatValue();
  }

  /**
   * Character.isDigit also accepts non-ASCII digits. An empty string returns true; a sign or
   * decimal point returns false.
   */
  public static boolean isNumeric(String data) {
    for (int i = 0; i < data.length(); i++) {
      if (!Character.isDigit(data.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * 获取唯一号(uuid)
   *
   * @return uuid
   */
  public static String getDeviceUUID() {
    String devInfo = Build.BOARD
        + Build.BRAND
        + Build.DEVICE
        + Build.HARDWARE
        + Build.ID
        + Build.MODEL
        + Build.PRODUCT;
    // The UUID's two halves are the int hash codes of the joined build fields and of PRODUCT,
    // widened to long. Removing the dashes leaves 32 hex digits, and the same build fields give
    // the same id.
    String reVale = new UUID(devInfo.hashCode(), Build.PRODUCT.hashCode()).toString();
    reVale = reVale.replace("-", "");
    return reVale;
  }

  /**
   * Reads the health database's version through a writable handle, or 0 if anything throws.
   */
  public static int getApiVersion() {
    try {
      return HealthDataBase.getInstance().getOpenHelper().getWritableDatabase().getVersion();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

}
