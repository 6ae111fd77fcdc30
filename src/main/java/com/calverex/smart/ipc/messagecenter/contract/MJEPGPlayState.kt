package com.calverex.smart.ipc.messagecenter.contract

/** Where the playing of a message's clip stands. */
enum class MJEPGPlayState {
    STATE_IDLE,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_COMPLETED,
    STATE_ERROR,
    STATE_STOP
}
