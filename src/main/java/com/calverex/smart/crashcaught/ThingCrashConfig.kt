/*
 * Holds the switches that ThingCrash.init reads. Instances come only from Builder, because the
 * constructor is private and copies each builder field once. The fields stay var, so a built
 * config can still change afterwards, as ThingCrash.init does with openAnrCaught. The builder
 * defaults turn all three capture types on, leave debug, logOn and appendLogcat off, and leave
 * logDir empty, which selects the default tombstone folder.
 */
package com.calverex.smart.crashcaught

import androidx.annotation.Keep

@Keep
class ThingCrashConfig private constructor(builder: Builder) {
    var debug: Boolean
    var logOn: Boolean
    var openJavaCrashCaught: Boolean
    var openNativeCrashCaught: Boolean
    var openAnrCaught: Boolean
    var appendLogcat: Boolean
    var logDir: String

    init {
        debug = builder.debug
        logOn = builder.logOn
        openJavaCrashCaught = builder.openJavaCrashCaught
        openNativeCrashCaught = builder.openNativeCrashCaught
        openAnrCaught = builder.openAnrCaught
        appendLogcat = builder.appendLogcat
        logDir = builder.logDir
    }

    @Keep
    companion object {
        /**
         * A single shared instance, so a change made to it is seen by every caller that uses the
         * default.
         */
        @JvmStatic
        val Default: ThingCrashConfig = Builder().build()
    }

    /**
     * Each setter returns the same builder for chaining; every build call makes a new config from
     * the builder's current values.
     */
    @Keep
    class Builder {
        internal var debug = false
        internal var logOn = false
        internal var openJavaCrashCaught = true
        internal var openNativeCrashCaught = true
        internal var openAnrCaught = true
        internal var appendLogcat = false
        /**
         * Left empty, ThingCrash.init uses a "tombstones" folder under the app's files directory.
         */
        internal var logDir: String = ""

        fun build(): ThingCrashConfig {
            return ThingCrashConfig(this)
        }

        fun appendLogcat(logcat: Boolean): Builder {
            this.appendLogcat = logcat
            return this
        }

        fun logDir(dir: String): Builder {
            this.logDir = dir
            return this
        }

        fun openJavaCrashCaught(open: Boolean): Builder {
            this.openJavaCrashCaught = open
            return this
        }

        fun openNativeCrashCaught(open: Boolean): Builder {
            this.openNativeCrashCaught = open
            return this
        }

        fun openAnrCaught(open: Boolean): Builder {
            this.openAnrCaught = open
            return this
        }

        fun debug(debug: Boolean): Builder {
            this.debug = debug
            return this
        }

        fun logOn(logOn: Boolean): Builder {
            this.logOn = logOn
            return this
        }
    }
}
