/*
 * Abstract service that supplies a bridge protocol for a host object and JS helper, sharing the
 * helper's V type. It may return null.
 */
package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.calverex.smart.api.service.MicroService;

/**
 * @Description 注意：该泛型请保持和小程序引擎的V值一致，
 */
public abstract class AbsRNBridgeService<T, V> extends MicroService {
    @Nullable
    public abstract RNBridgeProtocol<V> getRNBridge(Object hostInstance, JSHelper<T, V> jsHelper);
}
