/*
 * Deprecated lookup that returns a SecurityApi for either a Context or a Fragment; both inputs and
 * results are nullable.
 */
package com.calverex.smart.homepage.security.api

import android.content.Context

import androidx.fragment.app.Fragment

@Deprecated(
    message = "This file has been deprecated. " +
            "Please use the latest business logic code for modifications to business logic or " +
            "for SAAS/KA customization."
)

interface ISecurityService {
    fun obtain(context: Context?): SecurityApi?
    fun obtain(fragment: Fragment?): SecurityApi?
}
