package com.calverex.smart.device.list

import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * Called once device and room data are ready for further processing.
 */
interface OnDataReady {

    /**
     * Data related processing can be performed when data is ready
     *
     * @param rooms List<IRoomUIBean>
     * @param devices List<HomeItemUIBean>
     */
    fun dataReady(rooms: List<IRoomUIBean>, devices: List<HomeItemUIBean>)

}
