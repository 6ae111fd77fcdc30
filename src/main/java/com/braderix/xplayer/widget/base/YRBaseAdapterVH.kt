/*
 * Base view holder that builds its ViewBinding through the subclass's createBinding during
 * construction, before subclass properties are initialized.
 */
package com.braderix.xplayer.widget.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * @Description: 基础适配器 ViewHolder
 */
abstract class YRBaseAdapterVH<VB : ViewBinding>(view: View) : RecyclerView.ViewHolder(view) {

    var binding: VB = createBinding(view)

    abstract fun createBinding(view: View): VB

}
