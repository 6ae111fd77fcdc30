package com.calverex.smart.messagepush.utils

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext

/** The phone's contacts for calls passed to a band. */
object PhoneUtils {

    /** Whether the app may read the contacts. */
    @JvmStatic
    fun isPermissionCheckContract(): Boolean =
        ContextCompat.checkSelfPermission(MicroContext.getApplication(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    /** The contact's name of the number; the number itself when no contact has it or the contacts cannot be read. */
    @JvmStatic
    fun getPhoneName(phoneNumber: String?): String? {
        if (phoneNumber.isNullOrEmpty() || !isPermissionCheckContract()) return phoneNumber
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        MicroContext.getApplication().contentResolver.query(uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) return it.getString(0)
        }
        return phoneNumber
    }
}
