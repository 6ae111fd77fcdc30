/*
 * Mutable container grouping optional setting, hub, camera and doorbell info beans for one device;
 * every slot starts null until a caller assigns it.
 */
package com.braderix.yripc.greendao.processor

import com.dorbevo.sdk.device.bean.DevAllSettingsV2
import com.dorbevo.sdk.device.bean.hub.CameraInfo
import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo
import com.dorbevo.sdk.device.bean.hub.DoorbellInfo
import com.dorbevo.sdk.device.bean.hub.HubInfo

class DeviceComplexSetting {
    var devAllSettingsV2: DevAllSettingsV2? = null
    var cameraInfo: CameraInfo? = null
    var hubInfo: HubInfo? = null
    var doorbellInfo: DoorbellInfo? = null
    var doorbellHubInfo: DoorbellHubInfo? = null
}
