/*
 * Exposes two request entry points to a TUNI container. apiRequestByAtop sends a named, versioned
 * API call through a Business that is created once and reused, and it requires a session.
 * apiRequestByHighwayRestful sends a RESTful call through a FusionBusiness that is also created
 * once, using the method, host, query, header and body from the request. Both check their input
 * first, report problems through the fail callback and then send nothing. Both attach the mini app
 * id, version and channel type from the container context. Failures are classed as network or ATOP
 * errors by the ERROR_CODES_NETWORK list.
 */
package com.calverex.smart.plugin.tuniapirequestmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.fusion.FusionApiParams;
import com.calverex.smart.android.network.fusion.FusionBusiness;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopParams;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.ApiRequestByAtopResponse;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayReq;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.HighwayResp;
import com.calverex.smart.plugin.tuniapirequestmanager.bean.MiniAtopApiParams;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ATOP Interface request TUNI plugin
 *
 */
public class TUNIAPIRequestManager extends ThingBaseUniPlugin implements ITUNIAPIRequestManagerSpec {
    /**
     * Created on the first getBusiness call and then reused for every ATOP request of this plugin
     * instance; onContainerDestroy releases it only if a request ever created it.
     */
    private Business mBusiness;
    private FusionBusiness mFusionBusiness;

    /**
     * Built on first use, then shared by all Highway requests made through this plugin instance.
     */
    private FusionBusiness getFusionBusiness() {
        if (mFusionBusiness == null) {
            mFusionBusiness = new FusionBusiness();
        }
        return mFusionBusiness;
    }

    /**
     * BusinessResponse error codes reported as NETWORK_REQUEST_ERROR; any other code, including
     * null, becomes ATOP_REQUEST_ERROR. Matching is exact string equality.
     */
    public static final List<String> ERROR_CODES_NETWORK = Arrays.asList("50501", "103", "50408",
            "50504", "50503", "108", "50505", "50506", "50507", "50508", "50509", "50510", "50511",
            "50515", "50500", "101", "106", "50502", "206008", "206001", "50516", "206002", "206003",
            "206004", "206005", "206006", "206007");

    /**
     * Shared with MiniAtopApiParams: these names become URL parameters on ATOP requests and header
     * names on Highway requests.
     */
    public static String MINI_APP_ID = "miniAppId";
    public static String MINI_APP_VERSION = "miniAppVersion";
    public static String CHANNEL_TYPE = "channelType";

    public Business getBusiness() {
        if (null == mBusiness) {
            mBusiness = new Business();
        }
        return mBusiness;
    }

    public TUNIAPIRequestManager(TUNIContext ctx) {
        super(ctx);
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        if (null != mBusiness) {
            mBusiness.onDestroy();
        }
    }

