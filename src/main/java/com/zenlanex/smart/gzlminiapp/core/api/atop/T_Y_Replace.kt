/*
 * Exposes the uppercase and lowercase strings as lazily initialized values through accessors that
 * Java sees as static.
 */
package com.zenlanex.smart.gzlminiapp.core.api.atop

import kotlin.jvm.JvmStatic

object T_Y_Replace {

    private val T_Y: String by lazy {
        "TY"
    }

    @JvmStatic
    fun T_Y(): String {
        return T_Y;
    }

    private val t_y: String by lazy {
        "ty"
    }

    @JvmStatic
    fun t_y(): String {
        return t_y;
    }
}
