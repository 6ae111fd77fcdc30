/*
 * Lets an implementer be handed an AutoPageParamsCallback to report page parameters to.
 */
package com.calverex.smart.auto.page.track.api

interface AsyncPageParamsProvider {
    fun setPageParamsCallback(callback: AutoPageParamsCallback)
}
