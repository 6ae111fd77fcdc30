// Stand-in for Longan (see Application.kt): the logging owner interface.
package com.dylanc.longan

/** A class that logs under its own tag. */
interface Logger {
  val loggerTag: String
    get() = TAG
}
