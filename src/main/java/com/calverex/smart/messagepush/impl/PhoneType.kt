/*
 * Enumerates three phone call states, each carrying a byte code (ringing 1, off hook 2, idle 3)
 * that is read or replaced through getValue and setValue.
 */
package com.calverex.smart.messagepush.impl

enum class PhoneType {
    /**
     * Telephone rings
     */
    CALL_STATE_RINGING(1.toByte()),

    /**
     * Answering the phone
     */
    CALL_STATE_OFFHOOK(2.toByte()),

    /**
     * Hang up the phone
     */
    CALL_STATE_IDLE(3.toByte());

    private var value: Byte = 0

    constructor(value: Byte) {
        this.value = value
    }

    fun getValue(): Byte {
        return value
    }

    /**
     * Each constant is a single shared instance, so this changes the code every caller of that
     * state sees from then on.
     */
    fun setValue(value: Byte) {
        this.value = value
    }
}
