/*
 * Turns group-device response entries into GroupDeviceBean objects, pulling each full device bean
 * by devId from the device plugin's shared instance.
 */
package device.group

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.device.bean.GroupDeviceRespBean
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.GroupDeviceBean

// 将分组设备响应转换为 GroupDeviceBean 列表
fun convertGroupDevices(groupDevices: List<GroupDeviceRespBean>?): List<GroupDeviceBean> {
    return buildList {
        // A null input gives an empty list; otherwise there is one bean per entry, in order, with
        // duplicates kept.
        groupDevices?.forEach {
            add(GroupDeviceBean().apply {
                // The plugin service is looked up again for every entry.
                val devBean =
                    PluginManager.service(IThingDevicePlugin::class.java).thingSmartDeviceInstance
                        .getDev(it.devId)
                this.deviceBean = devBean
                setChecked(it.isChecked)
                productId = it.productId
                online = it.isDevOnline
            })
        }
    }
}
