/*
 * Runnable that keeps only a weak reference to a YRTimeBarView; when run, it logs
 * BASELINE_OFFSET_PX plus the current scrollY as the final y, and does nothing once the view has
 * been collected.
 */
package com.braderix.xplayer.widget.timebar

import com.mivizo.logger.YRLog
import java.lang.ref.WeakReference

class PostCallbackRunner constructor(view: YRTimeBarView) : Runnable {
    private val TAG = javaClass.simpleName
    private var scrollViewWeakReference: WeakReference<YRTimeBarView>? = null

    init {
        scrollViewWeakReference = WeakReference(view)
    }

    override fun run() {
        scrollViewWeakReference?.let {
            it.get()?.let { view ->
                val bp = view.BASELINE_OFFSET_PX
                val offset = bp + view.scrollY

                YRLog.e(TAG) { "-->> PostCallbackRunner finalY:${offset}" }
            }
        }
    }
}
