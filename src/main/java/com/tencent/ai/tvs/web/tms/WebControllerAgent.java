/*
 * Gives page-call handlers the target device and a sink for web events.
 */
package com.tencent.ai.tvs.web.tms;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface WebControllerAgent {

  TVSDevice getDevice();

  void onWebEvent(final String event, final int iCode, final String url, final String extra);
}
