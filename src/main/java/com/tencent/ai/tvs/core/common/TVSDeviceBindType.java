/*
 * Bind type of a device, with a conversion to and from integer codes. The two methods are inverses
 * for codes 3 to 6.
 */
package com.tencent.ai.tvs.core.common;

/**
 * 设备绑定类型
 */
public enum TVSDeviceBindType {
  /**
   * SDK App形态
   */
  SDK_APP,

  /**
   * SDK 音箱形态
   */
  SDK_SPEAKER,

  /**
   * App形态
   */
  TVS_APP,

  /**
   * 音箱形态
   */
  TVS_SPEAKER;

  /**
   * Any code outside 3 to 6, including -1, returns null, not a constant. A caller must null-check
   * the result.
   */
  public static TVSDeviceBindType fromInternalEnum(int cPhoneType) {
    switch (cPhoneType) {
      case 3:
        return SDK_SPEAKER;
      case 4:
        return SDK_APP;
      case 5:
        return TVS_SPEAKER;
      case 6:
        return TVS_APP;
      default:
        return null;
    }
  }

  /**
   * A null type returns -1, so null round-trips: fromInternalEnum(-1) gives null.
   */
  public static int toInternalEnum(TVSDeviceBindType type) {
    if (type != null) {
      switch (type) {
        case SDK_SPEAKER:
          return 3;
        case SDK_APP:
          return 4;
        case TVS_SPEAKER:
          return 5;
        case TVS_APP:
          return 6;
        default:
          break;
      }
    }
    return -1;
  }
}
