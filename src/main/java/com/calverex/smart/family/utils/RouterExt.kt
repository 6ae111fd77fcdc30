/*
 * Opens a mini app's home detail page for a family through the URL router, passing the family's
 * homeId in the query string and forwarding the request code.
 */
package com.calverex.smart.family.utils

import android.content.Context
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.FamilyBean

const val NEED_UPDATE_FAMILY_LIST_REQUEST_CODE = 1110
fun toFamilySettingMiniApp(context: Context, familyBean: FamilyBean, requestCode: Int = -1) {
    UrlRouter.execute(
        UrlRouter.makeBuilder(
            context, "miniApp", null, requestCode
        )
            .putString(
                "url",
                "godzilla://tyiuwrwuvbzqohkpyk/pages/homeDetail/index?canSwitchHome=false&homeId=${familyBean.homeId}"
            )
    )
}
