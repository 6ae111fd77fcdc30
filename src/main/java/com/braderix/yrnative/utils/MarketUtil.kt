/*
 * Sends the user to an app's store page, choosing the store by device brand and falling back to a
 * generic download web page. openMarketForPackage lowercases Build.BRAND and looks it up in a
 * fixed brand-to-store-package map. A miss, or a store launch that throws, leads to
 * openDownloadPage. Every intent carries FLAG_ACTIVITY_NEW_TASK so it can start from a
 * non-activity context.
 */
package com.braderix.yrnative.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

object MarketUtil {

    private val marketPackages = mapOf(
        "huawei" to "com.huawei.appmarket",   // 华为
        "oppo"   to "com.oppo.market",        // OPPO
        "vivo"   to "com.bbk.appstore",       // vivo
        "mi"     to "com.xiaomi.market",      // 小米
        "samsung" to "com.sec.android.app.samsungapps", // 三星
        "oneplus" to "com.heytap.market"
    )

    val brand: String
        get() = Build.BRAND

    /**
     * 打开应用市场
     * @param context Context
     * @param packageName App包名
     * @param marketPackage 商店包名，例如：com.huawei.appmarket
     */
    fun openMarket(context: Context, packageName: String, marketPackage: String) {
        // Setting the store package limits the view intent to that one app. If that app cannot
        // handle it, startActivity throws and the download page opens instead.
        val uri = Uri.parse("market://details?id=$packageName")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage(marketPackage) // 指定商店
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            YRLog.log(TAG,"openMarket fail exception=${e}")
            openDownloadPage(context)
        }
    }

    /**
     * 打开应用市场
     * @param context Context
     * @param packageName App包名
     */
    fun openMarketForPackage(context: Context, packageName: String) {
        // A key must equal the whole lowercased brand, so a brand that merely contains a key does
        // not match.
        val marketPackage = marketPackages[brand.lowercase()]
        if (marketPackage != null) {
            openMarket(context, packageName, marketPackage)
        } else {
            openDownloadPage(context)
        }
    }

    /**
     * 作为最后手段，打开应用下载的通用下载界面
     * @param context Context
     */
    fun openDownloadPage(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://weixin.qq.com/download"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // There is no further fallback here, so an exception from startActivity reaches the
        // caller.
        context.startActivity(intent)
    }
}
