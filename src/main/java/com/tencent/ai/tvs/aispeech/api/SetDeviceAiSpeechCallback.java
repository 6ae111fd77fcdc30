/*
 * Reports the outcome of setting the device speech. Success carries no data, while a WUP failure
 * or a nonzero retCode becomes onError with that code.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.SetDeviceAISpeechResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback;

class SetDeviceAiSpeechCallback implements
    WupManager.WupOneOneCallback<SetDeviceAISpeechResp> {

  /**
   * Must be set before the response arrives; it gets either onSuccess or onError, once.
   */
  public TVSCallback callback;

  @Override
  public void onSuccess(SetDeviceAISpeechResp response) {
    handleResponse(response);
  }

  @Override
  public void onError(int code, String message) {
    DMLog.logError("WupAiSpeechApi", "setDeviceAiSpeech: code = [" + code + "]"
        + ", message = [" + message + "]");
    callback.onError(code);
  }

  public void handleResponse(SetDeviceAISpeechResp response) {
    // Only a retCode of zero counts as success; errMsg is logged but not passed to the callback.
    if (response.retCode != 0) {
      DMLog.logError("WupAiSpeechApi", "setDeviceAiSpeech: "
          + "response.retCode = [" + response.retCode + "]"
          + ", response.errMsg = [" + response.errMsg + "]");
      callback.onError(response.retCode);
    } else {
      DMLog.logInfo("WupAiSpeechApi", "setDeviceAiSpeech: succeed");
      callback.onSuccess();
    }
  }
}
