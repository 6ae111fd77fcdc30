/*
 * String tags that YRSearchHeaderBar passes to its listener, naming the tapped button.
 */
package com.braderix.xplayer.widget

const val SEARCH_HEADER_NAV_LEFT = "nav_left"
const val SEARCH_HEADER_NAV_RIGHT = "nav_search"
