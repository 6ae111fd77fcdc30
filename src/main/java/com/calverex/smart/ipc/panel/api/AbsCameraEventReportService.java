package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.ipc.panel.api.bean.TrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

/** The camera kit's timing reports: an event marked in at its start is reported when it is marked out. */
public abstract class AbsCameraEventReportService extends MicroService {
    public abstract boolean containsEvent(String type);

    public abstract void removeTrackEvent(String... type);

    public abstract void trackEventIn(TrackEventIn event);

    public abstract void trackEventOut(TrackEventOut event);
}
