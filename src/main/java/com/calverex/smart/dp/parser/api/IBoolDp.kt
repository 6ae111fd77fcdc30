package com.calverex.smart.dp.parser.api

/** A boolean data point. */
interface IBoolDp : IDpParser<Boolean> {
    /** The text shown for the state, e.g. "On" / "Off". */
    fun getDisplayMessageForStatus(status: Boolean): String
}
