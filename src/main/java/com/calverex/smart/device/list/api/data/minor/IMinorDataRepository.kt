package com.calverex.smart.device.list.api.data.minor

import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean

/**
 * Fetches one kind of minor data and merges it into the list's items; runs when fired by name or
 * at the events its [triggerTiming] bits name (1 network restored, 16 refresh start, 256 refresh end).
 */
interface IMinorDataRepository {
    fun name(): String

    fun triggerTiming(): Int

    fun run()

    fun fusion(list: Map<String, HomeItemUIBean>)

    fun destroy() {}
}
