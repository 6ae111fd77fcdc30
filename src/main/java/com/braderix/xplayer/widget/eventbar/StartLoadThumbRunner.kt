/*
 * Runnable that logs that it was received and then has the weakly referenced event bar view run
 * loadThumbnail. Once the view is collected, it only logs.
 */
package com.braderix.xplayer.widget.eventbar

import com.mivizo.logger.YRLog

import java.lang.ref.WeakReference

/**
 * 加载缩略图的runner
 */
class StartLoadThumbRunner(view: YREventBarView):Runnable {
    private val TAG = StartLoadThumbRunner::class.java.simpleName
    var scrollViewWeakReference: WeakReference<YREventBarView>? = WeakReference(view)
    override fun run() {
        YRLog.i(TAG, "receive the load thumbnail in runner")
        scrollViewWeakReference?.get()?.also {
            it.loadThumbnail()
        }
    }
}
