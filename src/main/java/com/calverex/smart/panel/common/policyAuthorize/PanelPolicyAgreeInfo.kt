package com.calverex.smart.panel.common.policyAuthorize

import androidx.annotation.Keep

/** The user's agreement record for a device: 1 agreed, 0 not yet, with the codes still to agree to. */
@Keep
data class PanelPolicyAgreeInfo(
    var agreeResult: Int? = null,
    var agreementCodeList: List<String>? = null,
)
