package com.calverex.smart.personal.about.cell

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.about.model.ApkUpdateModel
import com.calverex.smart.push.api.CheckPackageExistUtils
import com.calverex.smart.push.api.HonorPushService
import com.calverex.smart.push.api.OSPlatform
import com.calverex.smart.push.api.OppoService
import com.calverex.smart.push.api.VivoService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.upgrade.UpdateUtil
import com.calverex.smart.upgrade.sqlite.model.UpdateDOWrapper
import com.calverex.utilscore.config.ThingAppConfig
import com.calverex.utilscore.config.ThingRegionEnum

// 国内区域应用市场
private const val DOMESTIC_MARKET = "CN"
// 海外区域应用市场
private const val FOREIGN_MARKETS = "INT"

/**
 * Compared against OSPlatform.getPlatform() when detecting Huawei devices.
 */
private const val PLATFORM_HW = "huawei"

@ArcherCell(name = "personal_about_check_version", type = CellType.DEFAULT)
class CheckVersionCell : SubTitleClickableCell() {
    private var mApkUpdateModel: ApkUpdateModel? = null
    private var mDialog: Dialog? = null
    /**
     * Assigned in onBindViewHolder; the market and web openers read it, so they work only after a
     * bind.
     */
    private lateinit var context: Context

    override suspend fun show(): Boolean {
        // The region alone picks which JSON key is read.
        val urlKey = if (ThingRegionEnum.CHINA == ThingAppConfig.getRegionType()) {
            // 国内区域
            DOMESTIC_MARKET
        }else{
            // 海外区域
            FOREIGN_MARKETS
        }
        val marketUrl = getAppMarketUrlFromNG(urlKey)
        // The result is empty when the config is missing, the JSON fails to parse, or the key is
        // absent; each of these hides the row.
        return marketUrl.length > 0
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        this.context = context
        val urlKey = if (ThingRegionEnum.CHINA == ThingAppConfig.getRegionType()) {
            // 国内区域
            DOMESTIC_MARKET
        }else{
            // 海外区域
            FOREIGN_MARKETS
        }
        // The URL is looked up again here because show() and binding are separate calls that keep
        // no state between them.
        val regionUrls = getAppMarketUrlFromNG(urlKey)
        L.d("BaseArcherCell", "regionUrls: $regionUrls")
        val text = context.getString(R.string.version_check)
        viewHolder.update(SubTitleClickableBean().apply { run { this.text = text } })
        viewHolder.itemView.setOnClickListener {
            val appPackageName = this.context.packageName
            openAppMarket(regionUrls, appPackageName,urlKey)
        }
        // Asks the cloud for a newer version: one on offer is shown on the row, and a tap opens its upgrade dialog.
        mApkUpdateModel?.onDestroy()
        mApkUpdateModel = ApkUpdateModel(context).apply {
            checkUpdate(object : ApkUpdateModel.UpdateCallback {
                override fun onResult(updateDOWrapper: UpdateDOWrapper?) {
                    // A null wrapper or a null bean leaves the title and the market tap set above
                    // unchanged.
                    val update = updateDOWrapper?.updateBean ?: return
                    viewHolder.update(SubTitleClickableBean().apply { this.text = text; subTitle = update.version })
                    viewHolder.itemView.setOnClickListener { UpdateUtil.showDonwloadDialog(context, update, null) }
                }
            })
        }

    }

