/*
 * Singleton that owns the one combine service. init starts that service's listeners and destroy
 * stops them, while getThingCombineDeviceService always hands out the same object.
 */
package com.calverex.smart.bluet.service;

import com.calverex.smart.bluet.api.IThingBlueBsInit;
import com.calverex.smart.bluet.api.IThingBlueCombineService;

public class ThingBlueBsInit implements IThingBlueBsInit {
    /**
     * Built together with the singleton, so callers can register listeners before init is called.
     */
    private IThingBlueCombineService blueCombineService = new ThingBlueCombineService();

    private ThingBlueBsInit() {
    }


    public static IThingBlueBsInit getInstance() {
        return Inner.instance;
    }

    public static final class Inner {
        private static final IThingBlueBsInit instance = new ThingBlueBsInit();

        private Inner() {
        }
    }

    @Override
    public void destroy() {
        blueCombineService.destroyListener();
    }

    @Override
    public IThingBlueCombineService getThingCombineDeviceService() {
        return blueCombineService;
    }

    @Override
    public void init() {
        blueCombineService.initListener();
    }
}
