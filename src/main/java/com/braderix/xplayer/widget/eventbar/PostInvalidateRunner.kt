/*
 * Runnable that calls invalidate on the event bar view, but only while the weakly referenced view
 * still exists.
 */
package com.braderix.xplayer.widget.eventbar

import java.lang.ref.WeakReference

class PostInvalidateRunner(view: YREventBarView):Runnable {
    var scrollViewWeakReference: WeakReference<YREventBarView>? = WeakReference(view)
    override fun run() {
        if (scrollViewWeakReference!!.get() != null) {
            scrollViewWeakReference!!.get()!!.invalidate()
        }
    }
}
