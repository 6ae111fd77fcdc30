/*
 * Wraps an AuthDelegate that may be null so callers need no null checks of their own. Each login,
 * logout, verify and phone-number call is forwarded only when a delegate exists and is otherwise
 * dropped, so no TVSCallback is invoked in that case. The two getters also replace a null result
 * from the delegate with a freshly built default object.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * 对代理做空值保护的包装
 */
public class SafeAuthDelegate implements AuthDelegate {
    public final AuthDelegate delegate;

    /**
     * @param delegate 未包装的代理
     */
    public SafeAuthDelegate(AuthDelegate delegate) {
        DMLog.logInfo("SafeAuthDelegate", "SafeAuthDelegate: delegate = [" + delegate + "]");
        this.delegate = delegate;
    }

    /**
     * 获取登录账号信息。不会返回 null。
     */
    @Override
    public TVSAccountInfo getAccountInfo() {
        // Falls back to a default TVSAccountInfo, whose platform is null and whose strings are
        // empty, when there is no delegate or it returned null; the log line then shows platform =
        // [null].
        TVSAccountInfo accountInfo = null;
        if (delegate != null) {
            accountInfo = delegate.getAccountInfo();
        }
        if (accountInfo == null) {
            accountInfo = new TVSAccountInfo();
        }
        DMLog.logInfo("SafeAuthDelegate", "getAccountInfo: platform = [" + accountInfo.getPlatform() + "]");
        return accountInfo;
    }

    /**
     * 获取登录用户信息
     *
     * @return 用户信息
     */
    @Override
    public TVSUserInfo getUserInfo() {
        // Same fallback as getAccountInfo: a new TVSUserInfo with idType and sex set to -1 and
        // empty strings.
        TVSUserInfo tvsUserInfo = null;
        if (delegate != null) {
            tvsUserInfo = delegate.getUserInfo();
        }
        if (tvsUserInfo == null) {
            tvsUserInfo = new TVSUserInfo();
        }
        return tvsUserInfo;
    }

    /**
     * 应用调用来退出登录
     */
    @Override
    public void tvsLogout() {
        if (delegate != null) {
            delegate.tvsLogout();
        }
    }

    /**
     * QQ 登录
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsQQOpenLogin(TVSCallback callback) {
        // With no delegate the callback is never called, so a caller waiting on it gets no answer.
        if (delegate != null) {
            delegate.tvsQQOpenLogin(callback);
        }
    }

    /**
     * qq登录后token的过期验证
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        if (delegate != null) {
            delegate.tvsQQTokenVerify(callback);
        }
    }

    /**
     * 设置手机号
     *
     * @param phoneNumber 手机号
     */
    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        if (delegate != null) {
            delegate.tvsSetPhoneNumber(phoneNumber);
        }

    }

    /**
     * 微信登录
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsWXLogin(TVSCallback callback) {
        if (delegate != null) {
            delegate.tvsWXLogin(callback);
        }
    }

    /**
     * 微信Token更新
     *
     * @param callback 状态回调
     */
    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        if (delegate != null) {
            delegate.tvsWXTokenRefresh(callback);
        }
    }

}
