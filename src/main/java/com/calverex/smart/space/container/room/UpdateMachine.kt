/*
 * Serialises update requests so only one updater call is outstanding at a time, and folds requests
 * that arrive meanwhile into one pending status. requestUpdate records the status and, when
 * nothing is in flight, calls consumeNext. consumeNext runs the updater and arms a three-second
 * main-thread timer. When the timer fires, or consumeNext is called again, the next pending
 * request runs, or the machine resets if none is left.
 */
package com.calverex.smart.space.container.room

import android.os.Handler
import android.os.Looper
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlin.math.max

/**
 * using for consume and handle update request
 *
 */
class UpdateMachine(private val updater: (cache: Boolean, batch: Boolean, firstLoad: Boolean) -> Unit) {
    //是否在请求过程中
    private var requesting = false
    /**
     * Highest-priority request still waiting: STATUS_START_REQUEST (2) outranks
     * STATUS_UPDATE_CACHE (1), which outranks idle (0).
     */
    private var pendingStatus = STATUS_IDLE

    //是不是首次加载
    private var mFirstLoad = false
    private var mBatch = false

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private val resetRunner: Runnable by lazy {
        Runnable {
            SpaceLogUtil.i("UpdateMachine => timeout, try consume next")
            // Uses the flags of the latest requestUpdate, not those of the call that armed the
            // timer.
            consumeNext(mBatch, mFirstLoad)
        }
    }

    fun consumeNext(batch: Boolean = false, firstLoad: Boolean = false) {
        if (pendingStatus == STATUS_IDLE) {
            SpaceLogUtil.i("UpdateMachine => consume: no more")
            reset()
        } else {
            SpaceLogUtil.i("UpdateMachine => consume: update with cache:${pendingStatus == STATUS_UPDATE_CACHE} batch:$batch firstLoad:$firstLoad")
            requesting = true
            updater(pendingStatus == STATUS_UPDATE_CACHE, batch, firstLoad)
            // Cleared only after the updater returns, while requesting stays true until a later
            // consumeNext finds nothing pending.
            pendingStatus = STATUS_IDLE
            handler.removeCallbacks(resetRunner)
            //如果三秒没有受到数据，继续请求
            handler.postDelayed(resetRunner, 3000)
        }
    }

    fun requestUpdate(cache: Boolean, batch: Boolean = false, firstLoad: Boolean = false) {
        mFirstLoad = firstLoad
        mBatch = batch
        SpaceLogUtil.i("UpdateMachine => request update with cache:$cache batch:$batch firstLoad:$firstLoad")
        // Merging with max means a cache request (1) followed by a non-cache one (2) leaves 2, so
        // the next updater call gets cache=false.
        pendingStatus = max(pendingStatus, getStatusBy(cache))
        //当前没有在请求中
        if (!requesting) {
            consumeNext(batch, firstLoad)
        }
    }

    fun reset() {
        requesting = false
        pendingStatus = STATUS_IDLE
        handler.removeCallbacks(resetRunner)
    }

    private fun getStatusBy(cache: Boolean) =
        if (cache) STATUS_UPDATE_CACHE else STATUS_START_REQUEST

    companion object {
        const val STATUS_IDLE = 0
        const val STATUS_UPDATE_CACHE = 1
        const val STATUS_START_REQUEST = 2
    }
}
