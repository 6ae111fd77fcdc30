/*
 * Keeps listeners per string key, with each key mapping a lifecycle object (plain or wrapped in
 * WeakReference) to its listener, and passes a response to every listener under a key. Changes go
 * through one ReentrantLock, either through safeLock or by locking it directly. firstAddListen and
 * lastRemoveListen report when a key gets its first entry or has lost its last one, so the caller
 * can start or stop the work behind that key. WeakReference lifecycles are compared by their
 * referent, so removal also matches other references to the same object.
 */
package com.mivizo.base.middleservice

import com.mivizo.logger.YRLog
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * des 处理回调相关接口
 */
class YRMultiplesListen {
    private val TAG = YRMultiplesListen::class.java.simpleName
    private val lock: Lock = ReentrantLock()

    /**
     * child key:  生命周期
     * value :  listener
     */
    internal var listenerMap =
        ConcurrentHashMap<String, ConcurrentHashMap<Any?, YRMiddleServiceListener>>()

    /**
     * Unwraps a WeakReference to its referent, or returns null once that referent has been
     * collected; any other value, null included, is returned unchanged.
     */
    private fun getSaveLifecycle(data: Any?): Any? {
        var filterObj: Any? = null
        if (data is WeakReference<*>) {
            if (data.get() != null) {
                filterObj = data.get()
            } else {
                YRLog.d(TAG, "getSaveLifecycleValue当前弱引用对象已被内存清理")
            }
        } else {
            filterObj = data
        }
        return filterObj
    }

