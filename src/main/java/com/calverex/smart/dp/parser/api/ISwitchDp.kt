package com.calverex.smart.dp.parser.api

/** A card's switch: its state, kind, the DPs it drives and the command that sets them. */
interface ISwitchDp {
    /** 0: no switch to show, 1: on, 2: off. */
    val switchStatus: Int

    /** -2: a write-only switch (its state is not reported), 0: a plain on/off switch. */
    val switchType: Int

    val switchDpIds: List<String>

    /** The DP command (JSON of dp id to value) that turns every switch DP on or off. */
    fun getCommands(open: Boolean): String
}
