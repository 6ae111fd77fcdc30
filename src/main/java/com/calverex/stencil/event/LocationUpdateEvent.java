package com.calverex.stencil.event;

import com.calverex.stencil.event.type.LocationEventModel;

/** Told of a new location of the phone (posted on the SDK's event bus). */
public interface LocationUpdateEvent {
    void onEvent(LocationEventModel locationEventModel);
}
