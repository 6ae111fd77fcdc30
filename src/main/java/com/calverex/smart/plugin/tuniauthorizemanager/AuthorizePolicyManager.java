/*
 * Keeps, for each signed-in user, a cached AI authorization policy and an agree flag in
 * preferences, and uses AuthorizePolicyBusiness to read or change them on the server.
 * authorizePolicyStatus answers from the cache at once when it can, and refreshes from the server
 * until one fetch has succeeded for the account. authorizePolicy sends agree or disagree and
 * updates the stored flag. Both methods key their entries by request type plus getCurrentUserId,
 * so a different login reads different entries. The single instance is built lazily through
 * SingletonHolder and clears its fetched-once flag when the logout listener fires.
 */
package com.calverex.smart.plugin.tuniauthorizemanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.interior.callback.ILogoutSuccessListener;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusReqBean;
import com.calverex.smart.plugin.tuniauthorizemanager.bean.AuthorizePolicyStatusRespBean;
import com.calverex.smart.plugin.tuniauthorizemanager.business.AuthorizePolicyBusiness;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

/**
 * 获取授权策略时序
 */
public class AuthorizePolicyManager {
    /**
     * AI 授权内容缓存 KEY
     */
    private static final String AUTHORIZE_POLICY_LOCAL_KEY = "AI_POLICY";
    /**
     * Network access for both the policy fetch and the agree/disagree call; created once in the
     * constructor.
     */
    private AuthorizePolicyBusiness business;
    /**
     * 请求是否在账号维度已经请求。账号退出时，会重置。
     */
    private boolean hasRequestAuthorizePolicy = false;
    /**
     * Looked up once in the constructor; when it is null, getCurrentUserId falls back to
     * anonymous.
     */
    private IBaseUser iThingUserPlugin;
    /**
     * 授权状态维护
     */
    private static final String AUTHORIZE_POLICY_STATUS_KEY = "STATUS";

    /**
     * Builds the per-user part of the policy content key; with type "T" and uid "42", callers end
     * up with the key "T_AI_POLICY_42".
     */
    private String getSpAuthorizePolicyLocalKey() {
        return AUTHORIZE_POLICY_LOCAL_KEY + "_" + getCurrentUserId();
    }

    /**
     * Same scheme for the stored agree flag, for example "T_STATUS_42"; authorizePolicyStatus
     * reads this flag to override the cached sign.
     */
    private String getSpAuthorizeStatusKey() {
        return AUTHORIZE_POLICY_STATUS_KEY + "_" + getCurrentUserId();
    }

    /**
     * When the listener plugin is not available, nothing is registered and the fetched-once flag
     * is then never reset.
     */
    private void registerLoginStateListener() {
        IThingUserListenerPlugin userListener = PluginManager.service(IThingUserListenerPlugin.class);
        if (userListener == null) {
            return;
        }
        userListener.registerLogoutListener(new ILogoutSuccessListener() {
            @Override
            public void logoutSuccess() {
                // Lets the next authorizePolicyStatus call go to the server again for whoever logs
                // in next, even when content is cached.
                hasRequestAuthorizePolicy = false;
            }
        });
    }

