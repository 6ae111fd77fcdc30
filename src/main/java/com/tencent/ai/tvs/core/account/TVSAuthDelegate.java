/*
 * Implements AuthDelegate on top of LoginProxy; most calls log and then forward to it. QQ login
 * needs an Activity, so tvsQQOpenLogin takes a fresh request id, stores a QQLoginCallback for it
 * in a static map, and starts QQLoginActivity with that id as REQ_ID. The activity later calls
 * onQQLoginActivityCreate, which starts the QQ login with it, and onQQLoginActivityResult, which
 * hands the result to LoginProxy. WeChat login needs no Activity and is requested directly, and
 * both token checks go through requestTokenVerify.
 */
package com.tencent.ai.tvs.core.account;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 账号代理
 */
public class TVSAuthDelegate implements AuthDelegate {

    /**
     * Per-request hooks that tie one QQLoginActivity instance back to the login call that launched
     * it.
     */
    public interface QQLoginCallback {
        /**
         * QQ 登录 Activity 创建时回调
         *
         * @param activity QQ 登录 Activity（用于调用 QQ SDK）
         */
        void onActivityCreated(Activity activity);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /**
     * Taken once from the LoginProxy singleton, at construction.
     */
    private final LoginProxy loginProxy;
    /**
     * Counter starting at 1, shared by all instances so ids stay unique in the shared static map.
     */
    private static final AtomicInteger requestIdCounter = new AtomicInteger(0);

    /**
     * Static so that the static entry points called by QQLoginActivity can find callbacks
     * registered by any instance. It is keyed by request id, and a second put with the same id
     * replaces the first.
     */
    private static final Map<Integer, QQLoginCallback> callbacks = new TreeMap<>();

    public TVSAuthDelegate() {
        loginProxy = LoginProxy.getInstance();
    }

    /**
     * 添加一个 QQ 登录回调
     *
     * @param reqId    请求 ID,用于在启动 Activity 时做标识，请求结束后传回 reqId来调用回调
     * @param callback QQ 登录回调
     */
    public static void addQQLoginActivityCallback(int reqId, QQLoginCallback callback) {
        DMLog.logInfo("TVSAuthDelegate", "addQQLoginActivityCallback: reqId = [" + reqId + "], callback = [" + callback + "]");
        callbacks.put(reqId, callback);
    }

    /**
     * 回调，在 QQLoginActivity 创建时调用
     *
     * @param reqId    请求 ID
     * @param activity QQ 登录 Activity（用于调用 QQ SDK）
     */
    public static void onQQLoginActivityCreate(int reqId, Activity activity) {
        DMLog.logInfo("TVSAuthDelegate", "onQQLoginActivityCreate: reqId = [" + reqId + "], activity = [" + activity + "]");
        // An id with no stored callback is reported as exception 20008 and otherwise ignored, so
        // no login starts.
        QQLoginCallback callback = callbacks.get(reqId);
        if (callback != null) {
            callback.onActivityCreated(activity);
        } else {
            NewReportManager.getInstance().send(
                    new ExceptionReport(20008, "TVSAuthDelegate#onQQLoginActivityCreate: callback not found")
            );
        }
    }

    /**
     * 回调，在 QQLoginActivity 接收到结果时调用
     *
     * @param reqId       请求 ID
     * @param requestCode onActivityResult requestCode
     * @param resultCode  onActivityResult resultCode
     * @param data        onActivityResult data
     */
    public static void onQQLoginActivityResult(int reqId, int requestCode, int resultCode, Intent data) {
        DMLog.logInfo(
                "TVSAuthDelegate",
                "onQQLoginActivityResult: reqId = [" + reqId + "], requestCode = [" + requestCode
                        + "], resultCode = [" + resultCode + "]"
        );
        // Same lookup by id as onQQLoginActivityCreate; an unknown id is reported as 20008 and the
        // result is dropped.
        QQLoginCallback callback = callbacks.get(reqId);
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        } else {
            NewReportManager.getInstance().send(
                    new ExceptionReport(20008, "TVSAuthDelegate#onQQLoginActivityResult: callback not found")
            );
        }
    }

