/*
 * Exposes the DP parser registry as a component service. The annotation registers the class under
 * IAppDpParserPlugin, and every lookup, update and removal is passed straight to the
 * DpParserRegistry singleton. The class holds no state of its own, and its init does nothing.
 */
package com.calverex.smart.dp.parser;

import dpparser.DpParserRegistry;

import android.app.Application;

import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.dp.parser.api.IDeviceDpParser;
import com.calverex.smart.interior.api.IAppDpParserPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ThingComponentsService(IAppDpParserPlugin.class)
public class DeviceDpParserPlugin extends AbstractComponentService implements IAppDpParserPlugin {
    @Override
    public void dependencies() {
        // Declares IThingDevicePlugin as a dependency of this service through the base class.
        dependsOn(IThingDevicePlugin.class);
    }

    @Override
    public void init(Application app) {

    }

    /**
     * Annotated as nullable, so callers must check the result for null before using it.
     */
    @Nullable
    @Override
    public IDeviceDpParser getParser(@NotNull String devId) {
        return DpParserRegistry.INSTANCE.getParser(devId);
    }

    @Override
    public void remove(@NotNull String devId) {
        DpParserRegistry.INSTANCE.remove(devId);
    }

    @Override
    public void removeAll(@NotNull List<String> devIds) {
        DpParserRegistry.INSTANCE.removeAll(devIds);
    }

    @NotNull
    @Override
    public IDeviceDpParser update(@NotNull DeviceBean deviceBean) {
        return DpParserRegistry.INSTANCE.update(deviceBean);
    }

    @NotNull
    @Override
    public IDeviceDpParser update(@NotNull GroupBean groupBean) {
        return DpParserRegistry.INSTANCE.update(groupBean);
    }
}
