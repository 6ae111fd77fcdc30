package com.calverex.smart.panel.common.policyAuthorize

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/** One of a product's device privacy agreements the cloud lists: its title, code, version, summary and page. */
@Keep
@Parcelize
data class DevicePrivatePolicyInfo(
    var title: String? = null,
    var agreementCode: String? = null,
    var version: String? = null,
    var explain: String? = null,
    var url: String? = null,
) : Parcelable
