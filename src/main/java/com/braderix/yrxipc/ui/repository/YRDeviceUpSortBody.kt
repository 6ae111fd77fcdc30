/*
 * Request body for the device up-sort call, wrapping one json string.
 */
package com.braderix.yrxipc.ui.repository

data class YRDeviceUpSortBody(var json: String)
