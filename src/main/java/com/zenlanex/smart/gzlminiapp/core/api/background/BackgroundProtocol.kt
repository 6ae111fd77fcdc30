package com.zenlanex.smart.gzlminiapp.core.api.background

/** A mini app page's window background: its colour and the text style (dark/light) drawn over it. */
interface BackgroundProtocol {

    fun setBackgroundColor(backgroundColor: String?)

    fun setBackgroundTextStyle(textStyle: String?)
}
