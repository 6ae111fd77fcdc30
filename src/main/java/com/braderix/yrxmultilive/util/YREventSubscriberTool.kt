/*
 * Keeps one process-wide list of callbacks that take a map, and passes each published map to every
 * callback in the order it subscribed.
 */
package com.braderix.yrxmultilive.util

object YREventSubscriberTool {

    private val subscribers = ArrayList<(Map<String, Any?>) -> Unit>()

    fun notifySubscribers(data : Map<String, Any?>) {
        if (subscribers.isEmpty()) {
            return
        }

        for (subscriber in subscribers) {
            subscriber(data)
        }
    }

    fun subscribe(subscriber : (Map<String, Any?>) -> Unit) {
        // Callbacks are matched by function reference, so a second lambda with the same body
        // counts as a separate subscriber.
        if (subscribers.contains(subscriber)) {
            return
        }
        subscribers.add(subscriber)
    }

    fun unsubscribe(subscriber : (Map<String, Any?>) -> Unit) {
        if (!subscribers.contains(subscriber)) {
            return
        }
        subscribers.remove(subscriber)
    }
}
