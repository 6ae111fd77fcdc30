/*
 * A SimpleProvider whose adapter holds a list; on each bindData it passes the list container to
 * updateListDataContainer.
 */
package com.calverex.smart.dpc.provider.extension

abstract class SimpleListProvider<T> : SimpleProvider<T>(), ViewProvider, UpdateDelegate<T> {

    override fun provideAdapter(data: T?): SimpleAdapter<T> {
        // Unlike the base version, this does not add the provideData item.
        return SimpleListAdapter(mContext!!, this, this)
    }

    final override fun updateDataContainer(container: DataContainer<T>) {
        // The cast holds only while provideAdapter returns a SimpleListAdapter.
        updateListDataContainer(container as ListDataContainer<T>)
    }

    open fun updateListDataContainer(container: ListDataContainer<T>) {

    }
}
