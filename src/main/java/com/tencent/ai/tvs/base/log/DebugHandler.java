/*
 * Receives every DMLog message with its dm_ tag, one method per level.
 */
package com.tencent.ai.tvs.base.log;

public interface DebugHandler {

  void d(String tag, String msg);

  void i(String tag, String msg);

  void w(String tag, String msg);

  void e(String tag, String msg);
}
