package com.calverex.smart.homepage

import android.content.Context
import android.view.View
import com.calverex.smart.api.service.MicroService

/**
 * Context menu hub whose items are grouped under a name, shown against an anchor view.
 */
abstract class AbsHomeHubService : MicroService() {
    /**
     * 显示上下文菜单
     *
     * @param context       上下文
     * @param name          指定的标识
     * @param anchor        目标
     */
    abstract fun showHub(
        context: Context,
        name: String,
        anchor: View
    )

    /**
     * 注册item
     *
     * @param name              指定的标识
     * @param item              注册项
     */
    abstract fun registerHubItem(
        name: String,
        item: IHomeHubItem
    )

    /**
     * 移除所有item
     *
     * @param name   指定的标识
     */
    abstract fun removeHubItems(name: String)

    /**
     * 清理所有已经注册
     */
    abstract fun clear()
}
