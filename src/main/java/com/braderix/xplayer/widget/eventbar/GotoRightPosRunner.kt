/*
 * Snaps a YREventBarView to the scroll position findRightScrollY returns, selects the item there
 * and requests a redraw. It holds the view weakly, so a pending run neither keeps the view alive
 * nor acts after the view is collected.
 */
package com.braderix.xplayer.widget.eventbar

import java.lang.ref.WeakReference

internal class GotoRightPosRunner(view: YREventBarView) : Runnable {
    var scrollViewWeakReference: WeakReference<YREventBarView>?

    override fun run() {
        if (scrollViewWeakReference == null) return
        val view = scrollViewWeakReference!!.get() ?: return
        val finalY = view.findRightScrollY(view.scrollY)
        view.scrollTo(0, finalY)
        view.checkSelectItem(finalY)
        view.postInvalidate()
    }

    init {
        this.scrollViewWeakReference = WeakReference(view)
    }
}
