/*
 * Handles one page call by uri and arguments through an agent.
 */
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface JsHandle {

  boolean handleJs(String uri, JSONObject args, WebControllerAgent agent);
}
