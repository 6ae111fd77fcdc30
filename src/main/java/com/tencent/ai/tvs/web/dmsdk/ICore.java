/*
 * Contract for the device core: readiness, login and connection state, an auth delegate, and
 * login, logout and device binding that report through callbacks.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public interface ICore {
  boolean isReady();
  boolean isLoggedIn();
  boolean isConnected();
  AuthDelegate getAuthDelegate();
  void login(final TVSDevice tvsDevice, final TVSCallback callback);
  void logout(final TVSDevice tvsDevice, final TVSCallback callback);
  void bindDevice(final TVSDevice tvsDevice, final TVSCallback1 callback);
}
