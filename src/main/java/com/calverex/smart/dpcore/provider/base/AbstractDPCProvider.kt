/*
 * Holds the context, container and extra parameters passed to onCreate, and gives every lifecycle
 * and load-more hook an empty default so subclasses override only what they need. Reloading, data
 * binding and the adapter stay abstract.
 */
package com.calverex.smart.dpcore.provider.base

import android.content.Context
import android.content.Intent

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer

/**
 * 所有 Provider 的基类
 */
abstract class AbstractDPCProvider : IProviderLifecycle {

    /**
     * All three fields stay null until onCreate runs, so code that reads them earlier must handle
     * null.
     */
    var mContext: Context? = null
    var mIContainer: IContainer? = null
    var mExtParam: ExtParam? = null

    /**
     * Subclasses must call super, or the fields above stay null.
     */
    @CallSuper
    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        mContext = context
        mIContainer = iContainer
        mExtParam = extParam
    }

    /**
     * 刷新 Provider 。对自身的局部刷新，例如替换 Adapter ，或是刷新布局
     */
    open fun reloadProvider(isInit: Boolean) {

    }

    /**
     * 切换 Container
     */
    abstract fun reloadProvider()

    /**
     * 更新数据。用来给所有 App 端的控件初始化复杂的数据。
     */
    abstract fun bindData(adapter: RecyclerView.Adapter<*>)

    /**
     * App 端多使用的是 RecyclerView ，所以 Provider 需要提供 Adapter 给 RecyclerView 进行渲染
     */
    abstract fun getAdapter(): RecyclerView.Adapter<*>

    override fun onViewCreated() {

    }

    override fun onStart() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

    /**
     * 打开一个页面时，需要使用上下文的方式，而 Provider 是没有上下文的，所以要把这个回调方法透传出去
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    /**
     * Defaults to false, and loadMoreProvider below defaults to a no-op.
     */
    open fun isSupportLoadMore(): Boolean {
        return false
    }

    open fun loadMoreProvider () {}

}
