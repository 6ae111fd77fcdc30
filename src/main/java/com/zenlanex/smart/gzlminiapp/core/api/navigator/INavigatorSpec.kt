package com.zenlanex.smart.gzlminiapp.core.api.navigator

import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback

/**
 * Page Route
 */
interface INavigatorSpec {
    /**
     * Navigate to a page and close the current page,
     * and navigate to a page within the mini-app
     *
     * @param url target page
     */
    fun reLaunch(url: String?, callback: IChannelCallback)

    /**
     * Navigate to a page and close the current page,
     * and navigates to a page within the mini-app.
     *
     * @param url target page
     */
    fun redirectTo(url: String?, callback: IChannelCallback)

    /**
     * Navigate to a page and switch to another tab bar page.
     *
     * @param url target page URL
     */
    fun switchTab(url: String?, callback: IChannelCallback)

    /**
     * Navigate to a page and close the current page,
     * and navigate to a page.
     *
     * @param url target page
     */
    fun navigateTo(url: String?, type: String?, callback: IChannelCallback)

    /**
     * back
     *
     * @param delta number of pages to return, 1 indicates return the previous page
     */
    fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback)
}
