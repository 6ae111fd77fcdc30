package com.calverex.stencil.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.stencil.event.type.DevControlPanelEventModel;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.event.type.PersonalInfoEventModel;

/** Posts the app frame's events on the SDK's event bus. */
public final class EventSender {
    private EventSender() {
    }

    public static void personalInfoChanged() {
        ThingSmartSdk.getEventBus().post(new PersonalInfoEventModel());
    }

    /** Closes the pages opened before this one (the panel pages listen). */
    public static void closeBeforeActivity() {
        ThingSmartSdk.getEventBus().post(new PageCloseEventModel());
    }

    /** Asks for the device's control panel to be opened. */
    public static void sendDevControlPanelOpenedEvent(String devId) {
        ThingSmartSdk.getEventBus().post(new DevControlPanelEventModel(devId));
    }
}
