package com.calverex.basic.split

import android.content.Intent
import android.os.Bundle
import com.calverex.smart.api.router.UrlBuilder

/** No split screen (a phone): everything opens as it asked, and the home may finish. */
object NoSplit : SplitRuleContainer {
    override fun canFinish(): Boolean = true

    override fun destroy() {}

    override fun interceptNewIntent(intent: Intent, top: Int): Boolean = false

    override fun interceptRouter(origin: UrlBuilder): UrlBuilder = origin

    override fun interceptStartActivity(intent: Intent, requestCode: Int, bundle: Bundle?): Boolean = false
}
