package com.tencent.ai.tvs.core.account;

import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * 账号管理器
 */
public abstract class AccountInfoManager {

    /**
     * Not a separate singleton: always delegates to whatever LoginProxy currently holds.
     */
    public static AccountInfoManager getInstance() {
        return LoginProxy.getInstance().getAccountInfoManager();
    }


    /**
     * 获取账号信息, 包含：登录平台、accessToken、refreshToken、openID等
     *
     * @return 账号信息
     */
    public abstract TVSAccountInfo getAccountInfo();

    /**
     * 获取账号平台类型
     *
     * @return 当前登录的账号平台
     */
    public abstract ELoginPlatform getPlatform();

    /**
     * 获取AccessToken。
     *
     * @return AccessToken
     */
    public abstract String getAccessToken();

    /**
     * 获取当前账号的RefreshToken。
     *
     * @return RefreshToken
     */
    public abstract String getRefreshToken();

    /**
     * 获取QQ/微信的OpenId。
     *
     * @return OpenId
     */
    public abstract String getOpenId();

    /**
     * 获取TVS账号 ID。
     *
     * @return TVS ID
     */
    public abstract String getTvsId();

    /**
     * 根据登录平台获取对应的 Token
     *
     * @param  platform 登录平台，微信、 QQ 等
     * @return platform 对应的 token
     */
    public abstract String getTokenForPlatform(ELoginPlatform platform);
}
