/*
 * A RecyclerView adapter whose rows come from a DataContainer. A ViewProvider creates the row
 * views, and an UpdateDelegate binds them through SimpleViewHolder. Subclasses choose the
 * container by overriding provideDataContainer.
 */
package com.calverex.smart.dpc.provider.extension

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class SimpleAdapter<T>(
    private val context: Context,
    private val viewProvider: ViewProvider,
    private val delegate: UpdateDelegate<T>
) : RecyclerView.Adapter<SimpleViewHolder<T>>() {

    /**
     * Lazy, so the overridable provideDataContainer runs on first access after subclass
     * construction; the container notifies this adapter of changes.
     */
    val dataContainer: DataContainer<T> by lazy { provideDataContainer() }

    override fun getItemCount(): Int {
        return dataContainer.size()
    }

    open fun provideDataContainer(): DataContainer<T> {
        return SimpleDataContainer(this)
    }

    override fun onBindViewHolder(holder: SimpleViewHolder<T>, position: Int) {
        val data = dataContainer.get(position)
        // A null item is skipped, so the holder keeps whatever it showed before.
        data?.also {
            holder.update(position, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder<T> {
        return SimpleViewHolder(viewProvider.provideItemView(parent), delegate)
    }

}
