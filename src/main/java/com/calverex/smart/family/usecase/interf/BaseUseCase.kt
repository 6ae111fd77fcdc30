package com.calverex.smart.family.usecase.interf

/** A family use case: it lets go of what it holds on onDestroy. */
interface BaseUseCase {
    fun onDestroy()
}
