/*
 * Fulfils the offline-reminder interface by passing status queries, support checks and status
 * changes, each with its listener, to one OfflineReminderRequest. Device ids stay nullable all the
 * way down and are forwarded without checks.
 */
package offline

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean

class OfflineReminderManager: IDeviceOfflineReminderManager {
    /**
     * All methods use safe calls, so if this is set to null they send nothing and their listeners
     * stay silent.
     */
    var request: OfflineReminderRequest? = OfflineReminderRequest()

    override fun getOfflineReminderStatus(devId: String?, listener: Business.ResultListener<ArrayList<OffLineStatusBean>>) {
        request?.fetchReminderList(devId, listener)
    }

    override fun getOfflineReminderSupportStatus(devId: String?, listener: Business.ResultListener<IsSupportOffLineBean>) {
        request?.queryReminderSupport(devId, listener)
    }

    override fun onDestroy() {
        request?.onDestroy()
    }

    override fun updateOfflineReminderStatus(
        devId: String?,
        isWarn: Boolean,
        listener: Business.ResultListener<Boolean>
    ) {
        request?.setOfflineReminder(devId, isWarn, listener)
    }
}
