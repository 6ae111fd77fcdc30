/*
 * Abstract service for event delivery keyed by appId. observe registers an androidx Observer under
 * an appId, removeObserve unregisters it, and send posts an event under an appId.
 */
package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.calverex.smart.api.service.MicroService;

/**
 * 小程序事件观察者模式
 */
public abstract class AbsMiniAppEventBusService extends MicroService {

    public abstract void observe(@NonNull String appId, @NonNull Observer observer);

    public abstract void removeObserve(@NonNull String appId, @NonNull Observer observer);

    public abstract void send(@NonNull String appId, @NonNull Object event);
}
