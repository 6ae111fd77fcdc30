/*
 * Wraps an Int as a check mode. The three fixed modes use -1, -2 and -3 and are reached only
 * through the getters. limit carries a non-negative count.
 */
package com.mivizo.quickui.multitype

@JvmInline
value class CheckType private constructor(val value: Int) {
    companion object {
        private val SINGLE = CheckType(-1)
        private val MULTIPLE = CheckType(-2)
        private val SINGLE_CANCEL_DISABLE = CheckType(-3)
        /**
         * Zero is accepted and negatives throw, so limits never collide with the fixed modes.
         */
        fun limit(number: Int): CheckType {
            if (number < 0)
                throw IllegalStateException("Limit the number of checked cannot be negative.")
            return CheckType(number)
        }

        fun getSINGLE_QR_BOTA(): CheckType {
            return SINGLE
        }

        fun getMULTIPLE_QR_BOTA(): CheckType {
            return MULTIPLE
        }

        fun getSINGLE_CANCEL_DISABLE_QR_BOTA(): CheckType {
            return SINGLE_CANCEL_DISABLE
        }
    }
}
