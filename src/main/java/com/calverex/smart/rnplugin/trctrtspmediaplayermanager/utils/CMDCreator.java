package com.calverex.smart.rnplugin.trctrtspmediaplayermanager.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * The device's local stream commands, sent on the LAN extended-stream frame: {"reqType": command, "data": its
 * parameters}.
 */
public class CMDCreator {
    /** The user name of the device's RTSP stream (the one the stream's URL carries). */
    private static final String STREAM_USER = "rtsp";

    public static JSONObject getCMD(String reqType, JSONObject data) {
        JSONObject cmd = new JSONObject();
        cmd.put("reqType", reqType);
        cmd.put("data", data == null ? new JSONObject() : data);
        return cmd;
    }

    /** The stream to start, by its path on the device (e.g. "stream_0"). */
    public static JSONObject CMDUrl(String url) {
        JSONObject data = new JSONObject();
        data.put("url", url);
        return data;
    }

    /** The user name and password the device's stream is to take. */
    public static JSONObject CMDNamePWD(String pwd) {
        JSONObject data = new JSONObject();
        data.put("name", STREAM_USER);
        data.put("pwd", pwd);
        return data;
    }
}
