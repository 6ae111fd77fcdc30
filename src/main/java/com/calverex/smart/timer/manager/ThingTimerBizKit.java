package com.calverex.smart.timer.manager;

import com.calverex.smart.timer.manager.api.IThingTimerManager;

/** Hands out timer managers: a new one for each caller, which destroys it when done. */
public final class ThingTimerBizKit {
    private ThingTimerBizKit() {
    }

    public static IThingTimerManager getThingTimerManager() {
        return new ThingTimerManager();
    }
}
