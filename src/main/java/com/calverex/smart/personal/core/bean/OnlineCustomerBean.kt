package com.calverex.smart.personal.core.bean

/** A cloud answer the personal center reads as a whole. */
class OnlineCustomerBean {
    /** The customer-service app the app's entrance leads to (its tenant code). */
    var csAppCode: String? = null
}
