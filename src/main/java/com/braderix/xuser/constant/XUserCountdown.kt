package com.braderix.xuser.constant

/** Seconds the resend countdown runs (countdownSeconds); the verify screen asks for it this way. */
fun getCountdownSeconds(): Int = countdownSeconds

/** The countdown's text format (countdownFormat), e.g. "180s". */
fun getCountdownFormat(): String = countdownFormat
