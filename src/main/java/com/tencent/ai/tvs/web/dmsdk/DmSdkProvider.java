/*
 * Keeps one ICore and one ITskm in static fields for the whole process; setters replace them,
 * getters return whatever was set last or null, and every access is logged.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.base.log.DMLog;

public final class DmSdkProvider {

  private static final String TAG = "DmSdkProvider";

  /**
   * Public, so direct writes skip the log.
   */
  public static ICore core;
  public static ITskm tskm;

  public static ICore getCore() {
    DMLog.logInfo(TAG, "getCore: core = [" + core + "]");
    return core;
  }

  public static ITskm getTskm() {
    DMLog.logInfo(TAG, "getTskm: tskm = [" + tskm + "]");
    return tskm;
  }

  public static void setCore(ICore core) {
    DMLog.logInfo(TAG, "setCore: core = [" + core + "]");
    DmSdkProvider.core = core;
  }

  public static void setTskm(ITskm tskm) {
    DMLog.logInfo(TAG, "setTskm: tskm = [" + tskm + "]");
    DmSdkProvider.tskm = tskm;
  }
}
