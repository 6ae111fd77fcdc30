/*
 * Contract for a push client that fetches its token through a callback and can be released.
 */
package com.braderix.messagepush.push.base

interface IPushClientProxy {
    fun fetchToken(block:(token: String?) -> Unit)

    fun release()
}
