/*
 * One date-bar entry holding a calendar day, a type code and its selection flag.
 */
package com.braderix.xplayer.widget.datebar

import java.util.Calendar

data class NormalDateModel(
    var date: Calendar? = null,
    var type: Int = 0,
    var selected: Boolean = false
)
