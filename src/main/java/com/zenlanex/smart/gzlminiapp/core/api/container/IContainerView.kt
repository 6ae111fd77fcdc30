/*
 * Contract for a mini-app container: callers query the current page id and bundle, and toggle the
 * container's board, menus, status bar, menu button, page background and custom loading view.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

interface IContainerView {


    fun getCurrentPageId(): String?
    fun getCurrentBundle(): Bundle?

    fun showBoard()

    /**
     * 重置系统头部按钮配置
     */
    fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    /**
     * 重置板块自定义按钮
     */
    fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    /**
     * The key selects which marker is shown; onlyCurrent is passed through as in the menu resets.
     */
    fun showRedBot(key: String, onlyCurrent: Boolean)

    fun hideRedBot(key: String, onlyCurrent: Boolean)

    fun showStatusBar()

    fun hideStatusBar()

    fun showMenuButton()

    fun hideMenuButton()

    /**
     * Kotlin callers that omit isColor pass false.
     */
    fun setMiniAppPageBackground(data: String?, isColor: Boolean = false)

    fun hideCustomMiniAppPageLoading()
}
