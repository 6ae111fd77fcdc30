// Stand-in for Longan (see Application.kt): an activity's intent extras as properties.
package com.dylanc.longan

import android.app.Activity
import kotlin.properties.ReadOnlyProperty

/** The extra [name] of the activity's intent, or null when it is absent. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> intentExtras(name: String): ReadOnlyProperty<Activity, T?> =
    ReadOnlyProperty { activity, _ -> activity.intent?.extras?.get(name) as T? }

/** The extra [name] of the activity's intent, or [default] when it is absent. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> intentExtras(name: String, default: T): ReadOnlyProperty<Activity, T> =
    ReadOnlyProperty { activity, _ -> activity.intent?.extras?.get(name) as T? ?: default }
