/*
 * Holds the target instance, view code, new name and icon as a Parcelable, so they can travel in a
 * Bundle, and turns them into a SpaceAbilityEditRequest whose ViewDataCustomize gets viewCode,
 * text and icon.
 */
package com.calverex.smart.space.container.ability.edit

import android.os.Parcelable
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.ViewDataCustomize
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditExtraParams(
    val instanceId: String?,
    val viewCode: String?,
    val text: String?,
    val icon: String?,
    val editType: String = "ONLY_NAME",
) : Parcelable {

    /**
     * editType is not carried into the request; the four nullable fields are passed on as they
     * are.
     */
    fun toRequest(): SpaceAbilityEditRequest {
        return SpaceAbilityEditRequest(
            instanceId,
            ViewDataCustomize(
                viewCode,
                text,
                icon,
            ),
        )
    }

    override fun toString(): String {
        return "EditExtraParams(instanceId=$instanceId, viewCode=$viewCode, text=$text, icon=$icon, editType='$editType')"
    }
}
