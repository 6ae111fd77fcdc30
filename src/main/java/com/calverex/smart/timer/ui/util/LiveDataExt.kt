package com.calverex.smart.timer.ui.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The timer view models keep their LiveData read-only outside and set them through this. */
fun <T> LiveData<T>.toMutable(): MutableLiveData<T> = this as MutableLiveData<T>
