package com.calverex.smart.archer.api.extension

/** Decides whether the cell or group registered under [name] is shown, in place of its own check. */
interface ICellShow {
    val name: String
    suspend fun show(): Boolean
}
