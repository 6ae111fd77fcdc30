package com.calverex.smart.activator.ui.kit.enums

/**
 * moduleType is a var on the shared base, so Open, being a singleton, shares its value with every
 * user. Closed is a class, so each Closed result keeps its own moduleType.
 */
sealed class HardwareModuleState(var moduleType: Int = MODULE_NONE) {

    object Open : HardwareModuleState()

    class Closed : HardwareModuleState()

    data class Unavailable(
        var errorCode: Int = UNAVAILABLE_UNKNOWN
    ) : HardwareModuleState()


    data class Available(
        var degree: Int = DEFAULT_DEGREE
    ) : HardwareModuleState()


    companion object {

        // Module type
        const val MODULE_NONE = 99
        const val MODULE_LOCATION = 100
        const val MODULE_BLUETOOTH = 101
        const val MODULE_WIFI = 102


        // Degree
        const val DEFAULT_DEGREE = 0
        /**
         * Degree values used by Available; the default is 0.
         */
        const val PERMISSION_GRANTED_DEGREE = 1


        // Error status
        const val UNAVAILABLE_UNKNOWN = 9
        const val UNAVAILABLE_DISCONNECTED = 10
        const val UNAVAILABLE_NO_PERMISSION = 11

    }

}