    @Override
    public void apiRequestByAtop(@NonNull ApiRequestByAtopParams params, ITUNIChannelCallback<ThingPluginResult<ApiRequestByAtopResponse>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Both api and version are required; a null or empty value fails with INCORRECT_PARAM
        // before any request is built.
        if (TextUtils.isEmpty(params.api)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "api is empty");
            return;
        }
        if (TextUtils.isEmpty(params.version)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "api version is empty");
            return;
        }
        // Passing the container context lets MiniAtopApiParams add the mini app env values to the
        // URL parameters when the request is sent.
        ThingApiParams requestParams = new MiniAtopApiParams(params.api, params.version, getUniContext());
        // Round-tripping through a JSON string turns whatever object or map postData holds into
        // the JSONObject the request carries.
        JSONObject paramsObj = JSON.parseObject(JSON.toJSONString(params.postData));
        requestParams.setPostData(paramsObj);
        requestParams.setSessionRequire(true);
        Map<String, Object> extData = params.extData;
        if (null != extData) {
            // gid may arrive as a JSON number or as text. A number is truncated to long, so 12.9
            // becomes 12. Text such as "42" is parsed, while "abc" fails the call with
            // INCORRECT_PARAM and sends nothing. A missing gid leaves the request's gid unset.
            Object gid = extData.get("gid");
            if (gid instanceof Number) {
                requestParams.setGid(((Number) gid).longValue());
            } else if (gid != null) {
                try {
                    requestParams.setGid(Long.parseLong(gid.toString()));
                } catch (NumberFormatException e) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "gid is invalid");
                    return;
                }
            }
        }
        // The body is requested as a raw String so the caller can get it back both parsed and
        // unparsed.
        getBusiness().asyncRequest(requestParams, String.class, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizObj, String api) {
                // The error code and message pass through unchanged; only the error category
                // depends on the network code list.
                TUNIResultUtil.error(fail, ERROR_CODES_NETWORK.contains(bizResponse.getErrorCode()) ? TUNIPluginError.NETWORK_REQUEST_ERROR : TUNIPluginError.ATOP_REQUEST_ERROR,
                        bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizObj, String api) {
                ApiRequestByAtopResponse res = new ApiRequestByAtopResponse();
                // If the body is not valid JSON, thing_json_ is null and the call still succeeds,
                // with the raw text in data.
                try {
                    res.thing_json_ = JSON.parse(bizObj);
                } catch (Exception e) {
                    res.thing_json_ = null;
                    e.printStackTrace();
                }
                res.data = bizObj;
                TUNIResultUtil.success(success, res);
            }
        });
    }

    @Override
    public void apiRequestByHighwayRestful(@NonNull HighwayReq req, ITUNIChannelCallback<ThingPluginResult<HighwayResp>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Only api is required for Highway; method, host, query, header and body are all optional.
        if (TextUtils.isEmpty(req.api)) {
            TUNIResultUtil.error(fail, TUNIPluginError.LACK_OF_PARAM);
            return;
        }
        FusionApiParams requestParams = new FusionApiParams(req.api);
        String httpMethod = "POST";
        // Matching is case-sensitive: only exact "POST", "PUT" and "DELETE" are kept, and any
        // other value, including null or "post", is sent as GET.
        if ("POST".equals(req.method)) {
            httpMethod = "POST";
        } else if ("PUT".equals(req.method)) {
            httpMethod = "PUT";
        } else if ("DELETE".equals(req.method)) {
            httpMethod = "DELETE";
        } else {
            httpMethod = "GET";
        }
        requestParams.setHttpMethod(httpMethod);
        // When host is empty or null, no server host is set on the request.
        if (!TextUtils.isEmpty(req.host)) {
            requestParams.setServerHostUrl(req.host);
        }
        // Null or empty query, header and body maps are skipped rather than sent as empty objects.
        if (req.query != null && req.query.size() > 0) {
            requestParams.setQueryParams(JSON.parseObject(JSON.toJSONString(req.query)));
        }
        // Caller headers are extended in place in req.header, and a key the caller already set is
        // never overwritten; for example, a caller channelType of "Web" is sent as is.
        if (req.header != null && req.header.size() > 0) {
            // fill in the mini app env headers the caller did not set
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                if (!req.header.containsKey(MINI_APP_ID) && !TextUtils.isEmpty(extraEnv.getEnvId())) {
                    req.header.put(MINI_APP_ID, extraEnv.getEnvId());
                }
                if (!req.header.containsKey(MINI_APP_VERSION) && !TextUtils.isEmpty(extraEnv.getEnvVersion())) {
                    req.header.put(MINI_APP_VERSION, extraEnv.getEnvVersion());
                }
                // Only the RN and MiniAppWeb channels produce a channelType value; other channels
                // send none.
                if (!req.header.containsKey(CHANNEL_TYPE) && getUniContext().getChannel() == TUNIChannelType.RN) {
                    req.header.put(CHANNEL_TYPE, "RN");
                } else if (!req.header.containsKey(CHANNEL_TYPE) && getUniContext().getChannel() == TUNIChannelType.MiniAppWeb) {
                    req.header.put(CHANNEL_TYPE, "MiniApp");
                }
            }
            requestParams.setHeaderParams(JSON.parseObject(JSON.toJSONString(req.header)));
        } else {
            // With no caller headers, a fresh map is built from the context, and header params are
            // set only if at least one env value was found.
            Map<String, Object> headerMap = new HashMap<>();
            if (getUniContext() != null && getUniContext().getExtraEnv() != null) {
                TUNIExtraEnv extraEnv = getUniContext().getExtraEnv();
                if (!TextUtils.isEmpty(extraEnv.getEnvId())) {
                    headerMap.put(MINI_APP_ID, extraEnv.getEnvId());
                }
                if (!TextUtils.isEmpty(extraEnv.getEnvVersion())) {
                    headerMap.put(MINI_APP_VERSION, extraEnv.getEnvVersion());
                }
                if (getUniContext().getChannel() == TUNIChannelType.RN) {
                    headerMap.put(CHANNEL_TYPE, "RN");
                } else if (getUniContext().getChannel() == TUNIChannelType.MiniAppWeb) {
                    headerMap.put(CHANNEL_TYPE, "MiniApp");
                }
            }
            if (headerMap.size() > 0) {
                requestParams.setHeaderParams(JSON.parseObject(JSON.toJSONString(headerMap)));
            }
        }
        if (!"GET".equals(req.method) && req.body != null && req.body.size() > 0) {
            requestParams.setBodyParams(JSON.parseObject(JSON.toJSONString(req.body)));
        }
        getFusionBusiness().<String>asyncRequest(requestParams, String.class, new FusionBusiness.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, @Nullable String bizObj, @Nullable String api) {
                TUNIResultUtil.error(fail, ERROR_CODES_NETWORK.contains(bizResponse.getErrorCode()) ? TUNIPluginError.NETWORK_REQUEST_ERROR : TUNIPluginError.ATOP_REQUEST_ERROR,
                        bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizObj, String api) {
                HighwayResp res = new HighwayResp();
                try {
                    // A non-empty body becomes a JSON object, array or value; for example, "[1,2]"
                    // gives an array. A null or empty body, or text that fastjson rejects with a
                    // JSONException, is returned unchanged as result.
                    if (!TextUtils.isEmpty(bizObj)) {
                        res.result = JSON.parse(bizObj);
                    } else {
                        res.result = bizObj;
                    }
                } catch (JSONException e) {
                    res.result = bizObj;
                }
                // Echoes the api name reported by the listener back to the caller.
                res.api = api;
                TUNIResultUtil.success(success, res);
            }
        });
    }
}
