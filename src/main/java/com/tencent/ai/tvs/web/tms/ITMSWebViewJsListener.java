/*
 * Handles one bridge method call for the module it is registered under.
 */
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface ITMSWebViewJsListener {

  boolean onJsBridgeCall(String operName, JSONObject data);
}
