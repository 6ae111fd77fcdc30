/*
 * Connects a plugin container's AI assistant calls to a message service, a local history database
 * and a speech service found through MicroContext. Most calls answer through a success or fail
 * channel callback. Database and send work runs on the ThreadEnv io executor, and events for the
 * container are posted on the ui executor. createAIAssistant registers a listener with the shared
 * AIServiceManager and connects; messages for the current home then reach the container as
 * ReceiveBean events through onAIAssistantChange, until onContainerDestroy removes the listener.
 * sendAIAssistant sends a message and stores it as a history row, which the other methods insert,
 * update, query, delete or clear through one AIDBManager instance.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.CloseDbSourceReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DeleteReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.HistoryRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.InsertInfoRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.ReceiveBean;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SendRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SingleRes;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SpeechDisplayType;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.TerminateReq;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.UpdateInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.WebSocketRequestInfo;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIDBManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.AIServiceManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.TextNlgQueueManager;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.speech.api.AbsSpeechProtocolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plugin entry point whose state is the registered message listener and the set of request ids
 * whose first message has already been forwarded.
 */
public class TUNIAIAssistantManager extends ThingBaseUniPlugin implements ITUNIAIAssistantManagerSpec {

    /**
     * Maps a request id to true once its first message, rewritten to carry the accumulated text,
     * has been forwarded; the shown code only adds entries.
     */
    private final Map<String, Boolean> hasBackTotalMessageMap = new ConcurrentHashMap<>();

    /**
     * Set by createAIAssistant; onContainerDestroy removes the service listener only when this is
     * non-null, that is, only after createAIAssistant has run.
     */
    private AIServiceManager.OnMessageListener messageListener;
    /**
     * Appended to the upper-cased request type to form the stored type, e.g. type "text" becomes
     * "TEXT_FINISH".
     */
    private static final String _FINISH = "_FINISH";
    /**
     * Field initialisers run after super(context) returns, so this.context has already been set by
     * the base class when the shared database manager is fetched here.
     */
    private final AIDBManager dbManager = AIDBManager.Companion.getInstance(this.context.getContext().getApplicationContext());

    public TUNIAIAssistantManager(TUNIContext context) {
        super(context);
    }

