/*
 * Title row bean whose text is bold and not centred in its parent by default.
 */
package com.calverex.smart.family.main.view.adapter.role.cell

import android.graphics.Typeface
import androidx.annotation.ColorInt
import com.calverex.smart.theme.ThingTheme

data class TitleTextBean(
    override val type: String,
    @ColorInt var textColor: Int = ThingTheme.getM1(),
    var textStyle: Int = Typeface.BOLD,
    var isCenterInParent: Boolean = false
) : BastTextBean()
