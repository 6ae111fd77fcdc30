/*
 * Lists sport trend kinds, each paired with a lowercase snake_case string code.
 */
package com.calverex.smart.messagepush.impl

enum class SportTrendCode {
    PACE("pace"),
    STEPS("steps"),
    HEART_RATE("heart_rate"),
    BLOOD_OXYGEN("blood_oxygen");

    var code: String = ""

    constructor(code: String) {
        this.code = code
    }
}
