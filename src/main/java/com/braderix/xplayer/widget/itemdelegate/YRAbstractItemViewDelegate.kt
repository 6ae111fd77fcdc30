/*
 * Base for the item delegates that adds a bounds check to run before indexing the adapter's items;
 * with three items, only indices 0 to 2 pass.
 */
package com.braderix.xplayer.widget.itemdelegate

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewDelegate

abstract class YRAbstractItemViewDelegate<T : Any, VH : RecyclerView.ViewHolder> :
    ItemViewDelegate<T, VH>() {

    fun checkItemIndexValid(index: Int): Boolean {
        return !(index < 0 || adapterItems.isEmpty() || index >= adapterItems.size)
    }
}
