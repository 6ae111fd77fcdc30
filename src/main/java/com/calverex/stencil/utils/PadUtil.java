/*
 * Tells whether the app shows the large-screen pad layout; it gives false while no application is
 * set.
 */
package com.calverex.stencil.utils;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;

public final class PadUtil {
    private PadUtil() {
    }

    public static boolean isPad() {
        return MicroContext.getApplication() != null && LargeScreen.showAsNormalPad(MicroContext.getApplication());
    }
}
