/*
 * Sends an instruction with a data string to a given device.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.common.TVSDevice;

public interface ITskm {
  void send(final TVSDevice tvsDevice, final String instruction, final String data);
}
