/*
 * Acts as a Fragment that implements six mini app container interfaces, keeps no fields of its own
 * and routes each call to fragments in its childFragmentManager. Every forwarding method first
 * checks isAdded and returns early, or returns null or false, when the proxy is detached. Most
 * calls then go only to the child at index 0, cast with as? to the interface that declares the
 * method, so a first child lacking that interface turns the call into a silent no-op. Background
 * and pull-down refresh calls loop over every child instead, and two overrides have empty bodies.
 */
package com.calverex.smart.paneltab.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zenlanex.smart.gzlminiapp.core.api.background.BackgroundProtocol
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem
import com.zenlanex.smart.gzlminiapp.core.api.callback.IChannelCallback
import com.zenlanex.smart.gzlminiapp.core.api.container.IContainerView
import com.zenlanex.smart.gzlminiapp.core.api.debug.IDebugKitSpec
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.api.navigator.INavigatorSpec
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec

import kotlin.Unit

/**
 * Forwards mini app container calls to the first child fragment, or to all child
 * fragments for background and pull-down refresh calls.
 */
open class ThingPanelTabMiniAppProxy : Fragment(), IUniScrollManagerSpec, IDebugKitSpec,
    NavigationBarProtocol, BackgroundProtocol, INavigatorSpec, IContainerView {
    /**
     * The isAdded guard comes first because childFragmentManager throws when the fragment has no
     * host, and every forwarding method below relies on the same early return.
     */
    override fun evaluateScript(script: String?) {
        if (!isAdded) return
        // Reading fragments[0] on an empty list would throw IndexOutOfBoundsException, so the size
        // check must stay ahead of the index.
        if (childFragmentManager.fragments.isNotEmpty()) {
            // Only position 0 of the manager's current list is tried; a later child that
            // implements IDebugKitSpec is never reached.
            val fragment = childFragmentManager.fragments[0] as? IDebugKitSpec
            fragment?.evaluateScript(script)
        }
    }

    /**
     * Null has four sources the caller cannot tell apart: detached proxy, no children, a first
     * child that is not an IContainerView, or a null from the child itself.
     */
    override fun getCurrentBundle(): Bundle? {
        if (!isAdded) return null
        if (childFragmentManager.fragments.isEmpty()) {
            return null
        }
        val fragment = childFragmentManager.fragments[0] as? IContainerView
        return fragment?.getCurrentBundle()
    }

    /**
     * Follows the same null rules as getCurrentBundle, with the page id taken from the first child
     * only.
     */
    override fun getCurrentPageId(): String? {
        if (!isAdded) return null
        if (childFragmentManager.fragments.isEmpty()) {
            return null
        }
        val fragment = childFragmentManager.fragments[0] as? IContainerView
        return fragment?.getCurrentPageId()
    }

    /**
     * Accepted and ignored: no child is notified, unlike the other hide calls that forward to
     * index 0.
     */
    override fun hideCustomMiniAppPageLoading() {
    }

    /**
     * The proxy never invokes callBack itself, so on any early return, or when the first child is
     * not a NavigationBarProtocol, the callback is not called at all.
     */
    override fun hideHomeButton(callBack: VoidCallBack?) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? NavigationBarProtocol
            fragment?.hideHomeButton(callBack)
        }
    }

    override fun hideMenuButton() {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.hideMenuButton()
        }
    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? NavigationBarProtocol
            fragment?.hideNavigationBarLoading(callBack)
        }
    }

    /**
     * Key and onlyCurrent pass through unchanged; the proxy does not look at either value.
     */
    override fun hideRedBot(key: String, onlyCurrent: Boolean) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.hideRedBot(key, onlyCurrent)
        }
    }

    override fun hideStatusBar() {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.hideStatusBar()
        }
    }

    /**
     * The elvis turns a failed cast into false, so if the first child is a plain Fragment the
     * answer is false even when a later child would match miniAppId.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        if (!isAdded) {
            return false
        }
        if (childFragmentManager.fragments.isEmpty()) {
            return false
        }
        val fragment = childFragmentManager.fragments[0] as? IUniScrollManagerSpec
        return fragment?.isCurrentMiniAppFragment(miniAppId) ?: false
    }

    /**
     * The two-id overload keeps the same false rules, and extraId is forwarded as given, including
     * null.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        if (!isAdded) {
            return false
        }
        if (childFragmentManager.fragments.isEmpty()) {
            return false
        }
        val fragment = childFragmentManager.fragments[0] as? IUniScrollManagerSpec
        return fragment?.isCurrentMiniAppFragment(miniAppId, extraId) ?: false
    }

    /**
     * Url and delta may both be null and are handed on untouched; callback is non-null here but,
     * like the others, goes uncalled when the proxy returns early.
     */
    override fun navigateBack(url: String?, delta: Int?, callback: IChannelCallback) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? INavigatorSpec
            fragment?.navigateBack(url, delta, callback)
        }
    }

    /**
     * Navigation always targets the first child only, so the page stack being changed is the one
     * that child owns.
     */
    override fun navigateTo(url: String?, type: String?, callback: IChannelCallback) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? INavigatorSpec
            fragment?.navigateTo(url, type, callback)
        }
    }

    /**
     * Uses the same first-child routing and early-return rules as navigateTo.
     */
    override fun reLaunch(url: String?, callback: IChannelCallback) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? INavigatorSpec
            fragment?.reLaunch(url, callback)
        }
    }

    override fun redirectTo(url: String?, callback: IChannelCallback) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? INavigatorSpec
            fragment?.redirectTo(url, callback)
        }
    }

    /**
     * Both the onlyCurrent flag and the menus list go to the first child as received.
     */
    override fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.resetBordMenus(onlyCurrent, menus)
        }
    }

    /**
     * Follows the same routing as resetBordMenus, but calls resetSystemMenus on the child instead.
     */
    override fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.resetSystemMenus(onlyCurrent, menus)
        }
    }

    /**
     * Unlike the index-0 calls, this loop sends the same color to every child that is a
     * BackgroundProtocol; an empty child list needs no check because forEach simply does nothing.
     */
    override fun setBackgroundColor(backgroundColor: String?) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach { item ->
            val fragment = item as? BackgroundProtocol
            fragment?.setBackgroundColor(backgroundColor)
        }
    }

    /**
     * Broadcast to every BackgroundProtocol child, just like setBackgroundColor.
     */
    override fun setBackgroundTextStyle(textStyle: String?) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach { item ->
            val fragment = item as? BackgroundProtocol
            fragment?.setBackgroundTextStyle(textStyle)
        }
    }

    /**
     * Empty body: neither data nor isColor reaches any child.
     */
    override fun setMiniAppPageBackground(data: String?, isColor: Boolean) {

    }

    /**
     * Both colors, the animation and the callback are forwarded in their original order to the
     * first child.
     */
    override fun setNavigationBarColor(
        frontColorIn: String?,
        backgroundColorIn: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? NavigationBarProtocol
            fragment?.setNavigationBarColor(frontColorIn, backgroundColorIn, animation, callBack)
        }
    }

    /**
     * Two separate callbacks travel through: resultCallback as a VoidCallBack and callBack taking
     * a nullable Int, both passed to the first child without being invoked here.
     */
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: Function1<Int?, Unit>?
    ) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? NavigationBarProtocol
            fragment?.setNavigationBarColorAnim(
                frontColor,
                backgroundColor,
                animation,
                resultCallback,
                callBack
            )
        }
    }

    /**
     * Title may be null and is not checked before forwarding.
     */
    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? NavigationBarProtocol
            fragment?.setNavigationBarTitle(title, callBack)
        }
    }

    /**
     * Only the first child is asked to show the board.
     */
    override fun showBoard() {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.showBoard()
        }
    }

    /**
     * This mirrors hideMenuButton, so the two stay paired on the same first child.
     */
    override fun showMenuButton() {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.showMenuButton()
        }
    }

    /**
     * Pairs with hideNavigationBarLoading; both target the child at index 0.
     */
    override fun showNavigationBarLoading(callback: VoidCallBack?) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? NavigationBarProtocol
            fragment?.showNavigationBarLoading(callback)
        }
    }

    /**
     * This mirrors hideRedBot and forwards the same key and onlyCurrent arguments.
     */
    override fun showRedBot(key: String, onlyCurrent: Boolean) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.showRedBot(key, onlyCurrent)
        }
    }

    /**
     * Pairs with hideStatusBar on the first child.
     */
    override fun showStatusBar() {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? IContainerView
            fragment?.showStatusBar()
        }
    }

    /**
     * The miniAppId goes to every IUniScrollManagerSpec child rather than being used here to pick
     * one, so any filtering by id happens in the children.
     */
    override fun startPullDownRefresh(miniAppId: String?) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach { item ->
            val fragment = item as? IUniScrollManagerSpec
            fragment?.startPullDownRefresh(miniAppId)
        }
    }

    /**
     * Broadcast like startPullDownRefresh, so every child that received a start also receives the
     * stop.
     */
    override fun stopPullDownRefresh(miniAppId: String?) {
        if (!isAdded) return
        childFragmentManager.fragments.forEach { item ->
            val fragment = item as? IUniScrollManagerSpec
            fragment?.stopPullDownRefresh(miniAppId)
        }
    }

    /**
     * Routed to the first child only, with the same early-return and cast rules as the other
     * INavigatorSpec calls.
     */
    override fun switchTab(url: String?, callback: IChannelCallback) {
        if (!isAdded) return
        if (childFragmentManager.fragments.isNotEmpty()) {
            val fragment = childFragmentManager.fragments[0] as? INavigatorSpec
            fragment?.switchTab(url, callback)
        }
    }
}
