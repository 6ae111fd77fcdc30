package com.calverex.smart.ipc.debugtool.api;

import com.calverex.smart.api.service.MicroService;

/** The camera debug tool's switches (a service found by this interface; none when no debug tool is built). */
public abstract class IPCDebugToolService extends MicroService {

    /** Whether the station pages may open their P2P session to a video recorder (NVR). */
    public abstract boolean isSupportNvrConnect();

    /** Whether the RN camera panel's route opens the native camera panel (camera_panel_2) instead. */
    public abstract boolean isRnPanel2BlackPanel();
}
