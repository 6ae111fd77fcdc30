/*
 * Runnable that, while its weakly held event bar view still exists, passes the view's stored
 * mSelectedTimeOffset back to setValue.
 */
package com.braderix.xplayer.widget.eventbar

import java.lang.ref.WeakReference

/**
 * 恢复上次选的时间条位置
 */
class PostRestoreLastPosRunner(view: YREventBarView):Runnable {
    var scrollViewWeakReference: WeakReference<YREventBarView>? = WeakReference(view)
    override fun run() {
        scrollViewWeakReference?.get()?.also {
            it.setValue(it.mSelectedTimeOffset)
        }
    }
}
