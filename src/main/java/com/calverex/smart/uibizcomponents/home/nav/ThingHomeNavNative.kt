/*
 * Native home nav container that inflates the default nav layout into itself and exposes a
 * ThingHomeNavBean as homeNav. The bean wraps a ThingHomeNavNativeDescriber over this view and is
 * created lazily.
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

class ThingHomeNavNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IHomeNavContainer {
    override val componentName: String
        get() = "homeNav"

    private val bean by lazy { ThingHomeNavBean(ThingHomeNavNativeDescriber(this)) }

    override val homeNav: IThingHomeNav
        get() = bean

    init {
        ViewCompat.setElevation(this, 0f)
        cardElevation = 0f
        View.inflate(context, R.layout.uibiz_home_nav, this)
        // The first access creates the bean, and it comes after inflate so that setup sees the
        // inflated layout.
        bean.setup()
        background = null
    }
}
