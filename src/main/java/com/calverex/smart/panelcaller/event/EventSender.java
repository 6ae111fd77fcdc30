/*
 * Posts the panel caller's three events on the SDK event bus: a panel opened for a device or
 * group, loading cancelled, and a pre-load check error with its code, message and retry flag.
 */
package com.calverex.smart.panelcaller.event;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panelcaller.event.type.PaneOpenEventModel;
import com.calverex.smart.panelcaller.event.type.PanelLoadCancelEventModel;
import com.calverex.smart.panelcaller.event.type.PanelPreLoadErrorEventModel;

/** Posts the panel caller's events on the SDK's event bus. */
public final class EventSender {
    private EventSender() {
    }

    public static void notifyPanelOpen(String devId, long groupId) {
        ThingSmartSdk.getEventBus().post(new PaneOpenEventModel(devId, groupId));
    }

    public static void sendPanelCancelEvent() {
        ThingSmartSdk.getEventBus().post(new PanelLoadCancelEventModel());
    }

    /**
     * showRetry is carried on the posted model and read back through isShowRetry.
     */
    public static void sendRreLoadErrorEvent(String code, String message, boolean showRetry) {
        ThingSmartSdk.getEventBus().post(new PanelPreLoadErrorEventModel(code, message, showRetry));
    }
}
