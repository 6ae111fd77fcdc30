/*
 * Declares queries for the private-cloud environment and the features it supports.
 */
package com.calverex.smart.privatecloud.plug.api

interface IPlugPrivateCloud {
    fun getCloudEnv(): Int

    fun supportStat(): Boolean

    fun getSupportUrl(): String?


    fun supportNearUnlock(): Boolean
}
