/*
 * Top-level factories through which the permission view models obtain their collaborators. Two of
 * them build a new use case on each call, while the family use case and the user plugin are taken
 * from FamilyManagerCoreKit and PluginManager.
 */
package com.calverex.smart.family.main.vm

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.main.model.IFamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyCustomRoleUseCase
import com.calverex.smart.family.main.model.impl.FamilyPermissionUseCase
import com.calverex.smart.family.usecase.interf.IFamilyUseCase
import com.calverex.smart.interior.api.IThingUserPlugin

/** What the permission pages' view models work through. */
fun createFamilyPmsUseCase(): IFamilyCustomRoleUseCase = FamilyCustomRoleUseCase()

fun createFamilyUseCase(): IFamilyUseCase = FamilyManagerCoreKit.familyUseCase

fun createFamilyPermissionUseCase(): FamilyPermissionUseCase = FamilyPermissionUseCase()

/**
 * The plugin is looked up by its interface class.
 */
fun createUserPlugin(): IThingUserPlugin = PluginManager.service(IThingUserPlugin::class.java)