    /**
     * 授权隐私策略
     */
    public void authorizePolicy(@NonNull AuthorizePolicyReqBean reqBean, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A status of 1 means agree; the success handler treats any other value as disagree.
        business.authorizePolicyAgreeOrDisAgree(reqBean.status, reqBean.type,
                reqBean.version, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean bean, String apiName) {
                        // Only the fail callback fires here, and the stored flag and cached policy
                        // are left as they were.
                        TUNIResultUtil.error(fail, TUNIPluginError.NETWORK_REQUEST_ERROR, bizResponse.errorCode, bizResponse.errorMsg);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean bean, String apiName) {
                        AuthorizePolicyRespBean result = new AuthorizePolicyRespBean();
                        // agreed mirrors the request, not the server reply, whose Boolean body is
                        // not read.
                        result.agreed = reqBean.status == 1;
                        TUNIResultUtil.success(success, result);
                        // Written after the success callback is sent; authorizePolicyStatus later
                        // forces sign to 2 while this flag is true.
                        PreferencesUtil.set(reqBean.type + "_" + getSpAuthorizeStatusKey(), reqBean.status == 1);
                        if (reqBean.status != 1) {
                            // The cached policy may still carry the agreed sign, so it is dropped
                            // and the next status request reads the policy from the server.
                            PreferencesUtil.set(reqBean.type + "_" + getSpAuthorizePolicyLocalKey(), "");
                        }
                    }
                });
    }

    /**
     * 获取授权策略
     */
    public void authorizePolicyStatus(@NonNull AuthorizePolicyStatusReqBean reqBean, ITUNIChannelCallback<ThingPluginResult<AuthorizePolicyStatusRespBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Answers from the cache first, then fetches from the server once per account, or whenever
        // this type has nothing cached. Nothing is cached on first use, so the first answer comes
        // from the server.
        boolean isAllow = PreferencesUtil.getBoolean(reqBean.type + "_" + getSpAuthorizeStatusKey(), false);
        String content = PreferencesUtil.getString(reqBean.type + "_" + getSpAuthorizePolicyLocalKey(), "");
        final boolean localAnswered = !TextUtils.isEmpty(content);
        if (!TextUtils.isEmpty(content)) {
            AuthorizePolicyStatusRespBean bean = JSON.parseObject(content, AuthorizePolicyStatusRespBean.class);
            // A cached policy is reported as agreed (sign 2) whenever the stored flag is true,
            // even if the cached JSON holds another sign.
            if(bean!=null && isAllow){
                bean.sign = 2;
            }
            TUNIResultUtil.success(success, bean);
        }

        // The flag is shared by all types, so one successful fetch for any type stops refreshes
        // for every type that already has cached content.
        if (hasRequestAuthorizePolicy && localAnswered) {
            return;
        }

        business.authorizePolicyRequest(reqBean.type, new Business.ResultListener<AuthorizePolicyStatusRespBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AuthorizePolicyStatusRespBean bean, String apiName) {
                // Skipped when the cached answer was already delivered above.
                if (!localAnswered) {
                    TUNIResultUtil.error(fail, TUNIPluginError.NETWORK_REQUEST_ERROR, bizResponse.errorCode, bizResponse.errorMsg);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AuthorizePolicyStatusRespBean bean, String apiName) {
                //接口数据和状态处理
                if (bean == null || TextUtils.isEmpty(bean.link)) {
                    bean = null;
                }

                if (bean == null) {
                    // 默认为同意状态
                    bean = new AuthorizePolicyStatusRespBean();
                    bean.sign = 2;
                }
                // The flag follows the fetched sign, so a server sign other than 2 turns an
                // earlier agree back to false.
                PreferencesUtil.set(reqBean.type + "_" + getSpAuthorizeStatusKey(), bean.sign == 2);
                String beanStr = JSON.toJSONString(bean);
                // The whole bean, the default one included, is cached, so the next call finds
                // content and answers locally.
                PreferencesUtil.set(reqBean.type + "_" + getSpAuthorizePolicyLocalKey(), beanStr);

                // 考虑到授权内容接口请求可能返回时间更久，会导致重复收到回调
                // localAnswered = true,说明返回内容已经返回给小程序。
                if (!localAnswered) {
                    TUNIResultUtil.success(success, bean);
                }
                // Set only on success; a failed fetch leaves it unchanged, so the next call
                // fetches again unless an earlier fetch already set it.
                hasRequestAuthorizePolicy = true;
            }
        });


    }

    /**
     * Returns the uid while logged in and "anonymous" otherwise, so all logged-out use shares one
     * set of keys.
     */
    public String getCurrentUserId() {
        if (iThingUserPlugin != null && iThingUserPlugin.isLogin()) {
            return iThingUserPlugin.getUid();
        }
        return "anonymous";
    }


    /**
     * Runs when SingletonHolder initializes; INSTANCE is still null at that point, so the guard
     * lets only this first construction through.
     */
    private AuthorizePolicyManager() {
        // 禁止通过反射方式构建多个对象
        if (SingletonHolder.INSTANCE != null) {
            throw new RuntimeException("To prohibit instance creation through reflection");
        }
        iThingUserPlugin = PluginManager.service(IBaseUser.class);
        business = new AuthorizePolicyBusiness();
        registerLoginStateListener();
    }

    /**
     * The first call triggers initialization of the holder class and so the construction; later
     * calls return the same object.
     */
    public static AuthorizePolicyManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        private static final AuthorizePolicyManager INSTANCE = new AuthorizePolicyManager();

        private SingletonHolder() {
        }
    }
}
