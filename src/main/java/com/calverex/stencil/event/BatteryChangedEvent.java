package com.calverex.stencil.event;

import com.calverex.stencil.event.type.BatteryEventModel;

/** Told of the phone's battery changes (posted on the SDK's event bus). */
public interface BatteryChangedEvent {
    void onEvent(BatteryEventModel eventModel);
}
