/*
 * Parcelable agent entry, so it can be put in Bundles; @Keep stops shrinking from stripping or
 * renaming it.
 */
package com.calverex.smart.panel.common.ai

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ProductAIAgentInfoBean(
    val miniProgramId: String,
    val aiPtChannel: String? = null,
    val icon: String? = null,
    val name: String? = null,
    val link: String? = null
) : Parcelable
