/*
 * Supplies the ThingLiveData stream that carries NotificationInfo objects to observers.
 */
package com.calverex.smart.messagepush.event

import com.calverex.android.eventbus.ThingLiveData
import com.calverex.smart.messagepush.api.bean.NotificationInfo

interface NotificationSendEvent {
    fun onEvent(): ThingLiveData<NotificationInfo>
}
