/*
 * Maps a FlexboxBean to its detectType text as a reusable (FlexboxBean) -> CharSequence function
 * object.
 */
package com.braderix.xplayer.ui.helper

import com.mivizo.quickui.flexbox.bean.FlexboxBean

internal object DetectTypeTransform : (FlexboxBean) -> CharSequence {

    override fun invoke(item: FlexboxBean): CharSequence {
        return item.detectType
    }

}
