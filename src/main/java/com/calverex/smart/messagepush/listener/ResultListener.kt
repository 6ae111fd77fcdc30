package com.calverex.smart.messagepush.listener

import com.calverex.smart.messagepush.impl.AppPackage

/** Hears what a message push service caught (a call's state, a text, a notification) and from which app. */
interface ResultListener {
    fun onResult(content: String, appPackage: AppPackage, phone: String)
}
