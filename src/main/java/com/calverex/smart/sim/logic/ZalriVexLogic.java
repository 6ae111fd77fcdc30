/*
 * Serves two sides in one object: other modules call it through IZalriVexLogic, and the prompt
 * view it builds in its constructor calls it back as its presenter. The real-name check asks the
 * SDK's card manager; a card that has an iccid but an uncertified owner gets the certification
 * prompt, and the caller's callback gets ERROR_NOT_CERTIFIED instead of success. The data-plan
 * query passes the manager's answer through unchanged. The recharge page's address comes from the
 * user's domain manager, gets devId appended and is routed to as a web page, while a lookup error
 * goes to the view's error tip.
 */
package com.calverex.smart.sim.logic;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.zalrivex.IDeviceZalriVexManager;
import com.calverex.smart.device.zalrivex.bean.RealNameAuthBean;
import com.calverex.smart.device.zalrivex.bean.ZalriVexInfoBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sim.api.listener.IAuthorizationResultCallback;
import com.calverex.smart.sim.api.plugin.IZalriVexLogic;
import com.calverex.smart.sim.contract.ZalriVexContract;
import com.calverex.smart.sim.view.ZalriVexDataViewImpl;

import zalrivex.ZalriVexManagerImpl;

/**
 * A device's IoT card over the SDK's card calls: its real-name state (an uncertified owner is
 * offered the certification page and the check refused), its data plan, and the recharge page,
 * whose address the cloud names among the user's business domains.
 */
public class ZalriVexLogic implements IZalriVexLogic, ZalriVexContract.IZalriVexPresenter {

    /** The business code and key of the recharge page's address in the user's domains. */
    private static final String VALUE_ADDED_BIZ_CODE = "value_added";
    private static final String VALUE_ADDED_KEY = "iot_card";
    /**
     * Code that checkRealNameAuthStatus gives onError for a present but uncertified card, so
     * callers can tell it apart from a cloud error code.
     */
    public static final String ERROR_NOT_CERTIFIED = "CARD_NOT_CERTIFIED";

    /**
     * Routes pages and, only when it is an Activity, is finished by backToHome; with any other
     * context backToHome does nothing.
     */
    private final Context mContext;
    private final IDeviceZalriVexManager mManager = new ZalriVexManagerImpl();
    private final ZalriVexContract.IZalriVexDataView mView;

    public ZalriVexLogic(Context context) {
        mContext = context;
        // mContext is set before this line, and the view gets this object as its presenter, so its
        // prompt buttons end up in gotoCertification, backToHome and requestValueAddedUrl.
        mView = new ZalriVexDataViewImpl(context, this);
    }

    @Override
    public boolean supportDataRecharge(String devId) {
        DeviceBean bean = getDeviceInfo(devId);
        // False for a null devId, a device the SDK does not know, or one with no product bean;
        // true only when the product's hasCat1 holds.
        return bean != null && bean.getProductBean() != null && bean.getProductBean().hasCat1();
    }

    @Override
    public void checkRealNameAuthStatus(String devId, IAuthorizationResultCallback callback) {
        mManager.queryRealNameAuthData(devId, new Business.ResultListener<RealNameAuthBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RealNameAuthBean result, String apiName) {
                // The cloud's own code and message reach the caller unchanged.
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RealNameAuthBean result, String apiName) {
                // All three must hold to refuse: a result, a non-empty iccid and a false auth
                // status. A result with an empty iccid and a false status, or a null result, still
                // reaches onSuccess.
                if (result != null && !TextUtils.isEmpty(result.getIccid()) && !result.isAuthStatus()) {
                    mView.showCertificationTip(result.getAuthUrl());
                    // The prompt is shown first, then the caller hears the refusal, and the return
                    // keeps onSuccess from running as well.
                    callback.onError(ERROR_NOT_CERTIFIED, "the card's owner is not certified");
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void checkCardDataRecharge(String devId, String iccid, IThingDataCallback<ZalriVexInfoBean> callback) {
        // The manager takes iccid before devId, the reverse of this method's parameters.
        mManager.queryZalriVexInfo(iccid, devId, new Business.ResultListener<ZalriVexInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ZalriVexInfoBean result, String apiName) {
                callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ZalriVexInfoBean result, String apiName) {
                // The result is handed on as it is, null included, with no check of its contents.
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void navigateToValueAddedUrl(String devId) {
        requestValueAddedUrl(devId);
    }

    @Override
    public void gotoCertification(String url) {
        Bundle bundle = new Bundle();
        // The address goes in under "Uri", the same bundle key requestValueAddedUrl uses for the
        // web route.
        bundle.putString("Uri", url);
        UrlRouter.execute(UrlRouter.makeBuilder(mContext, "real_name_certification", bundle));
    }

    @Override
    public void backToHome() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public DeviceBean getDeviceInfo(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        // Null when the device plugin is not registered or devId is null, so supportDataRecharge
        // needs no check of its own.
        return plugin == null || devId == null ? null : plugin.getThingDeviceDataInstance().getDeviceBean(devId);
    }

    @Override
    public void requestValueAddedUrl(String devId) {
        IThingUserAggregationPlugin plugin = PluginManager.service(IThingUserAggregationPlugin.class);
        if (plugin == null || plugin.getUserDomainManager() == null) {
            // With no plugin or domain manager, nothing happens and no tip is shown.
            return;
        }
        plugin.getUserDomainManager().queryDomainByBizCodeAndKey(VALUE_ADDED_BIZ_CODE, VALUE_ADDED_KEY, new IQurryDomainCallback() {
            @Override
            public void onSuccess(String domain) {
                Bundle bundle = new Bundle();
                // appendQueryParameter keeps any query already there and encodes devId: a domain
                // whose query is "a=1" with devId "d1" ends in "?a=1&devId=d1".
                bundle.putString("Uri", Uri.parse(domain).buildUpon().appendQueryParameter("devId", devId).build().toString());
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "thingweb", bundle));
            }

            @Override
            public void onError(String code, String error) {
                // The lookup's code and message go straight to the view's error tip.
                mView.showErrorTip(code, error);
            }
        });
    }
}
