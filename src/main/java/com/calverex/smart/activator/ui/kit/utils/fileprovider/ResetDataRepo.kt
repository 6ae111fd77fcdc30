/*
 * Holds one shared NetworkResetDataProvider, created with the class, and hands it out.
 */
package com.calverex.smart.activator.ui.kit.utils.fileprovider

class ResetDataRepo {

    companion object {
        private val mDataProvider = NetworkResetDataProvider()

        fun dataProvider(): NetworkResetDataProvider = mDataProvider

    }
}
