package com.calverex.smart.personal.core.api

/** The settings' cloud calls (none has a caller in the build yet). */
interface IPersonalSettingCore
