/*
 * Resolves a phone number to a contact display name through the contacts provider and falls back
 * to the number itself. getPhoneName uses the lookup only when READ_CONTACTS is granted, checked
 * against the application context from MicroContext.
 */
package com.calverex.smart.outdoor.map.ui.outdoor.util

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext

object PhoneUtils {

    //get contact name from phone book by phone number
    private fun getContactNameFromPhoneBook(phoneNum: String?): String? {
        // A null or empty number returns null without querying the provider.
        if (TextUtils.isEmpty(phoneNum)) {
            return null
        }
        // Starts as the number, so a lookup with no matching row returns the number unchanged.
        var phoneName = phoneNum

        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.NUMBER
        )

        val personUri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNum)
        )

        val cursor: Cursor? = MicroContext.getApplication().applicationContext?.contentResolver?.query(
            personUri, projection, null, null,
            null
        )
        cursor!!.run {
            if (moveToFirst()) {
                phoneName = getString(getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME))
            }
            close()
        }
        return phoneName
    }

    /**
     * Example: with READ_CONTACTS denied, or for a number with no contact, the result is the
     * number itself, which is null for a null input.
     */
    fun getPhoneName(phoneNumber: String?): String? {
        val phoneContract =
            if (isPermissionCheckContract() == PackageManager.PERMISSION_GRANTED && !TextUtils.isEmpty(
                    getContactNameFromPhoneBook(phoneNumber)
                )
            ) {
                getContactNameFromPhoneBook(phoneNumber)
            } else {
                phoneNumber
            }
        return phoneContract
    }

    /**
     * Returns the integer result of the check, PERMISSION_GRANTED or PERMISSION_DENIED, not a
     * Boolean.
     */
    fun isPermissionCheckContract() = ContextCompat.checkSelfPermission(
        MicroContext.getApplication().applicationContext,
        Manifest.permission.READ_CONTACTS
    )

    fun isTelephonySupport(): Boolean? {
        PermissionsUtils.isPermissionExist(Manifest.permission.READ_PHONE_STATE)
        return true
    }
}
