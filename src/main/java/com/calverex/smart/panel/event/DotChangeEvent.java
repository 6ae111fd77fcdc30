package com.calverex.smart.panel.event;

import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;

/** Told when a product's "more" red dot is shown or cleared (posted on the SDK's event bus). */
public interface DotChangeEvent {
    void onEvent(DevPanelMoreDotEventModel eventModel);
}
