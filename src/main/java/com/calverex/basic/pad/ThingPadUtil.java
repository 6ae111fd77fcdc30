package com.calverex.basic.pad;

import com.calverex.basic.split.LargeScreen;
import com.calverex.smart.api.MicroContext;

/** Tablet checks of the large-screen support. */
public final class ThingPadUtil {

    private ThingPadUtil() {
    }

    /** True when the app runs laid out as on a tablet. */
    public static boolean isPad() {
        return MicroContext.getApplication() != null && LargeScreen.showAsNormalPad(MicroContext.getApplication());
    }

    /** True when laid out as on a tablet and the screen is in landscape. */
    public static boolean isPadLandScapeMode() {
        return isPad() && MicroContext.getApplication().getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
