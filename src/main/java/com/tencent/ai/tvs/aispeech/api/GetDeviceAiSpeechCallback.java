/*
 * Converts a WUP reply holding the device's current speech setting into a single TVSAISpeechItem
 * for a TVSCallback1. Transport failures and a nonzero retCode both go to onError.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.GetDeviceAISpeechResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

class GetDeviceAiSpeechCallback implements
    WupManager.WupOneOneCallback<GetDeviceAISpeechResp> {

  /**
   * Must be assigned before the response arrives; it receives one item or one error code.
   */
  public TVSCallback1<TVSAISpeechItem> callback;

  @Override
  public void onSuccess(GetDeviceAISpeechResp response) {
    handleResponse(response);
  }

  @Override
  public void onError(int code, String message) {
    DMLog.logError("WupAiSpeechApi", "getDeviceAiSpeech: code = [" + code + "]"
        + ", message = [" + message + "]");
    callback.onError(code);
  }

  public void handleResponse(GetDeviceAISpeechResp response) {
    // A nonzero retCode, for example 3, logs errMsg and calls onError(3) without reading
    // aiSpeechItem.
    if (response.retCode != 0) {
      DMLog.logError("WupAiSpeechApi", "getDeviceAiSpeech: "
          + "response.retCode = [" + response.retCode + "]"
          + ", response.errMsg = [" + response.errMsg + "]");
      callback.onError(response.retCode);
    } else {
      // The id, the name and the default flag are copied field by field from aiSpeechItem.
      TVSAISpeechItem tvsAISpeechItem = new TVSAISpeechItem();
      tvsAISpeechItem.speechId = response.aiSpeechItem.strSpeechID;
      tvsAISpeechItem.speechName = response.aiSpeechItem.strSpeechName;
      tvsAISpeechItem.isDefaultOption = response.aiSpeechItem.strIsDefaultOption;

      // Speed and volume go into a fresh TVSTTSConfig, using the same mapping as the bot option
      // list.
      TVSTTSConfig ttsConfig = new TVSTTSConfig();
      ttsConfig.speed = response.aiSpeechItem.iSpeed;
      ttsConfig.volume = response.aiSpeechItem.iVolume;
      tvsAISpeechItem.ttsConfig = ttsConfig;

      DMLog.logInfo("WupAiSpeechApi", "getDeviceAiSpeech: succeed");
      callback.onSuccess(tvsAISpeechItem);
    }
  }
}
