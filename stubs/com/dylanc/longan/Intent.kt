// Stand-in for Longan (see Application.kt): reading an activity's intent extras.
package com.dylanc.longan

import android.app.Activity
import kotlin.properties.ReadOnlyProperty

/** The extra [name] of the activity's intent, read on first use; a missing extra throws. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Activity.safeIntentExtras(name: String): ReadOnlyProperty<Activity, T> {
  var value: Any? = null
  var read = false
  return ReadOnlyProperty { _, _ ->
    if (!read) {
      value = intent.extras?.get(name) ?: throw IllegalArgumentException("The intent extra of $name is null.")
      read = true
    }
    value as T
  }
}
