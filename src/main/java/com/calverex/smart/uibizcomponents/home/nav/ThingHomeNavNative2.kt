/*
 * Works the same as ThingHomeNavNative, but inflates the second nav layout and builds its bean
 * with NewHomeNavNativeDescriber.
 */
package com.calverex.smart.uibizcomponents.home.nav

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IHomeNavContainer
import com.calverex.smart.uibizcomponents.home.nav.api.IThingHomeNav
import kotlin.jvm.JvmOverloads

class ThingHomeNavNative2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IHomeNavContainer {
    override val componentName: String
        get() = "homeNav"

    private val bean by lazy { ThingHomeNavBean(NewHomeNavNativeDescriber(this)) }

    override val homeNav: IThingHomeNav
        get() = bean

    init {
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        View.inflate(context, R.layout.uibiz_home_nav_2, this)
        // Placed after inflate so that any nameView lookup the bean triggers finds the inflated
        // view instead of caching null.
        bean.setup()
        // Cleared last, so the container draws no background of its own.
        background = null
    }
}
