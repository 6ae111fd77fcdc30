package com.calverex.smart.device.evaluation.bean

/** One label a device evaluation can carry, as the cloud lists them. */
class EvaluationLabelBean
