/*
 * Adds common headers and a signature to outgoing requests and, after each call, inspects
 * successful JSON bodies to turn certain server result codes into local broadcasts. intercept
 * first appends the extraHeaders map, an app id and an offset timestamp. Unless the URL is the
 * data-collection address, it then adds a simple or full sign chosen by NetRouter's route list.
 * The body is read from a clone of its buffer, so the caller still receives all of it. Header and
 * extra names are looked up in AppEncryptHelper's key map, and context must be set before any
 * broadcast is sent.
 */
package com.dorbevo.sdk.api.network.base.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorbevo.common.base.SDKGlobalData;
import com.dorbevo.common.utils.encrypt.DorbevoEncrypt;
import com.dorbevo.common.utils.json.GsonHelper;
import com.dorbevo.common.utils.log.DorbevoLog;
import com.dorbevo.sdk.api.network.base.bean.BaseResponse;
import com.dorbevo.sdk.api.network.base.bean.StateCode;
import com.dorbevo.sdk.api.network.base.bean.entity.AccountMoveResult;
import com.dorbevo.sdk.base.AppEncryptHelper;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class HttpCommonInterceptor implements Interceptor {
    /**
     * Used when the response declares no charset.
     */
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    public Context context;
    /**
     * Header name-to-value pairs added to every request. It must be non-null, because intercept
     * iterates it directly.
     */
    public Map extraHeaders;

    /**
     * Samples up to 16 code points from the first 64 bytes without consuming the buffer, since
     * copyTo leaves the source intact. Any control character other than whitespace marks the body
     * as binary. A leading NUL byte gives false, while a body starting {"code":0} gives true, and
     * an empty buffer gives true. A multi-byte character cut off at the 64-byte limit throws
     * EOFException, which also yields false.
     */
    public static boolean isPrintableBody(Buffer buffer) {
        try {
            final Buffer prefix = new Buffer();
            final long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Only HTTP 200 responses are inspected, and only the first matching code branch sends a
     * broadcast. Any exception, including a null body, is printed and swallowed, so the response
     * still reaches the caller.
     */
    public final void handleResponseBody(Response response) {
        if (response == null || response.code() != 200) {
            return;
        }

        try {
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();
            BufferedSource source = responseBody.source();
            // Asks the source to buffer the whole body so the checks below see all of it. The
            // bytes stay in the source's buffer for the real consumer.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset charset = utf8Charset;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // A declared charset takes precedence over UTF-8.
                charset = contentType.charset(charset);
            }
            // contentLength is -1 when the length is unknown, and that still passes; only a body
            // declared empty is skipped.
            if (isPrintableBody(buffer) && contentLength != 0) {
                // Reads from a clone so the original buffer is not consumed.
                String bodyString = buffer.clone().readString(charset);
                Gson gson = new Gson();
                // This first parse only needs the code. The data payload is parsed again with its
                // concrete type only in the branch that needs it.
                BaseResponse baseResponse = GsonHelper.fromJson(bodyString, BaseResponse.class);
                if (baseResponse != null && baseResponse.getCode() == StateCode.OTHER_PLACE_LOGIN.code) {
                    sendBroadcast2("com.danale.video.force_logout");
                } else if (baseResponse != null && (baseResponse.getCode() == StateCode.TOKEN_EXPIRED.code || baseResponse.getCode() == StateCode.UID_PARAM_ERROR.code)) {
                    sendBroadcast2("com.dorbevo.token_expire");
                } else if (baseResponse != null && baseResponse.getCode() == StateCode.ACCOUNT_DATA_MOVED.code) {
                    // BaseResponse is generic, so the TypeToken keeps AccountMoveResult as the
                    // data type and the casts below hold.
                    Type type = new TypeToken<BaseResponse<AccountMoveResult>>(){}.getType();
                    baseResponse = gson.fromJson(bodyString, type);
                    // When the payload has no data, nothing is broadcast for this code.
                    if (baseResponse != null && baseResponse.getData() != null) {
                        sendAccountMoveBroadcast("com.dorbevo.account_move", ((AccountMoveResult) baseResponse.getData()).getAccount(), ((AccountMoveResult) baseResponse.getData()).getCountry());
                    }
                } else if (baseResponse != null && baseResponse.getCode() == StateCode.REQUEST_TIME_ERROR.code) {
                    sendBroadcast2("com.dorbevo.update_gap_time");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts account and country under extra names taken from the key map, so a receiver must use
     * the same lookup to read them.
     */
    public final void sendAccountMoveBroadcast(String action, String account, String country) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra((String) AppEncryptHelper.INSTANCE.getKeyMap().get("account"), account);
        intent.putExtra((String) AppEncryptHelper.INSTANCE.getKeyMap().get("country"), country);
        LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
    }

    /**
     * Sends an intent that carries only an action. It goes through LocalBroadcastManager, so only
     * receivers in this app process get it.
     */
    public final void sendBroadcast2(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Any exception is logged instead of rethrown. If no response was produced, this throws
     * IOException("Canceled") with that exception as its cause.
     */
    @Override public Response intercept(Chain chain) throws IOException {
        Response response = null;
        Exception failure = null;
        try {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();

            // Extra headers go in first. addHeader appends rather than replaces, so a name that
            // also comes from the key map would be sent twice.
            for(Object obj : this.extraHeaders.entrySet()) {
                Map.Entry<String, String> header = (Map.Entry<String, String>)obj;
                String key = header.getKey();
                String value = header.getValue();
                builder.addHeader(key, value);
            }

            long gapTime = SDKGlobalData.getInstance().getGapTime();
            // Server time is approximated as local seconds plus the stored gap. For example,
            // 12,345,678 ms with a gap of -5 gives 12,345 - 5 = 12,340. The same value is sent and
            // signed, so the two always agree.
            long timestamp = System.currentTimeMillis() / 1000 + gapTime;
            builder.addHeader((String) AppEncryptHelper.INSTANCE.getKeyMap().get("appid"), NetConfigure.getInstance().getAppId());
            builder.addHeader((String) AppEncryptHelper.INSTANCE.getKeyMap().get("timestamp"), String.valueOf(timestamp));

            // Requests to the data-collection address carry only the extra, app id and timestamp
            // headers, with no sign.
            if (!NetRouter.getInstance().isDataCollectUrl(request.url().toString())) {
                String uid = SDKGlobalData.getInstance().getUid();
                String token = SDKGlobalData.getInstance().getToken();
                boolean isSimpleSign;

                if (request.url() != null) {
                    // A URL containing any listed route path gets the simple sign from secret, app
                    // id and timestamp. Every other URL gets the full sign, which also covers uid
                    // and token even when they are empty.
                    isSimpleSign = NetRouter.getInstance().matchesRoutePath(request.url().toString());
                } else {
                    isSimpleSign = TextUtils.isEmpty(uid) || TextUtils.isEmpty(token);
                }
                String sign = isSimpleSign ? DorbevoEncrypt.generateSimpleSign(NetConfigure.getInstance().getAppSecret(), NetConfigure.getInstance().getAppId(), timestamp) : DorbevoEncrypt.generateSign(NetConfigure.getInstance().getAppSecret(), NetConfigure.getInstance().getAppId(), timestamp, uid, token);
                // uid and token are sent as headers only with the full sign, and only when both
                // are non-empty.
                if (!isSimpleSign && !TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                    builder.addHeader((String) AppEncryptHelper.INSTANCE.getKeyMap().get("uid"), uid);
                    builder.addHeader((String) AppEncryptHelper.INSTANCE.getKeyMap().get("token"), token);
                }
                builder.addHeader((String) AppEncryptHelper.INSTANCE.getKeyMap().get("sign"), sign);
            }

            Request newRequest = builder.build();
            response = chain.proceed(newRequest);
            // Runs after the call returns. It swallows its own errors, so it cannot turn a good
            // response into a failure.
            handleResponseBody(response);
        } catch (Exception e) {
            failure = e;
            DorbevoLog.printException(e);
        }

        if (response == null) {
            throw new IOException("Canceled", failure);
        }

        return response;
    }

    public static final class Builder {

    }
}
