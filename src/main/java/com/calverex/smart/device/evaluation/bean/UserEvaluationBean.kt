package com.calverex.smart.device.evaluation.bean

/** The user's last evaluation of a device, as the cloud answers it. */
class UserEvaluationBean
