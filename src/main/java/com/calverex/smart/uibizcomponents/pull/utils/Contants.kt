/*
 * Two distinct integer codes, FROM_RN and FROM_MINI, held as compile-time constants.
 */
package com.calverex.smart.uibizcomponents.pull.utils

object Contants {

    const val FROM_RN = 1

    const val FROM_MINI = 2

}
