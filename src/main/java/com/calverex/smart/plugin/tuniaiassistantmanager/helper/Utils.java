package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.dorbevo.common.utils.encrypt.MD5Util;

import java.util.Map;
import java.util.UUID;

/** The AI assistant kit's helpers: the current home and user, request ids and a row for the page. */
public final class Utils {
    public static final String TAG = "TUNIAIAssistantManager";
    /** Every assistant request id starts so; the channel's messages of other kits do not. */
    private static final String REQUEST_ID_PREFIX = "AIAssistant";

    private Utils() {
    }

    /** The current home's id, 0 when there is none. */
    public static long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return familyService == null ? 0L : familyService.getCurrentHomeId();
    }

    /** The signed-in user's id as an MD5 hex string ("" when no one is signed in). */
    public static String getUserIdMD5() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        return user == null || user.getUid() == null ? "" : MD5Util.md5(user.getUid());
    }

    public static String createRequestId() {
        return REQUEST_ID_PREFIX + UUID.randomUUID().toString().replace("-", "");
    }

    /** The channel an options map names, or null. */
    public static String getChannel(Map<String, String> options) {
        return options == null ? null : options.get("channel");
    }

    public static GroupHistoryResItem convertResItem(ThingAIHistory info) {
        GroupHistoryResItem item = new GroupHistoryResItem();
        item.primaryId = info.getPrimaryId();
        item.requestId = info.getRequestId();
        item.source = info.getSource();
        item.data = info.getData();
        item.code = info.getCode();
        item.message = info.getMessage();
        item.type = info.getType();
        item.channel = info.getChannel();
        item.options = info.getOptions();
        item.session = info.getSession();
        item.createTime = info.getCreateTime();
        return item;
    }
}
