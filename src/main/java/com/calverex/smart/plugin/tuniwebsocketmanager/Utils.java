/*
 * Finds the family service by its interface's name and asks it for the current home id.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

/** The current home, for the channel's statistics. */
final class Utils {
    private Utils() {
    }

    static Long getCurrentHomeId() {
        AbsFamilyService familyService = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        // Returns null, not a default id, when no such service is registered.
        return familyService == null ? null : familyService.getCurrentHomeId();
    }
}
