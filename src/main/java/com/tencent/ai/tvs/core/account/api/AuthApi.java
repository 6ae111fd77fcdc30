/*
 * Contract for account authentication: a refresh, a platform login that delivers its result
 * through a one-argument callback, and a QQ-open login reported only as success or error.
 */
package com.tencent.ai.tvs.core.account.api;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.env.ELoginPlatform;

public interface AuthApi {
    void refresh(TVSCallback1 callback);

    void login(ELoginPlatform platform,
               String wxCode,
               String accountId,
               String accessToken,
               TVSCallback1 callback);

    void loginQQOpen(String mAppId,
                     String accountId,
                     String accessToken,
                     TVSCallback callback);
}
