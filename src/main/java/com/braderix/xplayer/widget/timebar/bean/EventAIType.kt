/*
 * Maps integer AI event codes to named constants, with UNKNOWN (-1) as the fallback for any
 * unmatched code.
 */
package com.braderix.xplayer.widget.timebar.bean

enum class EventAIType(val value: Int) {
    HUMAN(1),// 人形
    FACE(2),// 人脸
    VEHICLE(3),// 车辆
    ANIMALl(4),// 动物
    PKG(5),// 包裹
    UNKNOWN(-1);

    companion object {
        /**
         * Example: 3 gives VEHICLE, while 0 or 6 give UNKNOWN.
         */
        fun getType(num: Int): EventAIType {
            return when (num) {
                HUMAN.value -> HUMAN
                FACE.value -> FACE
                VEHICLE.value -> VEHICLE
                ANIMALl.value,
                    -> ANIMALl
                PKG.value -> PKG
                else -> {
                    UNKNOWN
                }
            }
        }

    }
}
