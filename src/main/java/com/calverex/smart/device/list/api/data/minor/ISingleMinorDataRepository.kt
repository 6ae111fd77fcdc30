/*
 * A minor data repository that can also fuse in one home item bean.
 */
package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

interface ISingleMinorDataRepository : IMinorDataRepository {
    fun fusion(data: HomeItemUIBean)
}
