/*
 * Base for a proxy that stands in one slot for several providers. It stores what onCreate
 * receives, leaves the lifecycle hooks empty, and asks subclasses to switch providers, reload the
 * current one and bind its data.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.content.Context
import android.content.Intent

import androidx.annotation.CallSuper

import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.base.IProviderLifecycle

abstract class AbstractMultiProviderProxy : IProviderLifecycle{

    var mContext: Context? = null
    var mIContainer: IContainer? = null
    var mExtParam: ExtParam? = null

    /**
     * Overriders must call super so that mContext, mIContainer and mExtParam are set; they stay
     * null before onCreate.
     */
    @CallSuper
    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        mContext = context
        mIContainer = iContainer
        mExtParam = extParam
    }

    /**
     * 切换 Provider
     */
    abstract fun replaceProvider(newProvider: AbstractDPCProvider)

    /**
     * Does nothing unless a subclass overrides it, as MultiProviderProxyImpl does by forwarding to
     * its current provider.
     */
    open fun  reloadProvider(isInit: Boolean) {

    }

    /**
     * 切换 Container
     */
    abstract fun reloadProvider()

    /**
     * 更新数据。用来给所有 App 端的控件初始化复杂的数据。
     */
    abstract fun bindData()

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

}
