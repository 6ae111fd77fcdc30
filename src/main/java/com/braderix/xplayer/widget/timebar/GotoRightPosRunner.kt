/*
 * Runnable that keeps only a weak reference to a YRTimeBarView; when run, it scrolls the view to
 * the y that findRightScrollY returns for its current scrollY and redraws it.
 */
package com.braderix.xplayer.widget.timebar

import java.lang.ref.WeakReference

class GotoRightPosRunner constructor(view: YRTimeBarView) : Runnable {
    private var scrollViewWeakReference: WeakReference<YRTimeBarView>? = null

    init {
        scrollViewWeakReference = WeakReference(view)
    }

    override fun run() {
        scrollViewWeakReference?.let { reference ->
            reference.get()?.let { view ->
                view.scrollTo(0, view.findRightScrollY(view.scrollY))
                view.postInvalidate()
            }
        }
    }
}
