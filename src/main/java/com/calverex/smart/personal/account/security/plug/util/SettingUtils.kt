/*
 * Helpers for the account screens. They read the theme's login color and whether it is dark,
 * format epoch timestamps in the app or default locale, test expiry against the clock in seconds,
 * and check a phone country code against a stored setting.
 */
package com.calverex.smart.personal.account.security.plug.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.calverex.smart.android.base.database.StorageHelper
import com.calverex.smart.multilingual.LanguageDebugStatusServiceImpl
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme

import java.text.DateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

fun getLoginColor(context: Context): Int {
    return ContextCompat.getColor(context, R.color.thing_theme_color_b1)
}

fun isDarkColor(context: Context): Boolean {
    return ThingTheme.isDarkColor(getLoginColor(context))
}

fun convertUnixTimestampToDateTime(timestamp: Long): String {
    // The app's locale is resolved at its start by the language service; until then the default one.
    val format1 = DateFormat.getDateTimeInstance(DateFormat.DEFAULT, DateFormat.DEFAULT, LanguageDebugStatusServiceImpl.currentLocale ?: Locale.getDefault())
    // Values below 10^12 are taken as seconds and converted to milliseconds
    val time = if (timestamp < 1000000000000L) timestamp * 1000 else timestamp
    return format1.format(Date(time))
}

/**
 * expireTime is in epoch seconds. A time equal to the current second does not count as expired.
 */
internal fun isExpired(expireTime: Long): Boolean {
    val currentTimeSeconds = System.currentTimeMillis() / 1000
    return (currentTimeSeconds > expireTime)
}

fun isConfigCode(currentCode: String): Boolean {
    val countryPhoneCode = StorageHelper.getStringValue("CountryCode", "")
    // A stored "*" accepts every code, without any JSON parsing.
    if (countryPhoneCode == "*") {
        return true
    } else if (countryPhoneCode.isNullOrEmpty()) {
        return false
    } else {
        // Any other non-empty value must be a JSON object. Otherwise the JSONObject constructor
        // throws JSONException.
        val countryCodeMap = JSONObject(countryPhoneCode)
        val countryCodes = countryCodeMap.optString("countryCodes", "")
        // Matching is exact per entry. With "86,1", the code "8" fails and "1" passes.
        val codeList = countryCodes.split(",")
        return codeList.contains(currentCode)
    }
}