    /**
     * 全局锁
     */
    fun safeLock(block: () -> Unit) {
        lock.lock()
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
            YRLog.e(TAG, e.toString())
        } finally {
            lock.unlock()
        }
    }

    /**
     * 移除生命周期(单步操作)
     */
    fun removeListen(key: String, lifeCycle: Any): Boolean {
        var result = false
        safeLock {
            result = removeListenSafe(key, lifeCycle)
        }
        return result
    }

    internal fun removeListenSafe(key: String, lifeCycle: Any): Boolean {
        val valueMap = listenerMap[key]
        if (valueMap == null || valueMap.isEmpty()) {
            YRLog.e(TAG, "removeListen error ,listenerMap is  no containsKey :$key")
            return false
        } else {
            /**
             * 判断当前需要移除的生命周期在缓存中是否存在
             * 不存在返回失败
             * 如果集合中只有一个注册事件，直接移除key
             * 集合中有多个注册事件，先移除弱引用，再去除listener
             */
            // 判断当前需要移除的生命周期在缓存中是否存在
            if (!isContainsLifecycle(valueMap, lifeCycle)) {
                YRLog.e(TAG, "removeListen error ,listener valueMap  is  not  containsKey $lifeCycle")
                return false
            }
            // isContainsLifecycle has just found a match, so a single entry must be that
            // lifecycle, and the whole key is dropped instead of keeping an empty map.
            if (valueMap.size == 1) {
                listenerMap.remove(key)
            } else {
                // Removes the exact key first, then sweeps out entries whose unwrapped value
                // equals lifeCycle's, e.g. a stored WeakReference(obj) when lifeCycle is obj
                // itself.
                valueMap.remove(lifeCycle)
                val filterLifecycle = getSaveLifecycle(lifeCycle)
                for (reference in valueMap.keys) {
                    val savedLifecycle = getSaveLifecycle(reference)
                    if (savedLifecycle != null && savedLifecycle == filterLifecycle) {
                        valueMap.remove(reference)
                    }
                }
                listenerMap[key] = valueMap
            }
        }
        return true
    }

    /**
     * 判断生命周期是否已经存在在缓存中
     */
    private fun isContainsLifecycle(valueMap: ConcurrentHashMap<Any?, YRMiddleServiceListener>, lifeCycle: Any): Boolean {
        // A null or already collected lifecycle never counts as present.
        val filterLifecycle = getSaveLifecycle(lifeCycle) ?: return false
        for (reference in valueMap.keys) {
            val key = getSaveLifecycle(reference)
            if (key != null && key == filterLifecycle) {
                //找到相对应的生命周期
                return true
            }
        }
        return false
    }

    /**
     * 根据key获取整体回调map
     */
    fun addListen(key: String, lifeCycle: Any, listener: YRMiddleServiceListener) {
        safeLock {
            val valueMap: ConcurrentHashMap<Any?, YRMiddleServiceListener>? = listenerMap[key]
            if (valueMap == null) {
                val res = ConcurrentHashMap<Any?, YRMiddleServiceListener>()
                res[lifeCycle] = listener
                listenerMap[key] = res
            } else {
                // Adding the same lifecycle object again replaces its listener and does not add a
                // second entry.
                valueMap[lifeCycle] = listener
                listenerMap[key] = valueMap
            }
        }
    }

    fun callBack(key: String, response: YRMiddleServiceResponse<*>) {
        val valueMap =
            listenerMap[key]
        if (valueMap != null && !valueMap.isEmpty()) {
            safeLock {
                // Every listener under key gets the same response, in the map's iteration order,
                // which is unspecified.
                for ((entryKey, value) in valueMap.entries) {
                    if (entryKey != null) {
                        value?.onCall(response)
                    }
                }
            }
        }
    }

    /**
     * 添加生命周期：按对应的key添加对应的生命周期和必要的操作
     * 如果包含了key，则将这个生命周期添加到列表中
     * 没有包含key，则生成一个新的Listen添加操作，返回true，需要通知上层执行操作
     * @return 是否需要业务层进行对应的方法调用
     */
    fun firstAddListen(
        key: String,
        lifeCycle: Any,
        listener: YRMiddleServiceListener
    ): Boolean {
        var needHandler = false
        lock.lock()
        val valueMap =
            listenerMap[key]
        // needHandler is true only when this call creates the key's map, e.g. the first
        // registration for a key returns true and the second returns false.
        if (valueMap == null) {
            val res = ConcurrentHashMap<Any?, YRMiddleServiceListener>()
            res[lifeCycle] = listener
            listenerMap[key] = res
            if (res.size == 1) {
                needHandler = true
            }
        } else {
            valueMap[lifeCycle] = listener
            listenerMap[key] = valueMap
            needHandler = false
        }
        lock.unlock()
        return needHandler
    }

    /**
     * @return 返回注册的集合长度
     */
    fun getKeySize(key: String): Int {
        var valueMap: ConcurrentHashMap<Any?, YRMiddleServiceListener>? = null
        // Only the lookup is locked; size is read after the lock is released.
        safeLock {
            valueMap = listenerMap[key]
        }
        return valueMap?.size ?: 0
    }

    /**
     * 根据key ，获取长度，然后做相应的业务逻辑
     * 如果这个集合只有一个注册事件，那么返回true，通知业务层可进行订阅注销相关回调
     * @return 是否通知上层
     */
    fun lastRemoveListen(
        key: String,
        lifeCycle: Any
    ): Boolean {
        var needHandler = false
        lock.lock()
        val result = listenerMap[key]
        // For a key that was never registered, waits 3000 ms with the lock held, then returns
        // false.
        if (result == null) {
            // 未注册时等待后直接返回
            Thread.sleep(3000)
            lock.unlock()
            return false
        } else {
            val valueMap = listenerMap[key]
            if (valueMap == null || valueMap.size != 0) {
                // Removing the last matching lifecycle can delete the whole key.
                removeListenSafe(key, lifeCycle)
            }
        }
        // Returns true when the key is gone or its map is empty, e.g. with one lifecycle
        // registered, removing it drops the key and gives true; with two, one is left and it gives
        // false.
        if (listenerMap[key] != null) {
            val valueMap =
                listenerMap[key]
            if (valueMap != null && valueMap.size == 0) {
                needHandler = true
            }
        } else {
            needHandler = true
        }
        lock.unlock()
        return needHandler
    }

    fun removeListenKey(key: String): Boolean {
        safeLock {
            val valueMap =
                listenerMap[key]
            if (valueMap == null || valueMap.isEmpty()) {
                YRLog.e(TAG, "removeListen error ,listenerMap is  no containsKey :$key")
            } else {
                listenerMap.remove(key)
            }
        }

        // Returns true whether or not the key existed.
        return true
    }

    //清空所有监听
    fun resetListen() {
        safeLock {
            // Drops every key and its listeners at once, so the next firstAddListen for any key
            // returns true.
            listenerMap.clear()
        }
    }
}
