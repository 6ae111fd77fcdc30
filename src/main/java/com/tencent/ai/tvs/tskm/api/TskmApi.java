package com.tencent.ai.tvs.tskm.api;

import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.tskm.TVSTSKM;

/**
 * TSKM (skill) access of the voice cloud: one call carries a domain, an intent and a JSON blob
 * for a device and answers a code, a message and a JSON blob.
 */
public interface TskmApi {
    void requestTSKMUniAccess(TVSDevice tvsDevice, String strDomain, String strIntent, String strJsonBlobInfo,
                              TVSTSKM.TSKMCallback callback);
}
