/*
 * Mutable holder for a single Long time value that defaults to zero.
 */
package com.mivizo.business.apisdk.client.observer

data class GlobalTimeResult(var time: Long = 0)