    private fun getAppMarketUrlFromNG(regionKey: String): String {
        var urlStr = "" // 默认返回值
        val jsonData = PackConfig.getString("app_market_urls", "")
        L.d("BaseArcherCell", "jsonData: $jsonData")
        if (!jsonData.isNullOrEmpty()) {
            try {
                // If parsing yields a null map, the !! throws. The catch below then logs it and
                // returns an empty string, the same as for malformed JSON.
                val appMarketUrls = JSON.parseObject(jsonData, MutableMap::class.java)
                L.d("BaseArcherCell", "appMarketUrls: $appMarketUrls")
                val urlValue = appMarketUrls!![regionKey]
                // Non-string values become text through toString. For example,
                // {"CN":"a","INT":"b"} with key INT gives "b".
                urlStr = urlValue?.toString().orEmpty()
            } catch (e: Exception) {
                L.e("BaseArcherCell", "JSON parse error: $e")
            }
        }

        return urlStr
    }
    /**
     * 检查是否为四大厂商设备（vivo/oppo/小米/华为）
     */
    private fun isFourMajorManufacturersDevice(): Boolean {
        // 获取各个推送服务类
        val vivoService = MicroContext.getServiceManager()
            .findServiceByInterface(VivoService::class.java.name) as? VivoService
        val oppoService = MicroContext.getServiceManager()
            .findServiceByInterface(OppoService::class.java.name) as? OppoService
        val honorService = MicroContext.getServiceManager()
            .findServiceByInterface(HonorPushService::class.java.name) as? HonorPushService

        // Defaults to false when no Honor push service is registered.
        val isSupportHonorAppId = honorService?.isSupportHonorService(MicroContext.getApplication()) ?: false
        // True if any single vendor branch holds. Vivo and Oppo each need a key, their package,
        // and push support. Xiaomi and Huawei need an app id plus a matching platform. Honor needs
        // either an old device with an empty Huawei app id, or a new device with a Honor app id
        // and service support. Because && binds tighter than ||, the unparenthesised vivo clause
        // still groups as one branch.
        return  (
                // vivo 设备
                !CheckPackageExistUtils.vivoKeyEmpty() &&
                        CheckPackageExistUtils.vivoPackageExist() &&
                        vivoService != null && vivoService.isSupportVivoPush()
                        ||
                        // oppo 设备
                        (!CheckPackageExistUtils.oppoKeyEmpty() &&
                                CheckPackageExistUtils.oppoPackageExist() &&
                                oppoService != null && oppoService.isSupportOppoPush())
                        ||
                        // 小米 设备
                        (!CheckPackageExistUtils.miAppIdEmpty() && "xiaomi" == OSPlatform.getPlatform())
                        ||
                        // 华为 设备
                        (!CheckPackageExistUtils.hwAppIdEmpty() && PLATFORM_HW == OSPlatform.getPlatform())
                        ||
                        // 荣耀 设备
                        (CheckPackageExistUtils.isHonorDevice() && (
                                (CheckPackageExistUtils.isHonorOldDevice() &&
                                        CheckPackageExistUtils.hwAppIdEmpty()) ||
                                        (!CheckPackageExistUtils.honorAppIdEmpty() &&
                                                CheckPackageExistUtils.isHonorNewDevice() &&
                                                isSupportHonorAppId)
                                        )
                                )

                )
    }

    private fun openAppMarket(regionUrls: String, appPackageName: String, regionCode: String) {
        // 是
        if (isFourMajorManufacturersDevice() && DOMESTIC_MARKET == regionCode) {
            openMarket(appPackageName, regionUrls)
        } else {
            // 否
            openH5Link(appPackageName, regionUrls)
        }
    }


    private fun openH5Link(appPackageName: String, regionUrls: String) {

        val target = regionUrls
        // The check sits before the try, so the IllegalArgumentException from a blank URL is not
        // caught by the handlers below.
        require(target.isNotBlank()) { "Market URL is empty" }
        try {
            // For example, a template ending in "id=%s" with package "com.x" ends in "id=com.x". A
            // bad format specifier throws an IllegalFormatException, which is an
            // IllegalArgumentException and is caught below.
            val finalUrl = if (target.contains("%s")) {
                String.format(target, appPackageName)
            } else {
                target
            }

            val intent = Intent(Intent.ACTION_VIEW, finalUrl.toUri()).apply {
                // NEW_TASK lets the start succeed from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            L.e("BaseArcherCell", "No available application to open the link. ${e.message}")
        } catch (e: IllegalArgumentException) {
            L.e("BaseArcherCell", "Invalid URL or package name: ${e.message}")
        }


    }

    private fun openMarket(appPackageName: String, regionUrls: String) {
        // 使用市场详情链接打开应用商店
        val marketUrl = "market://details?id=$appPackageName"
        // The store link uses only the package name; regionUrls is passed on only for the browser
        // fallback.
        val intent = Intent(Intent.ACTION_VIEW, marketUrl.toUri())
            .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 当没有安装应用市场时，回退到浏览器打开
            openH5Link(appPackageName, regionUrls)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mDialog?.dismiss()
        // Releases the update model so its pending check does not outlive the cell.
        mApkUpdateModel?.onDestroy()
    }
}
