/*
 * Turns a WUP reply listing bot speech options into a list of TVSAISpeechItem objects and hands
 * that list to a TVSCallback1. A transport error and a nonzero retCode both end in
 * callback.onError, so the caller has a single error path.
 */
package com.tencent.ai.tvs.aispeech.api;

import SmartService.AISpeechItem;
import SmartService.GetBotAISpeechOptionResp;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSAISpeechItem;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSTTSConfig;

import java.util.ArrayList;
import java.util.List;

class GetBotAiSpeechCallback implements
    WupManager.WupOneOneCallback<GetBotAISpeechOptionResp> {

  /**
   * Must be assigned before the response arrives; each path calls it exactly once.
   */
  public TVSCallback1<List<TVSAISpeechItem>> callback;

  @Override
  public void onSuccess(GetBotAISpeechOptionResp response) {
    handleResponse(response);
  }

  @Override
  public void onError(int code, String message) {
    DMLog.logError("WupAiSpeechApi", "getBotAiSpeechOption: code = [" + code + "]"
        + ", message = [" + message + "]");
    callback.onError(code);
  }

  public void handleResponse(GetBotAISpeechOptionResp response) {
    // Only zero means success. Any other retCode, for example 5, is logged together with errMsg
    // and forwarded as onError(5).
    if (response.retCode != 0) {
      DMLog.logError("WupAiSpeechApi", "getBotAiSpeechOption: "
          + "response.retCode = [" + response.retCode + "]"
          + ", response.errMsg = [" + response.errMsg + "]");
      callback.onError(response.retCode);
    } else {
      // Items keep the response order, and an empty server list is still reported through
      // onSuccess as an empty list.
      List<TVSAISpeechItem> aispeechItemList = new ArrayList<>();
      for (AISpeechItem item : response.aiSpeechLists) {
        TVSAISpeechItem tvsAISpeechItem = new TVSAISpeechItem();
        tvsAISpeechItem.speechId = item.strSpeechID;
        tvsAISpeechItem.speechName = item.strSpeechName;
        tvsAISpeechItem.isDefaultOption = item.strIsDefaultOption;

        // Speed and volume are grouped into a fresh TVSTTSConfig for each item.
        TVSTTSConfig ttsConfig = new TVSTTSConfig();
        ttsConfig.speed = item.iSpeed;
        ttsConfig.volume = item.iVolume;
        tvsAISpeechItem.ttsConfig = ttsConfig;
        aispeechItemList.add(tvsAISpeechItem);
      }
      DMLog.logInfo("WupAiSpeechApi", "getBotAiSpeechOption: succeed");
      callback.onSuccess(aispeechItemList);
    }
  }
}
