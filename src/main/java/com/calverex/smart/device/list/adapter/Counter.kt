/*
 * Keeps a running count of open tracked pages for one SnapObserver and acts only at the edges of
 * that count.
 */
package com.calverex.smart.device.list.adapter

/**
 *
 * function: 特殊页面计数器，首个页面打开时开始监听，全部关闭时停止监听
 *
 */
internal class Counter(
    private val snapObserver: SnapObserver
) {
    private var pageCount = 0

    fun start(ignore: Boolean) {
        // The post-increment compares the old value, so only the 0→1 step starts listening. Every
        // later open calls removeAllRunner instead.
        if (pageCount++ == 0) {
            snapObserver.log("try start listening")
            snapObserver.startListen(ignore)
        } else {
            snapObserver.removeAllRunner()
        }
    }

    fun stop() {
        // The pre-decrement stops only on the 1→0 step. For example, after two starts, the first
        // stop leaves the count at 1 and the second stop calls stopListen.
        if (--pageCount == 0) {
            snapObserver.stopListen()
        }
    }
}
