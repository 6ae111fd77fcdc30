package com.calverex.smart.homepage.exposure.api

/**
 * One list's exposure watcher: tells its callback the positions that came into view (after the list rests for the
 * resume or touch interval), and counts how often each data key was reported seen.
 */
interface ItemViewReporterApi {
    fun setResumeInterval(interval: Long)

    fun setTouchInterval(interval: Long)

    fun setOnExposeCallback(callback: OnExposeCallback)

    fun onResume()

    /** Marks the data key as seen once more. */
    fun exposedKeyData(key: String)

    fun getDataExposedCount(key: String): Int

    fun reset()

    fun release()

    /** How often the list's row at the position was reported seen. */
    fun getViewPositionExposeCount(position: Int): Int
}
