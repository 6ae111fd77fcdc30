/*
 * A process-wide singleton that holds no state of its own and forwards each call to the group
 * service. It looks that service up afresh on every call. When the lookup returns null the call
 * does nothing, so callers get no sign that no page opened.
 */
package com.calverex.group_ui_api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroServiceManager;

/** Opens the group pages through the group service; nothing opens while no group service is registered. */
public final class ThingGroupManager {
    private static final ThingGroupManager INSTANCE = new ThingGroupManager();

    private ThingGroupManager() {
    }

    public static ThingGroupManager getInstance() {
        return INSTANCE;
    }

    public void createGroup(Activity activity, String devId) {
        GroupManagerService service = service();
        if (service != null) service.createGroup(activity, devId);
    }

    public void editGroup(Activity activity, long groupId) {
        GroupManagerService service = service();
        if (service != null) service.editGroup(activity, groupId);
    }

    private static GroupManagerService service() {
        // The lookup key is the abstract class's name, so an implementation must be registered
        // under that name to be found.
        return MicroServiceManager.getInstance().findServiceByInterface(GroupManagerService.class.getName());
    }
}
