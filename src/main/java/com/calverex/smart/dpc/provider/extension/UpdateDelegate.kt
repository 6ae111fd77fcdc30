/*
 * Callbacks SimpleViewHolder invokes: once when a row view is created, then on each bind.
 */
package com.calverex.smart.dpc.provider.extension

import android.view.View

interface UpdateDelegate<T> {

    fun viewInflated(view: View)

    fun bindView(position: Int, view: View, data: T)
}
