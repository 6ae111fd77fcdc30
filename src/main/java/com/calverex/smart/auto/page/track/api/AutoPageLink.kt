/*
 * Each record method overwrites only its own pair of fields, so moving the current page into the
 * last slot is left to callers, who must read the current values before recordCurrent replaces
 * them.
 */
package com.calverex.smart.auto.page.track.api

/**
 * 记录当前页面和上一个页面的 id 与 PageType
 */
object AutoPageLink {
    const val DEFAULT_HOME_ACTIVITY_NAME =
        "com.calverex.smart.hometab.activity.FamilyHomeActivity"
    var curPageId: String? = null
    var lastPageId: String? = null
    var curPageType: PageType? = null
    var lastPageType: PageType? = null

    fun recordCurrent(pageId: String, pageType: PageType) {
        curPageId = pageId
        curPageType = pageType
    }

    fun recordLast(pageId: String, pageType: PageType) {
        lastPageId = pageId
        lastPageType = pageType
    }
}
