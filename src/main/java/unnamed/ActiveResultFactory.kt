package unnamed

import android.text.TextUtils
import com.calverex.smart.sdk.bean.DeviceBean

/** The paired device as the pairing core reports it: it carries the uuid it was paired under when the cloud gave none. */
object ActiveResultFactory {
    fun createActiveResult(deviceBean: DeviceBean, uuid: String?): DeviceBean = deviceBean.apply {
        if (TextUtils.isEmpty(getUuid())) setUuid(uuid)
    }
}
