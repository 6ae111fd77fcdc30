/*
 * Action and extra key of the local broadcast that carries each pushed message as JSON.
 */
package com.braderix.messagepush.push.base

object MessagePushConstant {
    const val BROADCAST_ACTION_MESSAGE_PUSH = "message_push"

    const val KEY_MESSAGE = "message"
}
