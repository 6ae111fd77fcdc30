package com.calverex.smart.call.module.api.util

/** Waits for the other side to confirm an answer sent from here. */
class AnswerResponseTimer(delayMs: Long, onTimeout: () -> Unit) : CallResponseTimer(delayMs, onTimeout)