    /**
     * 获取登录账号信息。
     */
    @Override
    public TVSAccountInfo getAccountInfo() {
        DMLog.logInfo("TVSAuthDelegate", "getAccountInfo");
        return loginProxy.getAccountInfoManager().getAccountInfo();
    }

    /**
     * 获取登录用户信息
     *
     * @return 用户信息
     */
    @Override
    public TVSUserInfo getUserInfo() {
        DMLog.logInfo("TVSAuthDelegate", "getUserInfo");

        final UserInfoManager userInfoManager = loginProxy.getUserInfoManager();

        TVSUserInfo tvsUserInfo = new TVSUserInfo();
        tvsUserInfo.setNickName(userInfoManager.getNickname());
        tvsUserInfo.setHeadImgUrl(userInfoManager.getHeadImgUrl());
        // idType is 0 for WeChat and 1 for every other platform, a null platform included.
        tvsUserInfo.setIdType(loginProxy.getAccountInfoManager().getPlatform() == ELoginPlatform.WX ? 0 : 1);
        tvsUserInfo.setPhoneNumber(userInfoManager.getPhoneNumber());
        tvsUserInfo.setSex(userInfoManager.getSex());

        return tvsUserInfo;
    }

    /**
     * 应用调用来退出登录
     */
    @Override
    public void tvsLogout() {
        DMLog.logInfo("TVSAuthDelegate", "tvsLogout");
        loginProxy.logout();
    }

    /**
     * QQ 登录，通过启动 QQLoginActivity 完成
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsQQOpenLogin(final TVSCallback callback) {
        DMLog.logInfo("TVSAuthDelegate", "tvsQQOpenLogin: callback = [" + callback + "]");

        // incrementAndGet yields 1, 2, 3 and so on, all positive, which keeps ids clear of the -1
        // that QQLoginActivity treats as missing.
        final int reqId = requestIdCounter.incrementAndGet();

        // 通过该回调，用户授权结果被传出
        addQQLoginActivityCallback(reqId, new QQLoginCallback() {
            @Override
            public void onActivityCreated(Activity activity) {
                loginProxy.requestLogin(ELoginPlatform.QQOpen, activity, callback);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                loginProxy.handleActivityResult(requestCode, resultCode, data);
            }
        });

        // The callback must be registered before this start, because the activity looks it up by
        // id in onCreate. Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from
        // a context that is not an Activity, such as an application context.
        Intent intent = new Intent(loginProxy.getContext(), QQLoginActivity.class);
        intent.putExtra("REQ_ID", reqId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        loginProxy.getContext().startActivity(intent);
    }
    

    /**
     * qq登录后token的过期验证
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        DMLog.logInfo("TVSAuthDelegate", "tvsQQTokenVerify: callback = [" + callback + "]");
        loginProxy.requestTokenVerify(callback);
    }
    
    /**
     * 设置手机号
     *
     * @param phoneNumber 手机号
     */
    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        DMLog.logInfo("TVSAuthDelegate", "tvsSetPhoneNumber: phoneNumber = [" + phoneNumber + "]");
        loginProxy.getUserInfoManager().setPhoneNumber(phoneNumber);
    }



    /**
     * 微信登录
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsWXLogin(TVSCallback callback) {
        DMLog.logInfo("TVSAuthDelegate", "tvsWXLogin: callback = [" + callback + "]");
        // WeChat login passes a null Activity; only the QQ path supplies one, through
        // QQLoginActivity.
        loginProxy.requestLogin(ELoginPlatform.WX, null, callback);
    }

    /**
     * 微信Token更新
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        DMLog.logInfo("TVSAuthDelegate", "tvsWXTokenRefresh: callback = [" + callback + "]");
        // Same LoginProxy call as tvsQQTokenVerify; this method adds nothing beyond its own log
        // line.
        loginProxy.requestTokenVerify(callback);
    }

}
