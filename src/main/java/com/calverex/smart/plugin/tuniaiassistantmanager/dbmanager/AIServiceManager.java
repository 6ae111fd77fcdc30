/*
 * Turns replies from the shared websocket channel into chat history and listener callbacks, and
 * sends text and interrupt requests over that channel. The single instance is built by
 * getInstance, and connect must run before sendMessage or terminate because both use the channel
 * it stores. Each incoming frame whose requestId starts with "AIAssistant" is parsed from its
 * protobuf payload into a MyMessageData. The frame takes its session from the stored row for that
 * requestId and is then written to the database. Text chunks are buffered until their final chunk
 * arrives, and every frame is then passed to the registered OnMessageListener.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.DataData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.MyMessageData;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.Result;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.Skill;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.SkillData;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.EventUtils;
import com.calverex.smart.plugin.tuniaiassistantmanager.helper.Utils;
import com.calverex.smart.ws.channel.api.IWSChannel;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelData;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class AIServiceManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * half-built manager.
     */
    private static volatile AIServiceManager instance;
    /**
     * Stays null until connect finds a channel; sendMessage and terminate dereference it without
     * checking.
     */
    private IWSChannel channel;
    private AIDBManager dbManager;
    /**
     * Set and cleared from outside, and read by the channel listener's thread, so that listener
     * copies it to a local before use.
     */
    private OnMessageListener messageListener;
    private final IWSChannelListener wsChannelListener;

    public interface OnMessageListener {
        void onMessage(MyMessageData myMessageData);
    }

    private AIServiceManager() {
        // Created once per manager, so connect adds this same listener object to the channel.
        this.wsChannelListener = new IWSChannelListener() {
            @Override // com.calverex.smart.ws.channel.api.listener.IWSChannelListener
            public void didReceiveMessage(@NonNull WSChannelMessage wSChannelMessage) {
                // Frames with any other requestId prefix belong to other features and are ignored
                // without any logging.
                if (wSChannelMessage.getRequestId().startsWith("AIAssistant")) {
                    MyMessageData myParseToMyMessageData = AIServiceManager.this.parseToMyMessageData(wSChannelMessage);
                    L.i(Utils.TAG, "AIServiceManager.receiveMessage = " + myParseToMyMessageData.toSimpleString());
                    // The data is null when the protobuf payload could not be parsed, so such a
                    // frame is neither stored nor delivered.
                    if (myParseToMyMessageData.getData() == null) {
                        L.e(Utils.TAG, "AIServiceManager.myMessageData==null or myMessageData.getData) == null");
                        return;
                    }
                    String type = myParseToMyMessageData.getData().getType();
                    Long lDealOtherMessage = null;
                    // Each message's session is copied from the stored sent row for the same
                    // requestId; with no such row (not stored yet, or cleared) it has no session.
                    ThingAIHistory sent = AIServiceManager.this.dbManager.queryTopHistoryByRequestId(wSChannelMessage.getRequestId());
                    myParseToMyMessageData.setSession(sent == null ? null : sent.getSession());
                    // A frame whose type is null is not stored, but it still reaches the listener
                    // without a primary id.
                    if (type != null) {
                        // The four TEXT_ types are streamed chunks; every other type is stored
                        // right away as a single row.
                        if ("TEXT_START".equals(type) || "TEXT_FINISH".equals(type) || "TEXT_MID".equals(type) || "TEXT_INTERRUPTED".equals(type)) {
                            lDealOtherMessage = AIServiceManager.this.dealTextMessage(myParseToMyMessageData);
                        } else {
                            lDealOtherMessage = AIServiceManager.this.dealOtherMessage(myParseToMyMessageData);
                        }
                    }
                    // Reading the field once means a removeListener call between the check and the
                    // call cannot cause a null dereference.
                    OnMessageListener listener = AIServiceManager.this.messageListener;
                    if (listener != null) {
                        // The id is null for queued partial chunks and for frames that were not
                        // stored, so the listener must not assume one.
                        if (lDealOtherMessage != null) {
                            myParseToMyMessageData.setPrimaryId(lDealOtherMessage);
                        }
                        listener.onMessage(myParseToMyMessageData);
                    }
                }
            }

            @Override // com.calverex.smart.ws.channel.api.listener.IWSChannelListener
            public void didReceiveMessage(@Nullable ByteBuffer byteBuffer) {
            }

            @Override // com.calverex.smart.ws.channel.api.listener.IWSChannelListener
            public void statusChanged(int i, @Nullable String str, @Nullable String str2) {
            }
        };
        // Taken once here, so every insert and lookup goes through the same database manager.
        this.dbManager = AIDBManager.Companion.getInstance(MicroContext.getApplication());
    }

    private Long dealOtherMessage(MyMessageData myMessageData) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both time columns get the same timestamp, and the data and options are kept as JSON
        // strings.
        return this.dbManager.insert(new ThingAIHistory(null, myMessageData.getCode(), myMessageData.getMessage(), myMessageData.getRequestId(), Utils.getUserIdMD5(), myMessageData.getHomeId(), 2, JSON.toJSONString(myMessageData.getData()), Long.valueOf(currentTimeMillis), Long.valueOf(currentTimeMillis), myMessageData.getData().getType(), Utils.getChannel(myMessageData.getOptions()), JSON.toJSONString(myMessageData.getOptions()), myMessageData.getSession()));
    }

    private Long dealTextMessage(MyMessageData myMessageData) {
        // Partial texts are queued; only the final or interrupted chunk is stored with the full text.
        if (!"TEXT_FINISH".equals(myMessageData.getData().getType()) && !"TEXT_INTERRUPTED".equalsIgnoreCase(myMessageData.getData().getType())) {
            // TEXT_START and TEXT_MID chunks both end up here, keyed by home and requestId, and
            // produce no row.
            TextNlgQueueManager.INSTANCE.addMidText(myMessageData.getHomeId(), myMessageData.getRequestId(), myMessageData.getData().getNlg());
            return null;
        }
        TextNlgQueueManager textNlgQueueManager = TextNlgQueueManager.INSTANCE;
        // For example, if the queued text is "Hello " and the final chunk is "world", the stored
        // and delivered nlg is "Hello world".
        myMessageData.getData().setNlg(textNlgQueueManager.getTotalText(myMessageData.getHomeId(), myMessageData.getRequestId()) + myMessageData.getData().getNlg());
        Long lValueOf = Long.valueOf(System.currentTimeMillis());
        Long lInsert = this.dbManager.insert(new ThingAIHistory(null, myMessageData.getCode(), myMessageData.getMessage(), myMessageData.getRequestId(), Utils.getUserIdMD5(), myMessageData.getHomeId(), 2, JSON.toJSONString(myMessageData.getData()), lValueOf, lValueOf, myMessageData.getData().getType(), Utils.getChannel(myMessageData.getOptions()), JSON.toJSONString(myMessageData.getOptions()), myMessageData.getSession()));
        // Clearing the queue after the insert stops a later frame with the same home and requestId
        // from inheriting this text.
        textNlgQueueManager.removeText(myMessageData.getHomeId(), myMessageData.getRequestId());
        EventUtils.getInstance().eventTextFinish(myMessageData.getHomeId(), myMessageData.getRequestId());
        return lInsert;
    }

    /**
     * Lazily creates the single manager; the lock is only taken while the instance is still null.
     */
    public static AIServiceManager getInstance() {
        if (instance == null) {
            synchronized (AIServiceManager.class) {
                if (instance == null) {
                    instance = new AIServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the envelope fields (code, message, requestId, homeId, options) even when the payload
     * cannot be decoded.
     */
    private MyMessageData parseToMyMessageData(WSChannelMessage wSChannelMessage) {
        if (wSChannelMessage == null) {
            return null;
        }
        MyMessageData myMessageData = new MyMessageData(wSChannelMessage.getCode(), wSChannelMessage.getMessage(), wSChannelMessage.getRequestId(), wSChannelMessage.getHomeId(), wSChannelMessage.getOptions(), null, null, "");
        try {
            // The channel's raw data bytes are decoded as a Result protobuf message.
            Result resultParseFrom = Result.parseFrom(wSChannelMessage.getData());
            DataData dataData = new DataData(resultParseFrom.getType(), resultParseFrom.getNlg(), null);
            // Skill data is only attached when the message has one, so the skill on DataData stays
            // null otherwise.
            if (resultParseFrom.hasSkill()) {
                Skill skill = resultParseFrom.getSkill();
                dataData.setSkill(new SkillData(skill.getType(), skill.getName(), skill.getData()));
            }
            myMessageData.setData(dataData);
            return myMessageData;
        } catch (InvalidProtocolBufferException e) {
            L.e(Utils.TAG, "error: parseToMyMessageData " + e);
            return myMessageData;
        }
    }

    /**
     * Looks up the channel service at run time; if it or its channel is missing, only an error is
     * logged and the manager stays unconnected.
     */
    public void connect() {
        WSChannelService wSChannelService = (WSChannelService) MicroContext.findServiceByInterface(WSChannelService.class.getName());
        if (wSChannelService == null) {
            L.e(Utils.TAG, "WSChannelService has not been found");
            return;
        }
        IWSChannel wSChannel = wSChannelService.getWSChannel();
        this.channel = wSChannel;
        if (wSChannel == null) {
            L.e(Utils.TAG, "IWSChannel has not been found");
        } else {
            wSChannel.connect();
            // Registers the listener after connecting, so frames reach didReceiveMessage from this
            // point on.
            this.channel.add(this.wsChannelListener);
        }
    }

    public void removeListener() {
        this.messageListener = null;
    }

    /**
     * The parameters are, in order: requestId, homeId, message type (TEXT if null), text body,
     * options map and an extra string that becomes "" when empty or null.
     */
    public boolean sendMessage(String str, Long l, String str2, String str3, Map map, String str4) {
        L.i(Utils.TAG, "sendMessage requestId=" + str + ",homeId=" + l + ",text=" + str3);
        // The text is turned into bytes with the platform's default charset, and a null homeId
        // throws when it is unboxed.
        return this.channel.send(new WSChannelData(str, TextUtils.isEmpty(str4) ? "" : str4, str2 == null ? "TEXT" : str2, str3.getBytes(), l.longValue(), map));
    }

    public void setOnListener(OnMessageListener onMessageListener) {
        this.messageListener = onMessageListener;
    }

    /**
     * Sends a CONTROL frame with no payload for the given requestId and homeId, asking the server
     * to interrupt that request.
     */
    public boolean terminate(String str, Long l) {
        Map<String, String> map = new HashMap<>();
        map.put("command", "interrupt");
        return this.channel.send(new WSChannelData(str, "", "CONTROL", null, l.longValue(), map));
    }
}
