package com.calverex.stencil.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.stencil.event.type.PageCloseEventModel;
import com.calverex.stencil.event.type.PersonalInfoEventModel;

/** Posts the app frame's events on the SDK's event bus. */
public final class EventSender {
    private EventSender() {
    }

    public static void personalInfoChanged() {
        ThingSmartSdk.getEventBus().post(new PersonalInfoEventModel());
    }

    /** Tells the pages opened before this one (the no-home page, the panels) to close. */
    public static void closeBeforeActivity() {
        ThingSmartSdk.getEventBus().post(new PageCloseEventModel());
    }
}
