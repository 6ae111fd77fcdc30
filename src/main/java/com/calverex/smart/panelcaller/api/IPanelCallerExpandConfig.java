package com.calverex.smart.panelcaller.api;

import android.os.Bundle;

/** Extra launch data an app adds to every panel it opens. */
public interface IPanelCallerExpandConfig {
    Bundle getExpandLaunchExtra();
}
