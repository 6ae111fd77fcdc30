/*
 * Declares a click callback whose single method receives the clicked View.
 */
package com.mivizo.base.utils

import android.view.View

interface OnClickMe {
    fun onClickHH(v: View)
}
