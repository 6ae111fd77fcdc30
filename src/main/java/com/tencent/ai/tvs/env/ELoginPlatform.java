/*
 * Third-party login platform, with a conversion to and from integer codes.
 */
package com.tencent.ai.tvs.env;

/**
 * 三方账号平台
 */
public enum ELoginPlatform {
  WX,
  QQOpen,
  ThirdParty,
  Unknown;

  /**
   * Unknown and null both map to -1.
   */
  public static int toInternalEnum(ELoginPlatform platform) {
    if (platform != null) {
      switch (platform) {
        case WX: return 3;
        case QQOpen: return 2;
        case ThirdParty: return 11;
        default:
          break;
      }
    }
    return -1;
  }

  /**
   * Any unmatched code returns Unknown rather than null. For example, -1 becomes Unknown, so a
   * null platform round-trips to Unknown.
   */
  public static ELoginPlatform fromInternalEnum(int method) {
    switch (method) {
      case 2: return QQOpen;
      case 3: return WX;
      case 11: return ThirdParty;
      default: return Unknown;
    }
  }
}
