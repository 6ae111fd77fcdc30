package com.calverex.smart.personal.core.bean

/** A cloud answer the personal center reads as a whole. */
class IntelResult
