/*
 * Implemented by subscribers to PanelLoadCancelEventModel, which EventSender posts.
 */
package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;

public interface PanelLoadCancelEvent {
    void onEventMainThread(PanelLoadCancelEventModel event);
}
