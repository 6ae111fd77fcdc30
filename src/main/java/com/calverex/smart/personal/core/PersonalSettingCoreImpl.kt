package com.calverex.smart.personal.core

import com.calverex.smart.personal.core.api.IPersonalSettingCore

class PersonalSettingCoreImpl : IPersonalSettingCore
