package com.calverex.smart.personal.core.api

/** The privacy settings' cloud calls (none has a caller in the build yet). */
interface IPersonalPrivacyCore
