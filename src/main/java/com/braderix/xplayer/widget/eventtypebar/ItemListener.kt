/*
 * Declares the callback a row click uses to pass the event-type list and the clicked position.
 */
package com.braderix.xplayer.widget.eventtypebar

import com.mivizo.quickui.flexbox.bean.FlexboxBean

interface ItemListener {
    fun onItemClick(list: List<FlexboxBean?>, position: Int)
}
