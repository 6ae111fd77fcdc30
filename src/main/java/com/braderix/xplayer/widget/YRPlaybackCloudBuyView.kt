package com.braderix.xplayer.widget

        /**
         * Cloud mode values 0 to 4; the A/B test modes start at 2.
         */
        const val CLOUD_MODE_NOT_FREE = 0
        const val CLOUD_MODE_FREE = 1
        const val CLOUD_MODE_ABTEST_PACKAGE = 2
        const val CLOUD_MODE_ABTEST_NOT_FREE = 3
        const val CLOUD_MODE_ABTEST_FREE = 4

        /**
         * Click types start at 1, so 0 is never one of them.
         */
        const val CLICK_SUBMIT = 1
        const val CLICK_HELPER = 2
        const val CLICK_ONE_DAY_CLOUD_BUG = 3

        /**
         * One-day cloud status values 0 to 2.
         */
        const val ONE_DAY_CLOUD_HAS_NOT_FREE = 0
        const val ONE_DAY_CLOUD_HAS_FREE = 1
        const val ONE_DAY_CLOUD_HAS_IN_TRIAL = 2
