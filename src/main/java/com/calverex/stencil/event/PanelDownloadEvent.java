/*
 * Receives each PanelDownloadEventModel through onEventMainThread.
 */
package com.calverex.stencil.event;

import com.calverex.stencil.event.type.PanelDownloadEventModel;

public interface PanelDownloadEvent {
    void onEventMainThread(PanelDownloadEventModel eventModel);
}
