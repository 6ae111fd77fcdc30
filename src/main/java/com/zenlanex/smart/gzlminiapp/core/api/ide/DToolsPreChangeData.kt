/*
 * Carries a key, a mini app name and a nullable goPre flag.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide

import androidx.annotation.Keep

@Keep
data class DToolsPreChangeData(
    var key: String? = null,
    var miniAppName: String? = null,
    var goPre: Boolean? = null
)
