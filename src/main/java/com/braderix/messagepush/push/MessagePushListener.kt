/*
 * Callback contract through which MessagePushManager hands each dispatched message map to one
 * registered receiver.
 */
package com.braderix.messagepush.push

interface MessagePushListener {
    fun onReceiveMessage(message: Map<String, Any?>)
}
