/*
 * Answers role and permission questions for the current home by delegating to the family service's
 * role manager and the home repository's device core proxy, both looked up lazily on first use.
 * Each query falls back to a fixed value (-999, false or 0) when a service or the role manager is
 * absent, and the check callbacks then never run.
 */
package com.calverex.smart.device.list.initializer

import android.content.Context
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.homepage.repo.api.AbsHomeRepoService
import com.calverex.smart.homepage.repo.api.IHomeDeviceCoreProxy

class RelationManagerImpl : IRelationManager {
    private val familyService by lazy {
        serviceOf<AbsFamilyService>()
    }

    private val roleManager
        get() = familyService?.roleManager

    private val deviceCoreProxy: IHomeDeviceCoreProxy? by lazy {
        serviceOf<AbsHomeRepoService>()?.deviceCoreProxy
    }

    override fun adminCheck(context: Context, callback: () -> Unit) {
        roleManager?.adminCheck(context, callback)
    }

    override fun adminWithRestrictionCheck(context: Context, callback: () -> Unit) {
        roleManager?.adminWithRestrictionCheck(context, callback)
    }

    override fun getRole(): Int = roleManager?.role ?: -999

    /**
     * Admin status comes from the device core proxy keyed by relationId(), not from the role
     * manager used by the other queries.
     */
    override fun isAdmin(): Boolean = deviceCoreProxy?.isHomeAdmin(relationId()) ?: false

    override fun isAdminRestricted(): Boolean = roleManager?.isAdminRestricted ?: false

    override fun isCustomRole(): Boolean = roleManager?.isCustomRole ?: false

    override fun relationId(): Long {
        return familyService?.currentHomeId ?: 0
    }
}
