// Stand-in for the part of the Longan utility library (com.dylanc.longan, served by no registry) that
// yrxhome's fragments call: arguments put on a new fragment and read back as a property.
package com.dylanc.longan

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

fun <T : Fragment> T.withArguments(vararg pairs: Pair<String, Any?>): T = apply {
    arguments = bundleOf(*pairs)
}

/** The argument [name] of the fragment; throws when it is absent. */
@Suppress("UNCHECKED_CAST")
fun <T> safeArguments(name: String): ReadOnlyProperty<Fragment, T> = ReadOnlyProperty { thisRef, _ ->
    val args = thisRef.arguments ?: throw IllegalStateException("no arguments in ${thisRef.javaClass.simpleName}")
    check(args.containsKey(name)) { "argument $name missing in ${thisRef.javaClass.simpleName}" }
    args.get(name) as T
}
