/*
 * Immutable snapshot of one entity's switch and data-point UI state. A tag of -1 with null lists
 * marks that no parser was available.
 */
package com.calverex.smart.device.list.data.mapper.dp

import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.SensorUIBean

class DpState(
        val id: String,
        val tag: Long,
        val switchStatus: Int,
        val switchType: Int,
        val operates: List<ClientDpUiBean>?,
        val displays: List<SensorUIBean>?,
        val switchDpIds: List<String>?
)
