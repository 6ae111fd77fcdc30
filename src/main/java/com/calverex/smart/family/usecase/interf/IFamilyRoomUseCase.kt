package com.calverex.smart.family.usecase.interf

/** The rooms of a home. */
interface IFamilyRoomUseCase : BaseUseCase
