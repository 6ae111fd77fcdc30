package com.calverex.smart.family.utils

/** The family module's one-shot live event (one class: the one of main.model). */
typealias SingleLiveEvent<T> = com.calverex.smart.family.main.model.SingleLiveEvent<T>
