/*
 * Receives an AlarmTimerEventModel when a device's timers change.
 */
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.AlarmTimerEventModel;

public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel eventModel);
}
