// Stand-in for Longan (see Application.kt): log tag.
package com.dylanc.longan

/** The simple name of the receiver's class, used as a log tag. */
val Any.TAG: String
  get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }
