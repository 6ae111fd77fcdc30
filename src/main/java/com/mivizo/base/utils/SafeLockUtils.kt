/*
 * Runs blocks one at a time under a single shared ReentrantLock.
 */
package com.mivizo.base.utils

import com.mivizo.logger.YRLog
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

object SafeLockUtils {
    /**
     * Created lazily under synchronization, so racing first callers all share the same lock.
     */
    @Volatile
    var lock : Lock? = null

    fun safeLock(block: () -> Unit){
        // Double-checked creation: once the lock exists, the unsynchronized check skips the
        // monitor.
        if(lock == null){
            synchronized(this){
                if(lock == null){
                    lock = ReentrantLock()
                }
            }
        }
        lock?.lock()
        try {
            block()
        }catch (e: Exception){
            e.printStackTrace()
            YRLog.e("safeLock","$e")
        }finally {
            lock?.unlock()
        }
    }
}
