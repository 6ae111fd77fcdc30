// Stand-in for AnimatedCheckBox (com.animsh.animatedcheckbox, a check box with a drawn animation), which
// no registry this build reaches serves: a plain check box.
package com.animsh.animatedcheckbox

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

open class AnimatedCheckBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatCheckBox(context, attrs)
