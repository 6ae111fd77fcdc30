package offline

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager

class OfflineReminderManager: IDeviceOfflineReminderManager {
    /**
     * Nullable, so if the request is cleared each call below does nothing and never reaches the
     * listener.
     */
    var request: OfflineReminderRequest? = OfflineReminderRequest()

    override fun getOfflineReminderStatus(devId: String?, listener: Business.ResultListener) {
        request?.fetchReminderList(devId, listener)
    }

    override fun getOfflineReminderSupportStatus(devId: String?, listener: Business.ResultListener) {
        request?.queryReminderSupport(devId, listener)
    }

    override fun onDestroy() {
        request?.onDestroy()
    }

    /**
     * A nullable devId is passed through unchecked; the request sends it as-is.
     */
    override fun updateOfflineReminderStatus(
        devId: String?,
        isWarn: Boolean,
        listener: Business.ResultListener
    ) {
        request?.setOfflineReminder(devId, isWarn, listener)
    }
}
