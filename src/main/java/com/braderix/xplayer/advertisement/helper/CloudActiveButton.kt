/*
 * Holds one button that YRCloudActiveHelper.parseButtonList builds from a raw map.
 */
package com.braderix.xplayer.advertisement.helper

data class CloudActiveButton(
    val name: String,
    val eventType: Int,
    val clickType: Int,
    val clickUrl: String
)
