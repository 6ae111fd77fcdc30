/*
 * Holds the device uuid order that YRMultiHelper turns into JSON and back.
 */
package com.braderix.yrxmultilive.helper

data class YRMultiPlayerSortModel(var uuids: List<String>? = null)
