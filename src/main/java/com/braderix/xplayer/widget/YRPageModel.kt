/*
 * Mutable data class with zero and false defaults for a page's number, edge flags, position range
 * and previous/next display flags.
 */
package com.braderix.xplayer.widget

data class YRPageModel(
    var page: Int = 0,
    var isFirstPage: Boolean = false,
    var isLastPage: Boolean = false,
    var startPositon: Int = 0,
    var lastPosition: Int = 0,
    var needShowPre: Boolean = false,
    var needShowNext: Boolean = false,
)
