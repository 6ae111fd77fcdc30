/*
 * Launches the screen-camera panel for a call by routing to "screen_camera_panel" through
 * UrlRouter. The ThingCall goes under "thing_call" and its target id under "extra_camera_uuid", so
 * the panel takes the camera to show from the call's target.
 */
package com.calverex.smart.camera.panelimpl.screen;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.ui.ICallInterfaceProvider;
import com.calverex.smart.camera.utils.AppUtils;

public class ScreenCameraProvider implements ICallInterfaceProvider {

    @Override
    public void launchUI(@NonNull ThingCall thingCall) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("thing_call", thingCall);
        bundle.putString("extra_camera_uuid", thingCall.getTargetId());
        UrlRouter.execute(new UrlBuilder(AppUtils.getContext(), "screen_camera_panel").putExtras(bundle));
    }
}
