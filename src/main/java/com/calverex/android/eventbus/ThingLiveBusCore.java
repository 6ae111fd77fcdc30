/*
 * Keeps one process-wide map from channel name to ThingLiveData, filled on first request and
 * emptied by name or by channel. with(key, type) is the only place channels are created, and
 * ThingLiveData calls remove(channel) itself once its last observer is gone.
 */
package com.calverex.android.eventbus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 *     LiveBus 核心实现,单例模式，统一管理
 * </p>
 * <p>
 *     原理：通过字符串key实现消息通道分发
 * </p>
 */
class ThingLiveBusCore {

    private final Map<String, ThingLiveData<Object>> busMap;

    private ThingLiveBusCore() {
        busMap = new ConcurrentHashMap<>(16);
    }

    /**
     * The JVM builds INSTANCE once, on the first getDefault call, under its class-initialization
     * locking.
     */
    public static final class InstanceHolder {
        private static final ThingLiveBusCore INSTANCE = new ThingLiveBusCore();

        private InstanceHolder() {}
    }

    /**
     * 获取单例实现对象
     */
    public static ThingLiveBusCore getDefault() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取数据载体（数据通道）
     */
    public ThingLiveData<Object> with(String key) {
        return with(key, Object.class);
    }

    /**
     * 删除数据载体（数据通道）
     * @param key
     */
    public void remove(String key) {
        busMap.remove(key);
    }

    /**
     * 类型安全通道创建
     * @param key 字符串key（和eventbus一致，可自定义）
     * @param type key类型（推荐可用java class类型，类型安全）
     */
    public synchronized <T> ThingLiveData<T> with(String key, Class<T> type) {
        // synchronized makes the check-then-put atomic, so two threads asking for a new key get
        // one channel; the type only drives the cast.
        if (!busMap.containsKey(key)) {
            busMap.put(key, new ThingLiveData<Object>(key));
        }
        return (ThingLiveData<T>) busMap.get(key);
    }

    /**
     * 获取类型安全数据载体（数据通道）
     * @param clz
     */
    public <T> ThingLiveData<T> with(Class<T> clz) {
        return with(clz.getName(),clz);
    }

    /**
     * 删除数据载体（数据通道）
     * @param type
     */
    public void remove(ThingLiveData type) {
        // Removal goes by name, so whatever channel currently sits under that name is dropped.
        busMap.remove(type.getChannelName());
    }
}
