package com.calverex.smart.archer.api.bean

/** Data a cell hands back from binding its view. */
interface IThingBaseData
