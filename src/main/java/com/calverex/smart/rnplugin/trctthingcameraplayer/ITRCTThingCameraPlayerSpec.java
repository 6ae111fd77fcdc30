package com.calverex.smart.rnplugin.trctthingcameraplayer;

import android.view.View;

/** What TRCTThingCameraPlayer answers (the view manager's interface): it takes no props; a tap on its video goes to the bundle as "didTapVideoView". */
public interface ITRCTThingCameraPlayerSpec<T extends View> {
}
