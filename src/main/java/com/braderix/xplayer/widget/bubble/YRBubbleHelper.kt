/*
 * Decides whether to show the talk bubble from the XpConfigureManager ignore flag, which
 * updateTalkBubble sets to suppress it.
 */
package com.braderix.xplayer.widget.bubble

import com.braderix.xplayer.base.XpConfigureManager

object YRBubbleHelper {

    fun needShowTalkBubble() : Boolean {
        return !XpConfigureManager.ignoreBubbleTip
    }

    fun updateTalkBubble(){
        XpConfigureManager.ignoreBubbleTip = true
    }
}
