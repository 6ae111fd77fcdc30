package com.calverex.smart.panel.common.policyAuthorize

/** The guardian verification record is the personal centre's (the same cloud answer). */
typealias ParentAuthorizeInfo = com.calverex.smart.personal.core.business.ParentAuthorizeInfo
