/*
 * Finds a DimenType's resource by name at run time and reads it, in pixels, from the application's
 * resources.
 */
package com.calverex.smart.theme.core.dimen

import com.calverex.smart.api.MicroContext
import com.calverex.smart.theme.config.type.DimenType

/** The theme's sizes from its dimension resources; a name no type has is 0. */
object DimenConfigGetter : IDimenConfigGetter {

    override fun getDimen(dimenType: DimenType): Float {
        val app = MicroContext.getApplication()
        // getIdentifier gives 0 when no resource has this name, and getDimension then throws.
        val id = app.resources.getIdentifier(dimenType.resourceName, "dimen", app.packageName)
        return app.resources.getDimension(id)
    }

    override fun getDimen(dimenName: String): Float {
        // Names match regardless of case, so "p2" and "P2" both resolve to P2.
        val type = DimenType.values().firstOrNull { it.name.equals(dimenName, ignoreCase = true) } ?: return 0f
        return getDimen(type)
    }
}
