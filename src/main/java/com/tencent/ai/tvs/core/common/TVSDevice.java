/*
 * Serializable bean that describes one device bound to a user, exposed to callers. It holds push
 * identifiers, the bind type, optional strings that map to appInfo fields, the product, the
 * logged-in account, and hardware and OEM identifiers. Its fields are public, with no checks.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

import java.io.Serializable;

/**
 * 用户某个设备信息，提供给上层的bean
 */
public class TVSDevice implements Serializable {
  /**
   * Fixed so that serialized instances stay readable after compatible edits to the class. Changing
   * it makes previously stored instances fail to deserialize.
   */
  private static final long serialVersionUID = -3105478690499982856L;

  /**
   * 创建app的dsn
   */
  public String dsn;

  /**
   * 使用推送的pid
   */
  public String pushID;

  /**
   * 消息推送厂商标识码
   * Vivo: pid + ";" + "vivo"
   * Mi：pid + ";" + "xiaomi"
   * Huawei：pid + ";" + "Huawei"
   */
  public String pushIDExtra;

  /**
   * 使用推送的guid
   */
  public String guid;

  /**
   * 绑定类型
   */
  public TVSDeviceBindType bindType;

  // ============================= 这部分是做映射 =============================
  /**
   * 可空，映射 appInfo.extra
   */
  public String extra;
  /**
   * 可空，映射到 appInfo.businessExtra
   */
  public String businessExtra;
  /**
   * 可空，映射到 appInfo.deviceConfig
   */
  public String deviceConfig;
  // ===================================================================================

  /**
   * 创建app的 productID
   */
  public String productID;

  /**
   * 登录账号信息
   */
  public TVSAccountInfo accountInfo;

  // 以下是其他设备信息
  public String deviceName;
  public String deviceRemark;
  public String deviceOEM;
  public String lc;
  public String deviceType;
  public String deviceID;
  public String deviceSerial;
  public String deviceOEMToken;
  public String deviceOEMURL;
  public String qua;
  public String mac;
  public String imei;
  public String qimei;
  public long bindTime;
  public long enrollTime;

  @NonNull
  @Override
  public String toString() {
    // Prints only dsn, the push IDs, guid, bindType and the three mapping strings. Account info,
    // product and hardware identifiers such as mac and imei are left out.
    return "TVSDevice{" +
      "dsn='" + dsn + '\'' +
      ", pushID='" + pushID + '\'' +
      ", pushIDExtra='" + pushIDExtra + '\'' +
      ", guid='" + guid + '\'' +
      ", bindType=" + bindType +
      ", extra='" + extra + '\'' +
      ", businessExtra='" + businessExtra + '\'' +
      ", deviceConfig='" + deviceConfig + '\'' +
      '}';
  }
}
