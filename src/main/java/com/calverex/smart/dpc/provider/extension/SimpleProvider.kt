/*
 * A base provider that serves one RecyclerView adapter, built lazily from provideData. It inflates
 * rows from getLayoutId and binds them itself, acting as both ViewProvider and UpdateDelegate.
 * show adds the provided item only when the container is empty, and hide clears it. bindData
 * checks that the host passes this same adapter before handing the container to
 * updateDataContainer. mContext must be set before the adapter, drawables or row views are first
 * used, because it is force-unwrapped.
 */
package com.calverex.smart.dpc.provider.extension

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.container.base.IContainer

abstract class SimpleProvider<T> : LifecycleProvider(), ViewProvider, UpdateDelegate<T> {

    /**
     * Built on first use, which calls provideData once; show calls it again each time.
     */
    private val simpleAdapter: SimpleAdapter<T> by lazy { provideAdapter(provideData()) }

    abstract fun getLayoutId(): Int

    /**
     * adapter 提供
     * DataContainer 使用 show hide 函数配合数据变动
     */
    override fun getAdapter(): SimpleAdapter<T> {
        return simpleAdapter
    }

    open fun provideAdapter(data: T?): SimpleAdapter<T> {
        val adapter = SimpleAdapter(mContext!!, this, this)
        data?.apply {
            // A null initial item leaves the adapter empty until show succeeds.
            adapter.dataContainer.add(this)
        }
        return adapter
    }

    fun getDrawable(res: Int): Drawable? {
        return ContextCompat.getDrawable(mContext!!, res)
    }

    fun show() {
        // Prevents a second item; a null from provideData leaves the container empty.
        if (simpleAdapter.dataContainer.size() > 0) {
            return
        }
        provideData()?.let {
            simpleAdapter.dataContainer.add(it)
        }
    }

    fun hide() {
        if (simpleAdapter.dataContainer.size() == 0) {
            return
        }
        simpleAdapter.dataContainer.clear()
    }

    /**
     * data container 更新
     */
    open fun updateDataContainer(container: DataContainer<T>) {
        // do nothing
    }

    /**
     * 侦听adapter提供
     */
    final override fun bindData(adapter: RecyclerView.Adapter<*>) {
        // Reading simpleAdapter here builds it if it was not yet created; any other adapter
        // instance is rejected.
        if (simpleAdapter != adapter) {
            throw IllegalStateException("adapter changed for unknown reason")
        }
        updateDataContainer(simpleAdapter.dataContainer)
    }

    open fun provideData(): T? {
        return null
    }

    override fun provideItemView(parentLayout: ViewGroup): View {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return LayoutInflater.from(mContext!!).inflate(getLayoutId(), parentLayout, false)
    }

    override fun viewInflated(view: View) {
    }

    override fun bindView(position: Int, view: View, data: T) {

    }

    override fun reloadProvider() {
        // Asks the host container, if set, to refresh this provider.
        mIContainer?.refreshProvider(this)
    }
}
