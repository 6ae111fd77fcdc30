package com.calverex.basic.split

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder

/**
 * The rules of a split-screen mode: whether the home may finish, and how new intents, routes and
 * activity starts are placed in the split.
 */
interface SplitRuleContainer {

    fun canFinish(): Boolean

    fun create() {}

    fun getTag(): String = javaClass.simpleName

    fun destroy()

    /** True when the rule placed [intent] itself, [top] being the task's top. */
    fun interceptNewIntent(intent: Intent, top: Int): Boolean

    /** The route to open in place of [origin]. */
    fun interceptRouter(origin: UrlBuilder): UrlBuilder

    /** True when the rule started the activity itself. */
    fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean
}
