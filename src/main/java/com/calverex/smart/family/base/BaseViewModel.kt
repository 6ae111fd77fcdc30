package com.calverex.smart.family.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calverex.smart.family.base.bean.NetRequestState

/** A family screen's view model that posts the state of its requests (loading, then the end state). */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val _progressLiveData = MutableLiveData<NetRequestState>()
    val progressLiveData: LiveData<NetRequestState> = _progressLiveData

    fun updateProgressState(state: NetRequestState) {
        _progressLiveData.value = state
    }

    fun updateEndState(state: NetRequestState) {
        _progressLiveData.value = state
    }
}
