package com.tencent.ai.tvs.tskm.thirdpartyauth;

import com.tencent.ai.tvs.core.common.TVSCallback1;

/**
 * The app's part of a content provider's sign-in: signs the user in to the provider and answers
 * its open id and access token (a JSON object under the configuration's key names).
 */
public interface CpAuthAgent {
    void requestAuth(CpConfiguration configuration, TVSCallback1<String> callback);
}
