package com.calverex.smart.home.adv.api.mix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared by the room pages of one home page (scoped to its activity): the room shown now and
 * whether a pull-to-refresh runs.
 */
class MixRoomPagesViewModel : ViewModel() {
    val currentRoomIdObserver: MutableLiveData<Long> = MutableLiveData()

    val refreshing: MutableLiveData<Boolean> = MutableLiveData(false)
}
