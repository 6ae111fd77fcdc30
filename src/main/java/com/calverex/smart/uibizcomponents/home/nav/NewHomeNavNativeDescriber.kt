/*
 * Supplies the second home nav layout's parts to ThingHomeNavBean, with no icon view.
 */
package com.calverex.smart.uibizcomponents.home.nav

import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.home.nav.feature.HomeNavFeatureBean
import com.calverex.smart.widget.ThingTextView

class NewHomeNavNativeDescriber(
    private val native: ThingHomeNavNative2
) : IHomeNavDescriber {
    override val componentName = "homeNav"
    override val featureBean by lazy { HomeNavFeatureBean() }
    /**
     * Looked up on first access, so it finds the name view only after the native container has
     * inflated its layout.
     */
    override val nameView: ThingTextView? by lazy { native.findViewById(R.id.name) }
    override val iconView: ThingTextView? = null
}
