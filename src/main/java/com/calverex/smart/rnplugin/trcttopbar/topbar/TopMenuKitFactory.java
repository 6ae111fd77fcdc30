/*
 * Picks how a panel's top bar finds its title from the panel's config. Panel types 2 and 3 read a
 * group from the device core cache by group id; every other type reads a device by device id. Both
 * kits look the name up on each getTitle call, not once at creation, so a rename in the cache
 * shows the next time the title is read. A missing entry or a null name gives "".
 */
package com.calverex.smart.rnplugin.trcttopbar.topbar;

import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

/** The top bar's kit for a panel: a group's (panel types 2 and 3) or a device's. */
public final class TopMenuKitFactory {

    /**
     * Used only through its static method; no instance is ever made.
     */
    private TopMenuKitFactory() {
    }

    public static BaseTopMenuKit getTopMenuKit(PanelConfig config) {
        int type = config.getPanelType();
        if (type == 2 || type == 3) {
            return new BaseTopMenuKit(config) {
                @Override
                public String getTitle() {
                    GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(mConfig.getGroupID());
                    return group == null || group.getName() == null ? "" : group.getName();
                }
            };
        }
        return new BaseTopMenuKit(config) {
            @Override
            public String getTitle() {
                // A null device id skips the cache lookup entirely. For example, a type 0 panel
                // with no device id gets the title "".
                DeviceBean device = mConfig.getDeviceID() == null ? null
                        : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mConfig.getDeviceID());
                return device == null || device.getName() == null ? "" : device.getName();
            }
        };
    }
}
