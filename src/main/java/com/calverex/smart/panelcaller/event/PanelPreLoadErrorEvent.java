/*
 * Implemented by subscribers to the pre-load check errors that EventSender posts.
 */
package com.calverex.smart.panelcaller.event;

import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;

public interface PanelPreLoadErrorEvent {
    void onEventMainThread(PanelPreLoadErrorEventModel event);
}
