/*
 * Holds a nullable, mutable environment map whose values may be null.
 */
package com.mivizo.business.apisdk.client.bean

class YRApiConfigureModel {

    var envMap: MutableMap<String, Any?>? = null

    override fun toString(): String {
        return super.toString()
    }
}
