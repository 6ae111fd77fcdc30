/*
 * Starts the view's thumbnail loading when run, after logging that the request arrived; the view
 * is weakly referenced, so a collected view is skipped.
 */
package com.braderix.xplayer.widget.eventbar

import com.mivizo.logger.YRLog
import java.lang.ref.WeakReference

class YRStartLoadThumbRunner(view: YRPlaybackLineBarView) : Runnable {
    private val TAG = YRStartLoadThumbRunner::class.java.simpleName
    var scrollViewWeakReference: WeakReference<YRPlaybackLineBarView?>?

    init {
        scrollViewWeakReference = WeakReference(view)
    }

    override fun run() {
        // This is logged even when the view is gone, since the check comes after it.
        YRLog.logi(TAG,"receive the load thumbnail in runner")
        if(scrollViewWeakReference == null){
            return
        }

        val view = scrollViewWeakReference!!.get() ?: return

        view.loadThumbnail()

    }
}
