/*
 * Declares the assistant kit's calls as asynchronous pairs of callbacks: each takes a success and
 * a fail ITUNIChannelCallback, and the success side receives a ThingPluginResult typed by the bean
 * that answers it. The calls cover the assistant's lifecycle (create, enable, disable, terminate,
 * delete), sending messages and getting request ids, the stored chat history (pages, conversation
 * groups, single rows, inserts, updates, deletes) and the speech settings.
 * getAIAssistantRequestIdSync alone returns its result directly, and onAIAssistantChange alone
 * takes neither callback.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.TerminateReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;

/** The mini-app AI assistant kit: the assistant over the app's WebSocket channel, its chat history and the speech settings. */
public interface ITUNIAIAssistantManagerSpec {
    void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void deleteAIAssistant(DeleteReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void deleteAIAssistantDbSource(CloseDbSourceReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Pages whole conversations: the result groups rows into one array per request, unlike
     * getAIAssistantHistory, which gives its rows as one JSON string.
     */
    void getAIAssistantGroupHistory(GroupHistoryReq req, ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void getAIAssistantHistory(HistoryReq req, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Gives the same request id as getAIAssistantRequestId but as a return value; its
     * ThingPluginResult is raw, so the caller gets no typed WebSocketRequestInfo.
     */
    ThingPluginResult getAIAssistantRequestIdSync();

    void getSingleAIAssistant(SingleReq req, ITUNIChannelCallback<ThingPluginResult<SingleRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Stores a row the page built itself and answers with the new primaryId.
     */
    void insertAIAssistantInfo(InsertInfo req, ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Pushes an assistant message to the page; with no callbacks and a void return, a failure here
     * reaches no caller.
     */
    void onAIAssistantChange(ReceiveBean message);

    void sendAIAssistant(SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void terminateAIAssistant(TerminateReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void updateAIAssistantInfo(UpdateInfo req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
