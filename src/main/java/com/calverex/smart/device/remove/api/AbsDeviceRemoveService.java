/*
 * Declares removal of one device or one group as a MicroService; outcomes come back through
 * callbacks, not return values.
 */
package com.calverex.smart.device.remove.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback;
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback;

/** Removes a device or a group from the account. */
public abstract class AbsDeviceRemoveService extends MicroService {
    /**
     * Removes one device by its id; loading lets the caller show progress and handler hears the
     * outcome.
     */
    public abstract void removeDevice(Activity activity, String devId, RemoveLoadingStatusCallback loading,
                                      RemoveHandlerMessageCallback handler);

    /**
     * A group is named by a numeric id and takes no loading callback.
     */
    public abstract void removeGroup(Activity activity, long groupId, RemoveHandlerMessageCallback handler);
}