    @WorkerThread
    @Override
    public void createAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "createAIAssistant");
        // Runs for each message the service delivers and decides whether it is forwarded unchanged
        // or rewritten as the opening message of its request.
        messageListener = data -> {
            L.i(Utils.TAG, " messageListener = " + data);
            // A message with no home id, or one whose home id does not equal the current home id,
            // is dropped without any event.
            if (data.getHomeId() == null || !data.getHomeId().equals(Utils.getCurrentHomeId())) {
                L.w(Utils.TAG, "messageListener：current msg not in current home");
                return;
            }
            // Finish and interruption messages are forwarded as they are, whatever the request
            // state; "TEXT_INTERRUPTED" is matched ignoring case, the two finish types exactly.
            if (data.getData() != null
                    && ("SKILL_FINISH".equals(data.getData().getType())
                    || "CUSTOM_FINISH".equals(data.getData().getType())
                    || "TEXT_INTERRUPTED".equalsIgnoreCase(data.getData().getType()))) {
                ReceiveBean receiveBean = new ReceiveBean();
                receiveBean.data = JSON.toJSONString(data);
                onAIAssistantChange(receiveBean);
            } else {
                // An unseen request id gives null, which fails the comparison. The reference test
                // holds for seen ids because put(…, true) autoboxes to the cached Boolean.TRUE
                // instance.
                if (hasBackTotalMessageMap.get(data.getRequestId()) == Boolean.TRUE) {
                    ReceiveBean receiveBean = new ReceiveBean();
                    receiveBean.data = JSON.toJSONString(data);
                    onAIAssistantChange(receiveBean);
                } else {
                    // first message of a request carries the text accumulated so far
                    String totalText = TextNlgQueueManager.INSTANCE.getTotalText(data.getHomeId(), data.getRequestId());
                    // The message's own payload is overwritten, so its content reaches the
                    // container only as part of the total text under type "TEXT_START".
                    data.setData(new DataData("TEXT_START", totalText, null));
                    ReceiveBean receiveBean = new ReceiveBean();
                    receiveBean.data = JSON.toJSONString(data);
                    onAIAssistantChange(receiveBean);
                    // Marked after the event is posted, so the next message of the same request
                    // takes the unchanged path above.
                    hasBackTotalMessageMap.put(data.getRequestId(), true);
                }
            }
        };

        // The listener is registered before connect() is called, so it is already in place when
        // the connection starts.
        AIServiceManager.getInstance().setOnListener(messageListener);
        AIServiceManager.getInstance().connect();
        // Success is reported as soon as connect() returns; it carries no result from the
        // connection itself.
        TUNIResultUtil.success(success);
    }

    @WorkerThread
    @Override
    public void deleteAIAssistant(@NonNull DeleteReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "deleteAIAssistant primaryId=" + req.primaryId);
        // The database delete runs on the io executor, so the callbacks are invoked from that
        // thread rather than the caller's.
        ThreadEnv.io().execute(() -> {
            try {
                // Any exception from the delete is reported through fail with the database error
                // code.
                dbManager.deleteTextAndSkill(req.primaryId);
                TUNIResultUtil.success(success);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: deleteAIAssistant " + e.toString());
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }


    @Override
    public void deleteAIAssistantDbSource(@NonNull CloseDbSourceReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "deleteAIAssistantDbSource");
        try {
            // A null or empty homeId falls back to the current home; "123" is parsed to 123L,
            // while a non-numeric value throws NumberFormatException and is reported through fail.
            // This method runs on the caller's thread.
            long selectHomeId = !TextUtils.isEmpty(req.homeId) ? Long.parseLong(req.homeId) : Utils.getCurrentHomeId();
            // Only NumberFormatException is caught here, so an exception thrown by the clear
            // itself reaches the caller; the removed row count is only logged.
            int count = dbManager.clearByHomeId(selectHomeId);
            L.i(Utils.TAG, "deleteAIAssistantDbSource count=" + count);
            TUNIResultUtil.success(success);
        } catch (NumberFormatException e) {
            L.e(Utils.TAG, "deleteAIAssistantDbSource e=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void disableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "disableAIAssistant");
        try {
            // The speech service is looked up on each call; a null result means none is registered
            // and is reported as an error, and any exception from lookup or disable also goes to
            // fail.
            AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
            if (channelService != null) {
                channelService.disableAIAssistant();
                TUNIResultUtil.success(success);
            } else {
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
            }
        } catch (Exception e) {
            L.e(Utils.TAG, "disableAIAssistant error=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, e.toString());
        }
    }

    @Override
    public void enableAIAssistant(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "enableAIAssistant");
        // Unlike disableAIAssistant, this lookup and call are not wrapped in a try, so an
        // exception propagates to the caller.
        AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if (channelService != null) {
            channelService.enableAIAssistant();
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    /**
     * Converts one group of history rows into response items in the same order; an empty list
     * gives an empty array.
     */
    private static GroupHistoryResItem[] convertResItem(List<ThingAIHistory> list) {
        GroupHistoryResItem[] res = new GroupHistoryResItem[list.size()];
        for (int i = 0, len = list.size(); i < len; i++) {
            ThingAIHistory info = list.get(i);
            GroupHistoryResItem item = Utils.convertResItem(info);
            res[i] = item;
        }
        return res;
    }

    @WorkerThread
    @Override
    public void getAIAssistantGroupHistory(@NonNull GroupHistoryReq req, ITUNIChannelCallback<ThingPluginResult<GroupHistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<GroupHistoryResItem[]> list = new ArrayList<>();
                    // The request's size, primaryId, channels and sessions are passed straight to
                    // the grouped query; each inner list is one group.
                    List<List<ThingAIHistory>> data = dbManager.queryHistoryGroupByRequestId(req.size, req.primaryId, req.channels, req.sessions);
                    for (List<ThingAIHistory> next : data) {
                        GroupHistoryResItem[] arr = convertResItem(next);
                        list.add(arr);
                    }
                    GroupHistoryRes res = new GroupHistoryRes();
                    // The size reported is the number of groups, not the number of rows.
                    res.size = list.size();
                    res.list = list;
                    TUNIResultUtil.success(success, res);

                } catch (Exception e) {
                    L.e(Utils.TAG, "error: getAIAssistantGroupHistory " + e.toString());
                    TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
                }

            }
        });
    }

    @WorkerThread
    @Override
    public void getAIAssistantHistory(@NonNull HistoryReq req, ITUNIChannelCallback<ThingPluginResult<HistoryRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getAIAssistantHistory req.params=" + JSON.toJSONString(req));
        ThreadEnv.io().execute(() -> {
            try {
                // Rows come back as maps and are serialised into one JSON string in res.data
                // rather than returned as typed objects.
                List<Map<String, Object>> listPage = dbManager.getListPage(req);
                HistoryRes res = new HistoryRes();
                res.data = JSON.toJSONString(listPage);
                TUNIResultUtil.success(success, res);
                L.i(Utils.TAG, "getAIAssistantHistory res.data =" + res.data);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: getAIAssistantHistory " + e);
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    @WorkerThread
    @Override
    public void getAIAssistantRequestId(ITUNIChannelCallback<ThingPluginResult<WebSocketRequestInfo>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getAIAssistantRequestId");
        // The cast matches the WebSocketRequestInfo that the sync variant stores in data.
        ThingPluginResult result = getAIAssistantRequestIdSync();
        TUNIResultUtil.success(success, (WebSocketRequestInfo) result.data);
    }

    @WorkerThread
    @Override
    public ThingPluginResult getAIAssistantRequestIdSync() {
        // Does no I/O; each call builds a new id with Utils.createRequestId and returns it wrapped
        // in a result object.
        WebSocketRequestInfo websocketRequest = new WebSocketRequestInfo();
        String requestId = Utils.createRequestId();
        websocketRequest.requestId = requestId;
        ThingPluginResult result = new ThingPluginResult<WebSocketRequestInfo>();
        result.data = websocketRequest;
        return result;
    }

    @Override
    public void getSingleAIAssistant(@NonNull SingleReq req, ITUNIChannelCallback<ThingPluginResult<SingleRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getSingleAIAssistant");
        try {
            // The @NonNull annotation is not checked at run time, so a null request or primaryId
            // is reported through fail here before the lookup.
            if (req == null || req.primaryId == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId cannot be null");
                return;
            }
            ThingAIHistory one = dbManager.getById(req.primaryId);
            if (one == null) {
                // A missing row counts as success with null data, not as an error.
                TUNIResultUtil.success(success, null);
                return;
            }
            SingleRes res = new SingleRes();
            res.primaryId = one.getPrimaryId();
            res.requestId = one.getRequestId();
            res.source = one.getSource();
            res.data = one.getData();
            try {
                // The stored code is a string; a null or non-numeric value makes Integer.valueOf
                // throw NumberFormatException, which leaves res.code unset and is only logged.
                res.code = Integer.valueOf(one.getCode());
            } catch (NumberFormatException e) {
                L.w(Utils.TAG, "getSingleAIAssistant 1 e=" + e);
            }
            res.type = one.getType();
            res.createTime = one.getCreateTime();
            TUNIResultUtil.success(success, res);
        } catch (Exception e) {
            L.e(Utils.TAG, "getSingleAIAssistant 2 e=" + e);
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
        }
    }

    @Override
    public void getSpeechDisplayType(ITUNIChannelCallback<ThingPluginResult<SpeechDisplayType>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "getSpeechDisplayType");
        AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        // Reports a failure with the same message whether the service is missing or it has no
        // cached display type.
        if (channelService == null || channelService.currentSpeechDisplayTypeFromCache() == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null or type == null");
            return;
        }
        SpeechDisplayType res = new SpeechDisplayType();
        res.type = channelService.currentSpeechDisplayTypeFromCache().getType();
        TUNIResultUtil.success(success, res);
    }

    @WorkerThread
    @Override
    public void insertAIAssistantInfo(@NonNull InsertInfo req, ITUNIChannelCallback<ThingPluginResult<InsertInfoRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "insertAIAssistantInfo");
        ThreadEnv.io().execute(() -> {
            try {
                // One timestamp fills both time fields, so a new row starts with equal values in
                // them.
                long newTime = System.currentTimeMillis();
                // The first constructor argument is left null; the row's id is the value insert
                // returns. The user id is stored as an MD5 value and the home is always the
                // current one.
                ThingAIHistory history = new ThingAIHistory(null, req.code, req.message, req.requestId, Utils.getUserIdMD5(),
                        Utils.getCurrentHomeId(), req.source, req.data,
                        newTime, newTime, req.type, req.channel, req.options, req.session);
                InsertInfoRes res = new InsertInfoRes();
                Long primaryId = dbManager.insert(history);
                // A null id from insert is reported as a database error instead of a success with
                // no id.
                if (primaryId == null) {
                    TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "primaryId is null");
                    return;
                }
                res.primaryId = primaryId;
                TUNIResultUtil.success(success, res);

            } catch (Exception e) {
                L.e(Utils.TAG, "error: insertAIAssistantInfo e=" + e);
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }

    @Override
    public void isSupportOldSpeech(ITUNIChannelCallback<ThingPluginResult<Boolean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        AbsSpeechProtocolService channelService = MicroContext.findServiceByInterface(AbsSpeechProtocolService.class.getName());
        if (channelService != null) {
            // Returns the service's answer unchanged; a missing service is an error, not false.
            TUNIResultUtil.success(success, channelService.isSupportOldSpeech());
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_ERROR, "channelService == null");
        }
    }

    @WorkerThread
    @Override
    public void onAIAssistantChange(ReceiveBean message) {
        L.i(Utils.TAG, "onAIAssistantChange = " + message.data);
        // Without a uni context there is no target for the event, so the message is only logged
        // and dropped.
        if (getUniContext() != null) {
            L.i(Utils.TAG, "onAIAssistantChange = Thread" + Thread.currentThread());
            // The event is posted on the ui executor under the name
            // "TUNIAIAssistantManager.onAIAssistantChange", whatever thread delivered the message.
            ThreadEnv.ui().execute(() -> TUNIEventBus.sendEvent(getUniContext(), "TUNIAIAssistantManager.onAIAssistantChange", message));
        } else {
            L.w(Utils.TAG, "onAIAssistantChange getUniContext==null");
        }
    }

    @Override
    public void onContainerDestroy() {
        L.i(Utils.TAG, "onContainerDestroy");
        // The base class teardown runs first; the service listener is then removed only if
        // createAIAssistant set one.
        super.onContainerDestroy();
        if (messageListener != null) {
            AIServiceManager.getInstance().removeListener();
        }
    }

    @WorkerThread
    @Override
    public void sendAIAssistant(@NonNull SendReq req, ITUNIChannelCallback<ThingPluginResult<SendRes>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "sendAIAssistant");
        ThreadEnv.io().execute(() -> {
            // An empty request id is replaced with a new one, which is returned in SendRes so the
            // caller can match later messages.
            String requestId = TextUtils.isEmpty(req.requestId) ? Utils.createRequestId() : req.requestId;
            String code = "200";
            String message = "success";
            // options must be a JSON object of string values. If it cannot be parsed, the fail
            // callback is invoked and nothing is sent.
            Map<String, String> optionsMap;
            try {
                // The parse can give a null map, which is why the map is created on demand before
                // the app id is added.
                optionsMap = JSON.parseObject(req.options, new TypeReference<Map<String, String>>() {
                });
            } catch (Exception e) {
                L.e(Utils.TAG, "error:sendAIAssistant options e=" + e);
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "options parse error e=" + e);
                return;
            }
            TUNIContext uniContext = getUniContext();
            if (uniContext != null) {
                // The container's app id is added under "mini_program_id", replacing any value
                // with that key from options.
                String mini_program_id = uniContext.getAppId();
                if (mini_program_id != null) {
                    if (optionsMap == null) {
                        optionsMap = new HashMap<>();
                    }
                    optionsMap.put("mini_program_id", mini_program_id);
                }
            }
            // A failed send does not stop the method: the message is still stored with code
            // "-2001" and "send failed", and the success callback still runs, so callers must
            // check res.code.
            if (!AIServiceManager.getInstance().sendMessage(requestId, Utils.getCurrentHomeId(), req.type, req.block, optionsMap, req.session)) {
                code = "-2001";
                message = "send failed";
            }
            try {
                String func = null;
                if (!TextUtils.isEmpty(req.type)) {
                    // A fixed locale keeps the result independent of the device locale; "text"
                    // becomes "TEXT_FINISH", while an empty type leaves func null.
                    func = req.type.toUpperCase(Locale.CHINA) + _FINISH;
                }
                // The stored payload pairs the derived type with the sent block.
                DataData dataData = new DataData(func, req.block, null);
                long newTime = System.currentTimeMillis();
                ThingAIHistory sendMessageObj = ThingAIHistory.Companion.createSendMessageObj(code, message, requestId, Utils.getUserIdMD5(),
                        Utils.getCurrentHomeId(), JSON.toJSONString(dataData),
                        newTime, newTime, func,
                        TextUtils.isEmpty(req.channel) ? Utils.getChannel(optionsMap) : req.channel, req.options, req.session);
                Long primaryId = dbManager.insert(sendMessageObj);
                SendRes res = new SendRes();
                res.requestId = requestId;
                // If insert returns null, res.primaryId keeps its default and success is still
                // reported.
                if (primaryId != null) {
                    res.primaryId = primaryId;
                }
                res.code = code;
                TUNIResultUtil.success(success, res);
                // The success event fires even when the send failed; the fail event is raised only
                // when building or storing the row throws.
                EventUtils.getInstance().eventSendAiassistantSuccess(Utils.getCurrentHomeId(), requestId);
                L.i(Utils.TAG, "sendAIAssistant code=" + code + ",message=" + message + " primaryId: " + res.primaryId);
            } catch (Exception e) {
                L.e(Utils.TAG, "error:sendAIAssistant insert e=" + e);
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "insert db error e=" + e);
                EventUtils.getInstance().eventSendAiassistantFail(Utils.getCurrentHomeId(), requestId);
            }
        });
    }

    @WorkerThread
    @Override
    public void terminateAIAssistant(@NonNull TerminateReq req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        ThreadEnv.io().execute(new Runnable() {
            @Override
            public void run() {
                // An empty request id is replaced with a fresh one, so terminate is still called;
                // success is reported without checking any result.
                String requestId = TextUtils.isEmpty(req.requestId) ? Utils.createRequestId() : req.requestId;
                AIServiceManager.getInstance().terminate(requestId, Utils.getCurrentHomeId());
                TUNIResultUtil.success(success);
            }
        });
    }

    @WorkerThread
    @Override
    public void updateAIAssistantInfo(@NonNull UpdateInfo req, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.i(Utils.TAG, "updateAIAssistantInfo req=" + JSON.toJSONString(req));
        ThreadEnv.io().execute(() -> {
            try {
                // Updates merge into the stored row: only fields given in the request overwrite
                // it, and the row is written once at the end.
                ThingAIHistory old = dbManager.getById(req.primaryId);
                L.d(Utils.TAG, "updateAIAssistantInfo old=" + JSON.toJSONString(old));
                if (old == null) {
                    L.e(Utils.TAG, "updateAIAssistantInfo error: con not find the primaryId = " + req.primaryId);
                    TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "con not find the primaryId = " + req.primaryId);
                    return;
                }
                if (req.data != null) {
                    old.setData(req.data);
                }
                if (req.code != null) {
                    old.setCode(req.code);
                }
                if (req.message != null) {
                    old.setMessage(req.message);
                }
                // A non-numeric source fails the whole update; because the write happens last,
                // earlier changes to old stay in memory and are not stored.
                if (req.source != null) {
                    try {
                        old.setSource(Integer.valueOf(req.source));
                    } catch (NumberFormatException e) {
                        L.e(Utils.TAG, "params exception by source" + ", must be 1 or 2");
                        TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, "params exception by source" + ", must be 1 or 2");
                        return;
                    }
                }
                // The type is checked with isEmpty, so an empty string leaves it unchanged,
                // whereas an empty string in the other fields does overwrite them.
                if (!TextUtils.isEmpty(req.type)) {
                    old.setType(req.type);
                }
                // An explicit channel wins; otherwise a channel found in options is used. Options
                // that cannot be parsed throw, go to fail, and nothing is written.
                if (req.channel != null) {
                    old.setChannel(req.channel);
                } else if (req.options != null) {
                    Map<String, String> optionsMap = JSON.parseObject(req.options, new TypeReference<Map<String, String>>() {
                    });
                    String channel = Utils.getChannel(optionsMap);
                    if (channel != null) {
                        old.setChannel(channel);
                    }
                }
                if (req.session != null) {
                    old.setSession(req.session);
                }
                // Options are stored as the raw string, not as the parsed map.
                if (req.options != null) {
                    old.setOptions(req.options);
                }
                // The single write of all merged fields; success is reported only after it
                // returns.
                dbManager.update(old);
                TUNIResultUtil.success(success);
            } catch (Exception e) {
                L.e(Utils.TAG, "error: updateAIAssistantInfo e=" + e);
                TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_ASSISTANT_DB_ERROR, e.toString());
            }
        });
    }
}
