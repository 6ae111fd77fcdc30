/*
 * Sends restful gateway calls. asyncRequest runs syncRequest on the I/O thread, turns the answer's
 * result text into the type asked for, then hands the response and value to the listener on the
 * main thread. syncRequest joins host and api, appends the encoded query, sets the session id and
 * caller headers, writes the JSON body and lets Business.readAnswer fill the response. Every
 * exception it catches comes back as a NETWORK_ERROR response rather than being thrown.
 */
package com.calverex.smart.android.network.fusion;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The client of the cloud's restful gateway: a call is the params' method on host + api with their query, headers
 * (and the session id as "sid") and JSON body; the answer is {success, result, errorCode, errorMsg} as Business reads
 * it. Calls run on the I/O thread and the listener is called on the main thread.
 */
public class FusionBusiness {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    /**
     * The result is parsed only on success with a non-null result text, and a String class gets
     * the text itself. A parse failure turns the response into a failure carrying the exception's
     * message, so onFailure may receive a null value. The apiName handed to the listener is the
     * params' api path.
     */
    public <T> void asyncRequest(FusionApiParams params, Class<T> clazz, ResultListener<T> listener) {
        ThreadEnv.io().execute(() -> {
            BusinessResponse response = syncRequest(params);
            T result = null;
            if (response.isSuccess() && response.getResult() != null) {
                try {
                    result = clazz == String.class ? clazz.cast(response.getResult()) : JSON.parseObject(response.getResult(), clazz);
                } catch (Exception e) {
                    response.setSuccess(false);
                    response.setErrorMsg(String.valueOf(e.getMessage()));
                }
            }
            T answer = result;
            ThreadEnv.ui().execute(() -> {
                if (response.isSuccess()) {
                    listener.onSuccess(response, answer, params.getApi());
                } else {
                    listener.onFailure(response, answer, params.getApi());
                }
            });
        });
    }

    private static BusinessResponse syncRequest(FusionApiParams params) {
        BusinessResponse response = new BusinessResponse();
        response.setApiName(params.getApi());
        // The params' own host wins over Business's server url. With neither, the call ends here
        // as NETWORK_ERROR without opening a connection, and success stays false.
        String host = params.getServerHostUrl() != null ? params.getServerHostUrl() : Business.getServerUrl();
        if (host == null || host.isEmpty()) {
            response.setErrorCode("NETWORK_ERROR");
            response.setErrorMsg("no server url set");
            return response;
        }
        try {
            StringBuilder url = new StringBuilder(host.endsWith("/") ? host.substring(0, host.length() - 1) : host);
            url.append(params.getApi().startsWith("/") ? "" : "/").append(params.getApi());
            if (params.getQueryParams() != null) {
                char separator = '?';
                for (Map.Entry<String, Object> entry : params.getQueryParams().entrySet()) {
                    url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    separator = '&';
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            connection.setRequestMethod(params.getHttpMethod());
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Caller headers are set after "sid", and setRequestProperty replaces an earlier
            // value, so a caller header named sid overrides the session id.
            if (Business.getSessionId() != null) connection.setRequestProperty("sid", Business.getSessionId());
            if (params.getHeaderParams() != null) {
                for (Map.Entry<String, Object> entry : params.getHeaderParams().entrySet()) {
                    connection.setRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            // A body switches the connection to output and is sent as UTF-8 JSON. Content-Type is
            // set last, over any caller header of that name, and without a body nothing is
            // written, whatever the method.
            if (params.getBodyParams() != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.getBodyParams().toJSONString().getBytes(StandardCharsets.UTF_8));
                }
            }
            Business.readAnswer(connection, response);
        } catch (Exception e) {
            response.setSuccess(false);
            response.setErrorCode("NETWORK_ERROR");
            response.setErrorMsg(String.valueOf(e.getMessage()));
        }
        return response;
    }
}
