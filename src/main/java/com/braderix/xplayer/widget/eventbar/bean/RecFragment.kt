/*
 * Holds the mutable state of one recording segment (timing, thumbnail, selection, download
 * progress and event data) and adds a check that counts a segment as an event when its
 * eventAllType set holds any value.
 */
package com.braderix.xplayer.widget.eventbar.bean

/**
 * Every property has a default, so RecFragment() with no arguments is valid; equals, hashCode and
 * copy cover all these mutable fields.
 */
data class RecFragment(
    var startTime: Int = 0,
    var reallyStartTime: Long = 0L,
    var duration: Int = 0,
    var type: Int = 0,
    var thumbnailCacheKey: String = "",
    var thumbnail: String = "",
    var isLowPowerDevice: Boolean = false,
    var title: String = "",
    var isSelected: Boolean = false,
    var isDownload: Boolean = false,
    var isClickDown: Boolean = false,
    var maxProgress: Int = 0,
    var currentProgress: Int = 0,
    var isCloudPlayback: Boolean = false,
    var eventAITypeIconList: List<Int>? = null,
    var eventType: Int = 0,
    var eventInfo: String = "",
    var index: Int = 0,
    // 当天0点的时间戳
    var dayStartTime: Long = 0L,
    var eventAllType: Set<Int>? = null,
    var dateTitle: String = "",
    var needShowDateTitle: Boolean = false
)

/**
 * Both a null set and an empty set give false; setOf(3) gives true.
 */
fun RecFragment.isEvent(): Boolean = eventAllType.isNullOrEmpty().not()
