/*
 * A SimpleAdapter variant backed by SimpleListContainer, so it holds any number of rows instead of
 * at most one.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context

class SimpleListAdapter<T> (
    context: Context,
    viewProvider: ViewProvider,
    delegate: UpdateDelegate<T>
) : SimpleAdapter<T>(context, viewProvider, delegate) {

    override fun provideDataContainer(): DataContainer<T> {
        return SimpleListContainer(this)
    }
}
