/*
 * Filters family shifts: after ignoreFamilyShift(5), familyShifted(5) returns false, while
 * familyShifted(7) returns true.
 */
package com.calverex.smart.device.list.initializer

object IgnoreFamilyShift {
    @Volatile
    private var familyId = 0L

    fun familyShifted(currentId: Long): Boolean {
        if (familyId == currentId) {
            return false
        }
        // A different id clears the mark, so later shifts pass until the next ignoreFamilyShift.
        familyId = 0
        return true
    }

    fun ignoreFamilyShift(ignoreId: Long) {
        familyId = ignoreId
    }
}
