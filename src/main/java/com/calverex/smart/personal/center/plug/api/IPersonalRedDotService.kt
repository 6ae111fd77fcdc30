/*
 * Declares the abstract micro-service contract for red-dot (new-message) indicators in the
 * personal center, keyed by the integer type constants in its companion. State can be pushed
 * through notifyRedDotStatusChanged or refreshed per source through the request methods, each with
 * an optional callback, and listeners subscribe per type through register and unregister.
 */
package com.calverex.smart.personal.center.plug.api

import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.sdk.bean.MessageHasNew

/**
 * 个人中心红点通知服务
 *
 */
abstract class IPersonalRedDotService : MicroService() {

    /**
     * Type keys are not contiguous: 5 to 7 are unused and DIY_HOME is 8.
     */
    companion object {
        const val MESSAGE = 1 //消息中心
        const val FEEDBACK = 2 //意见反馈
        const val ONLINE_CUSTOMER_SERVICE = 3 //在线客服
        const val CUSTOMER_SERVICE = 4 //客服中心
        const val DIY_HOME = 8 //智能家居与全屋定制
    }

    /**
     * 更新有新消息提示的红点状态
     *
     * @param isShow 是否显示红点(即是否有新消息)
     */
    abstract fun notifyRedDotStatusChanged(msgType: Int, isShow: Boolean);

    /**
     * 设置消息中心缓存的有新消息提示状态
     *
     * @see registerRedDotObserver
     */
    abstract fun requestMessageNew(callback: ((new: MessageHasNew) -> Unit)? = null);

    /**
     * 设置意见反馈缓存的有新消息提示状态
     */
    abstract fun requestFeedbackNew(callback: ((hasMsg: Int) -> Unit)? = null);

    /**
     * 设置客服中心缓存的有新消息提示状态
     */
    abstract fun requestCustomerServiceNew(callback: ((status: Int) -> Unit)? = null);

    /**
     * 智能家居与全屋定制的红点显示
     */
    abstract fun requestDiyHomeNew(callback: ((hasMsg: Boolean) -> Unit)? = null);

    /**
     * type takes one of the companion constants, and observer receives a show flag for that type.
     */
    abstract fun registerRedDotObserver(type: Int, observer: ((show: Boolean) -> Unit));

    abstract fun unregisterRedDotObserver(type: Int, observer: ((show: Boolean) -> Unit));
}
