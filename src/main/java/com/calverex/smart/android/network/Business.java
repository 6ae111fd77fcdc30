package com.calverex.smart.android.network;

import android.os.Handler;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device SDK's client of its cloud. A call is an HTTP POST to the server url (the setting
 * {@link #setServerUrl}) with the query of the params' url params (a=apiName&v=version, and what a subclass adds) and a JSON body holding the post data,
 * the session id and the home id; the answer is {success, result, errorCode, errorMsg}. Calls run
 * on the I/O thread and the listener is called on the main thread.
 */
public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T result, String apiName);

        void onSuccess(BusinessResponse bizResponse, T result, String apiName);
    }

    private static final String PREFS = "thing_sdk_network";
    private static final String KEY_SERVER_URL = "server_url";
    private static Context context;
    private static volatile String sessionId;

    /** The SDK's Application, where the server url setting is kept. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        ThingSmartNetWork.mAppContext = context;
    }

    /** The setting: where the device cloud answers. */
    public static void setServerUrl(Context ctx, String url) {
        prefs(ctx).edit().putString(KEY_SERVER_URL, url).commit();
    }

    public static String getServerUrl() {
        return context == null ? null : prefs(context).getString(KEY_SERVER_URL, null);
    }

    public static void setSessionId(String sid) {
        sessionId = sid;
    }

    public static String getSessionId() {
        return sessionId;
    }

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, ResultListener<T> listener) {
        int gen = generation;
        ThreadEnv.io().execute(() -> {
            BusinessResult<T> result = syncRequest(params, clazz);
            deliver(listener, result.getBizResponse(), result.getBizResult(), gen);
        });
    }

    /** The result as a JSON object. */
    public void asyncRequest(ThingApiParams params, ResultListener<JSONObject> listener) {
        asyncRequest(params, JSONObject.class, listener);
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        asyncRequest(params, Boolean.class, listener);
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        int gen = generation;
        ThreadEnv.io().execute(() -> {
            BusinessResponse response = syncRequest(params);
            ArrayList<T> result = null;
            if (response.isSuccess() && response.getResult() != null) {
                try {
                    List<T> list = JSON.parseArray(response.getResult(), clazz);
                    result = list == null ? new ArrayList<>() : new ArrayList<>(list);
                } catch (Exception e) {
                    response.setSuccess(false);
                    response.setErrorMsg(String.valueOf(e.getMessage()));
                }
            }
            deliver(listener, response, result, gen);
        });
    }

    /** The result read as a boolean (the cloud answers "true" or "false"). */
    /** The result read as an object whose values are of clazz, by key. */
    public <T> void asyncHashMap(ThingApiParams params, Class<T> clazz, ResultListener<? super HashMap<String, T>> listener) {
        int gen = generation;
        ThreadEnv.io().execute(() -> {
            BusinessResponse response = syncRequest(params);
            HashMap<String, T> result = null;
            if (response.isSuccess() && response.getResult() != null) {
                try {
                    result = new HashMap<>();
                    for (Map.Entry<String, Object> entry : JSON.parseObject(response.getResult()).entrySet()) {
                        result.put(entry.getKey(), com.alibaba.fastjson.util.TypeUtils.castToJavaBean(entry.getValue(), clazz));
                    }
                } catch (Exception e) {
                    result = null;
                    response.setSuccess(false);
                    response.setErrorMsg(String.valueOf(e.getMessage()));
                }
            }
            deliver(listener, response, result, gen);
        });
    }

    private volatile boolean destroyed;

    /** Raised by cancelAll; calls begun under an older value are given up. */
    private volatile int generation;

    /** Where the listeners are called: this handler's thread, or the main thread when none is given. */
    private final Handler handler;

    public Business() {
        this(null);
    }

    public Business(Handler handler) {
        this.handler = handler;
    }

    private <T> void deliver(ResultListener<T> listener, BusinessResponse response, T result, int gen) {
        if (listener == null || destroyed || gen != generation) return;
        Runnable call = () -> {
            if (destroyed || gen != generation) return;
            if (response.isSuccess()) {
                listener.onSuccess(response, result, response.getApiName());
            } else {
                listener.onFailure(response, result, response.getApiName());
            }
        };
        if (handler != null) {
            handler.post(call);
        } else {
            ThreadEnv.ui().execute(call);
        }
    }

    /** Answers still arriving for this object are dropped. */
    public void onDestroy() {
        destroyed = true;
    }

    /** Makes the call on the calling thread and parses its result as clazz (as asyncRequest does). */
    public <T> com.calverex.smart.android.network.business.BusinessResult<T> syncRequest(ThingApiParams params, Class<T> clazz) {
        BusinessResponse response = syncRequest(params);
        T result = null;
        if (response.isSuccess() && response.getResult() != null && clazz != null) {
            try {
                result = clazz == String.class ? clazz.cast(response.getResult()) : JSON.parseObject(response.getResult(), clazz);
            } catch (Exception e) {
                response.setSuccess(false);
                response.setErrorMsg(String.valueOf(e.getMessage()));
            }
        }
        return new com.calverex.smart.android.network.business.BusinessResult<>(response, result);
    }

    /** The calls still under way are given up: their answers are dropped; later calls are answered as usual. */
    public void cancelAll() {
        generation++;
    }

    /** Makes the call on the calling thread. */
    public static BusinessResponse syncRequest(ThingApiParams params) {
        BusinessResponse response = new BusinessResponse();
        response.setApiName(params.getApiName());
        String server = getServerUrl();
        if (server == null || server.isEmpty()) {
            response.setErrorCode("NETWORK_ERROR");
            response.setErrorMsg("no server url set");
            return response;
        }
        try {
            JSONObject body = new JSONObject();
            body.put("postData", params.getPostData());
            if (sessionId != null) body.put("sid", sessionId);
            if (params.getGid() != -1) body.put("gid", params.getGid());
            String base = server.endsWith("/") ? server : server + "/";
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> param : params.getUrlParams().entrySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(param.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            URL url = new URL(base + "api.json" + query);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            readAnswer(connection, response);
        } catch (Exception e) {
            response.setSuccess(false);
            response.setErrorCode("NETWORK_ERROR");
            response.setErrorMsg(String.valueOf(e.getMessage()));
        }
        return response;
    }

    /** Reads the cloud's answer {success, result, errorCode, errorMsg} of a call made on the connection into response. */
    public static void readAnswer(HttpURLConnection connection, BusinessResponse response) throws java.io.IOException {
        int code = connection.getResponseCode();
        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
            } finally {
                in.close();
            }
        }
        JSONObject answer = JSON.parseObject(bytes.toString("UTF-8"));
        response.setSuccess(answer.getBooleanValue("success"));
        response.setErrorCode(answer.getString("errorCode"));
        response.setErrorMsg(answer.getString("errorMsg"));
        Object result = answer.get("result");
        if (result != null) {
            response.setResult(result instanceof String ? (String) result : JSON.toJSONString(result));
        }
    }

    /** The result read as clazz; a resultKey reads that member of the result instead (null: the whole result). */
    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, String resultKey, ResultListener<T> listener) {
        if (resultKey == null) {
            asyncRequest(params, clazz, listener);
            return;
        }
        asyncRequest(params, JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                listener.onSuccess(bizResponse, result == null ? null : result.getObject(resultKey, clazz), apiName);
            }
        });
    }

    /** A request whose answer no one waits for. */
    public void asyncRequest(ThingApiParams params) {
        asyncRequest(params, JSONObject.class, new ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
            }
        });
    }
}
