package com.calverex.smart.ipc.camera.doorbellpanel

import com.calverex.smart.api.router.RouterInterceptor
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.thingmodule_annotation.ThingRouteInterceptor

/**
 * A doorbell call's pages (`camera_action_doorbell` for an AC doorbell, `camera_door_bell` for the
 * others, as the call's notification and the camera module name them) are the doorbell's panel.
 */
@ThingRouteInterceptor("camera_action_doorbell", "camera_door_bell")
class DoorbellCallRouteInterceptor : RouterInterceptor {
    override fun intercept(origin: UrlBuilder): UrlBuilder {
        origin.target = "doorbell_camera_panel"
        // the other doorbells' call names its device as devId only
        if (origin.params.getString("extra_camera_uuid") == null) {
            origin.params.putString("extra_camera_uuid", origin.params.getString("devId"))
        }
        return origin
    }
}
