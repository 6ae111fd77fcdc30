/*
 * A card based on LinearLayout that shows one camera device's name, connection, battery, sleep
 * switch, thumbnail, light switch and offline or 4G status. Each constructor calls inflate2, which
 * inflates the card layout and stores its child views in nullable fields. bindDevice is the entry
 * point: it reads every value through YRPlatformExtraHelper and passes plain flags to one update
 * method per view group. Every write uses a safe call, so an id that findViewById cannot find
 * stays null and is skipped. updateOperatorState runs last and calls updateLeftTime, and the
 * detect-setting tip hands taps on its bold span to listener with the last bound device.
 */
package com.braderix.yrxhome.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.mivizo.logger.YRLog
import com.mivizo.quickui.button.FButton
import com.mivizo.quickui.setMultiSpan
import com.mivizo.quickui.utils.DisplayUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dylanc.longan.getString
import com.dorbevo.common.widget.RoundedImageView.RoundedImageView
import com.braderix.mergelib.switchbutton.SwitchButton
import com.braderix.yrxhome.R
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.bean.YRPlatformDevice
import com.braderix.yrxhome.helper.HeightCropTransformation
import com.braderix.yrxhome.helper.TimeHelper
import com.braderix.yrxhome.helper.YRPlatformExtraHelper
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.helper.getFileTime
import java.io.File
import java.text.DecimalFormat

/**
 * Holds no device state of its own, only view references, so bindDevice can be called again on the
 * same instance to show another device; most update branches set visibility for both outcomes so
 * that earlier state is overwritten.
 */
class YRSmartDeviceCamView : LinearLayout {


    /**
     * Log tag passed to YRLog in updateBattery, updateWifi and the detect-setting tap callback.
     */
    private val TAG = YRSmartDeviceCamView::class.java.simpleName
    /**
     * The view fields below are assigned by bindViews and stay null until inflate2 has run, which
     * both constructors do before returning.
     */
    var nameText:AppCompatTextView?=null
    var wifiMark:AppCompatImageView?=null
    var wifiLevelText: AppCompatTextView?=null
    var batteryMark:AppCompatImageView?=null
    var batteryLevelText:AppCompatTextView?=null
    var switchSleep:SwitchButton?=null
    var thumbnail: RoundedImageView?=null
    var cameraLeftTimeText:AppCompatTextView?=null

    /**
     * Offline group: thumbnail, tip and learn-more button, shown by updateOperatorState when the
     * device is offline or a 4G card needs attention.
     */
    var offlineThumbnail: RoundedImageView?=null
    var offlineTipText:AppCompatTextView?=null
    var learnMoreButton: FButton?=null

    /**
     * Holds the top-up or flow-inquiry text shown only in the 4G no-flow branches of
     * updateOperatorState.
     */
    var chargeText:AppCompatTextView?=null

    /**
     * Shown only in offline or no-flow branches, and there only when cloud storage is open.
     */
    var historyButton: FButton?=null
    var detectSettingText:AppCompatTextView?=null

    /**
     * Icon set by updateLight during a bind and by setLightSwitch on its own.
     */
    var lightSwitch: AppCompatImageView?=null

    //4G
    var iv4GSignal: AppCompatImageView?=null
    /**
     * 4G views: update4gSignal sets their icon and text, and updateOperatorState alone decides
     * whether they are visible.
     */
    var tvSignalLevel: AppCompatTextView?=null
    var tv4gQuery: AppCompatTextView?=null
    var iv4gAlarm: AppCompatImageView?=null
    var tv4gTip: AppCompatTextView?=null

    /**
     * Gets onDeviceSelected when the bold span of the detect-setting tip is tapped; while it is
     * null, a tap only logs.
     */
    var listener:SmartNormalCamDeviceViewListener?=null

    /**
     * Computes 100 * dividend / divisor in double arithmetic and rounds it to a whole number with
     * the default-locale DecimalFormat, so 700 of 1500 gives 46.67 and shows "47%". A zero divisor
     * does not throw: double division gives infinity, or NaN when dividend is also zero, and that
     * symbol is formatted.
     */
    fun formatPercent(dividend: Int, divisor: Int): String {
        val df = DecimalFormat()
        df.maximumFractionDigits = 0
        df.minimumFractionDigits = 0
        return df.format(100.0 * dividend / divisor) + "%"
    }

    /**
     * Maps a raw battery reading onto a 1500-wide band starting at 2800 and picks the icon by the
     * fraction: below 0.1 ten, below 0.4 forty, below 0.7 seventy, else full, each with an offline
     * variant. Readings under 2800 give a negative fraction and so the ten icon.
     */
    fun getBatteryIcon(batteryLevel:Int, isOnline:Boolean):Int{
        // The subtraction is integer and the division is double, so 3400 gives 600 / 1500.0 = 0.4,
        // which fails "< 0.4" and selects the seventy icon.
        val batteryPercent = (batteryLevel - 2800) / 1500.0
        return when {
            batteryPercent < 0.1 -> {
                if (isOnline) R.drawable.battery_ten else R.drawable.battery_ten_off
            }
            batteryPercent < 0.4 -> {
                if (isOnline) R.drawable.battery_fourty else R.drawable.battery_fourty_off
            }
            batteryPercent < 0.7 -> {
                if (isOnline) R.drawable.battery_seventy else R.drawable.battery_seventy_off
            }
            else -> {
                if (isOnline) R.drawable.battery_full else R.drawable.battery_full_off
            }
        }
    }

    /**
     * Inflates with attachToRoot false and then calls addView, so the layout root keeps the
     * LayoutParams built for this parent. A second call would add a second copy and repoint every
     * field to it.
     */
    fun inflate2() {
        val lvpView = LayoutInflater.from(context).inflate(R.layout.yrxhome_layout_smart_device_cam, this,false)
        addView(lvpView)
        bindViews(lvpView)
    }


    /**
     * Looks up every child in the given root; fields for ids the layout lacks are left null.
     */
    fun bindViews(v:View) {

        nameText =  v.findViewById(R.id.tvName)
        wifiMark =  v.findViewById(R.id.ivWifiMark)
        wifiLevelText =  v.findViewById(R.id.tvWifiLevel)
        batteryMark =  v.findViewById(R.id.ivBatteryMark)
        batteryLevelText =  v.findViewById(R.id.tvBatteryLevel)
        switchSleep =  v.findViewById(R.id.switchSleep)
        thumbnail =  v.findViewById(R.id.ivThumbnail)
        cameraLeftTimeText =  v.findViewById(R.id.tvCameraLeftTime)

        offlineThumbnail =  v.findViewById(R.id.ivOffLineThumbnail)
        offlineTipText =  v.findViewById(R.id.tvOfflineTip)
        learnMoreButton =  v.findViewById(R.id.btLearnMore)

        chargeText =v.findViewById(R.id.tvCharge)

        historyButton =  v.findViewById(R.id.btHistoryView)
        detectSettingText =  v.findViewById(R.id.tvDetectSetting)

        //light
        lightSwitch =  v.findViewById(R.id.ivLight)

        //4G
        iv4GSignal =  v.findViewById(R.id.iv4GSignal)
        tvSignalLevel =  v.findViewById(R.id.tvSignalLevel)
        tv4gQuery =  v.findViewById(R.id.tv4gChargeQuery)
        iv4gAlarm =  v.findViewById(R.id.iv4gAlarm)
        tv4gTip =  v.findViewById(R.id.tv4gTip)

    }


    /**
     * For 4G devices the tip is hidden only when the SIM type is zero and the device is offline,
     * detection is off, or there is no flow. Other SIM types always show it. For example, online,
     * open, type zero and no flow gives visible = !true, so GONE. Other devices show it only when
     * online and detection is open. The tip text is rebuilt afterwards in every case.
     */
    fun updateDetectSettingVisibility(
        device: YRPlatformDevice,
        online: Boolean,
        open: Boolean,
        isLowerPower: Boolean
    ) {
        val is4g = YRPlatformExtraHelper.is4gDevice(device)
        val isType0 = YRPlatformExtraHelper.isSimTypeZero(device)
        val noFlow = YRPlatformExtraHelper.hasNoFlow(device)
        if(is4g) {
            val visible = if(!online || !open || !isType0 || noFlow) {
                !isType0
            }else {
                true
            }
            detectSettingText?.visibility = if(visible) View.VISIBLE else View.GONE
        }else {
            detectSettingText?.visibility = if(!online || !open) View.GONE else View.VISIBLE
        }
        setDetectSetting(isLowerPower,device )
    }

    /**
     * Returns at once for a null target. Placeholder and error are both the default drawable, so a
     * null or failing URL shows it. dontTransform comes before transform: placed after it, it
     * would clear the crop chain. The chain runs HeightCropTransformation, then CenterCrop, then 6
     * dp corners converted to pixels. RGB_565 uses two bytes per pixel and drops alpha.
     * DiskCacheStrategy.NONE keeps results out of Glide's disk cache.
     */
    fun loadThumbnail(url: String?, default: Int,  thumbnail: ImageView?) {
        if(thumbnail == null) {
            return
        }
        Glide.with(context)
            .load(url)
            .apply(
                RequestOptions()
                    .dontTransform()
                    .dontAnimate()
                    .transform(
                        MultiTransformation(
                            HeightCropTransformation(context, 28) as Transformation<Bitmap>,
                            CenterCrop() as Transformation<Bitmap>,
                            RoundedCorners(DisplayUtil.dpToPx(YRXHomeManager.application, 6f)) as Transformation<Bitmap>
                        )
                    )
                    .placeholder(default)
                    .error(default)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(thumbnail)
    }


    /**
     * Treats iconUrl as a local file path and shows how long ago that file was stamped. The label
     * is hidden when the path is empty, the device is offline, the file is missing, or getFileTime
     * returns null.
     */
    fun updateLeftTime(iconUrl: String?, isOnline:Boolean) {
         if(iconUrl.isNullOrEmpty() || !isOnline){
            cameraLeftTimeText?.visibility = View.GONE
            return
        }
        val file = File(iconUrl)
         if(!file.exists()) {
             cameraLeftTimeText?.visibility = View.GONE
             return
         }
        val fileTime = getFileTime(file)
        if(fileTime == null) {
            cameraLeftTimeText?.visibility = View.GONE
        }else {
            cameraLeftTimeText?.text = TimeHelper.getTimeAgo(fileTime, context)
            cameraLeftTimeText?.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the light icon only when the device has the light schema and is online; the icon then
     * reflects lightStatus.
     */
    fun updateLight(display:Boolean, lightStatus:Boolean, isOnline:Boolean) {
        if(!display || !isOnline) {
            lightSwitch?.visibility = View.GONE
        }else {
            lightSwitch?.visibility = View.VISIBLE
            lightSwitch?.setImageResource(
                if(lightStatus) R.drawable.yrxhome_light_switch_on else R.drawable.yrxhome_light_switch_off
            )
        }
    }

    /**
     * The switchSleep parameter shadows the field, and bindDevice passes the field. toggle flips
     * the current state, so the comparison is what makes the result equal isOn; without it a
     * rebind with an unchanged state would invert the switch.
     */
    fun updateSleepSwitch(
        online: Boolean,
        hasSwitchSchema: Boolean,
        isOn: Boolean,
        switchSleep: SwitchButton?
    ) {
        switchSleep?.visibility = if(hasSwitchSchema) View.VISIBLE else View.GONE
        switchSleep?.isEnabled = online
        if(switchSleep != null && switchSleep.isChecked != isOn) {
            switchSleep.toggle()
        }
    }

    /**
     * A null device returns without clearing anything, so the card keeps showing the previous
     * device.
     */
    fun bindDevice(device: YRPlatformDevice?) {
        if (device == null) {
            return
        }
        nameText?.text = device.name

        // This single flag decides between the Wi-Fi and 4G signal views, hides the battery views
        // and selects the 4G branch tree in updateOperatorState.
        val isExtra4gDevice = YRPlatformExtraHelper.is4gDevice(device)
        val online = device.online
        updateWifi(isExtra4gDevice, YRPlatformExtraHelper.getWifiLevel(device), online)
        val isLowerPower = YRPlatformExtraHelper.isLowerPower(device)
        val batteryLevel = YRPlatformExtraHelper.getBatteryLevel(device)
        val isNb2 = YRPlatformExtraHelper.isNb2(device)
        val isCharging = YRPlatformExtraHelper.isCharging(device)
        updateBattery(isExtra4gDevice, isLowerPower, batteryLevel, device.productId, online, isNb2, isCharging)
        val hasSwitchSchema = YRPlatformExtraHelper.hasSwitchSchema(device)
        // The open status becomes the checked state; the switch is disabled, but still drawn, when
        // the device is offline.
        updateSleepSwitch(online, hasSwitchSchema, YRPlatformExtraHelper.isOpenStatus(device), switchSleep)
        loadThumbnail(device.iconUrl, R.drawable.yrxhome_default_preview, thumbnail)
        updateDetectSettingVisibility(device, online, YRPlatformExtraHelper.isMtDetectOpen(device), isLowerPower)
        // light schema
        updateLight(YRPlatformExtraHelper.hasLightSwitchSchema(device), YRPlatformExtraHelper.isLightSwitchOn(device), online)

        // hasSwitchSchema is what arrives as the isOwner parameter, so the owner branches there
        // depend on the switch schema.
        updateOperatorState(device, isExtra4gDevice, online, YRPlatformExtraHelper.isCloudOpen(device), hasSwitchSchema)

    }

    /**
     * 4G devices hide both battery views. Low-power devices show a percentage and an icon, and the
     * formula depends on the product model. Other devices show only an alarm icon when they are
     * Nb2; otherwise both views are hidden.
     */
    fun updateBattery(
        isExtra4gDevice: Boolean,
        isLowerPower: Boolean,
        batteryLevel: Int,
        productId: String,
        isOnline: Boolean,
        isNb2: Boolean,
        isCharging:Boolean
    ) {
        if(isExtra4gDevice) {
            batteryMark?.visibility = View.GONE
            batteryLevelText?.visibility = View.GONE
        }else {
            if (isLowerPower) {
                if(YRXHomeHelper.isIpc300Or500Model(productId)) {
                    // For IPC 300 or 500 models the text comes from the raw reading and the icon
                    // from getBatteryIcon: 3550 gives |750| / 1500 = "50%" and a fraction of 0.5,
                    // so the seventy icon.
                    batteryLevelText?.text = formatPercent(Math.abs(batteryLevel - 2800), 1500);
                    batteryMark?.setImageResource(getBatteryIcon(batteryLevel, isOnline))
                    batteryMark?.visibility = View.VISIBLE
                    batteryLevelText?.visibility = View.VISIBLE
                }else {
                    // The model-specific percent is written as "N%", and then the trailing '%' is
                    // removed to parse N again. toInt needs the helper's value to render as a
                    // plain integer; a form such as "45.0" would throw NumberFormatException.
                    val batterySb = StringBuilder()
                    batterySb.append(YRXHomeHelper.getBatteryPercentByModel(productId, batteryLevel.toFloat()))
                    batterySb.append("%")
                    batteryLevelText?.text = batterySb
                    val batteryValueStr = batterySb.deleteCharAt(batterySb.length - 1).toString()
                    val batteryInt = batteryValueStr.toInt()
                    YRLog.v(TAG, "--> debug inside batteryInt batteryLevel $batteryLevel")
                    // Charging replaces only the icon; the percentage text is still shown.
                    if(isCharging) {
                        batteryMark?.setImageResource(R.drawable.battery_charging)
                    }else {
                        // Integer bands: below 10 ten, up to 40 forty, up to 70 seventy, up to 100
                        // full. So 40 picks forty and 41 picks seventy. Above 100 no branch
                        // matches and the mark keeps its earlier image.
                        when {
                            batteryInt < 10 -> batteryMark?.setImageResource(
                                if (isOnline) R.drawable.battery_ten else R.drawable.battery_ten_off
                            )
                            batteryInt <= 40 -> batteryMark?.setImageResource(
                                if (isOnline) R.drawable.battery_fourty else R.drawable.battery_fourty_off
                            )
                            batteryInt <= 70 -> batteryMark?.setImageResource(
                                if (isOnline) R.drawable.battery_seventy else R.drawable.battery_seventy_off
                            )
                            batteryInt <= 100 -> batteryMark?.setImageResource(
                                if (isOnline) R.drawable.battery_full else R.drawable.battery_full_off
                            )
                        }
                    }

                    batteryMark?.visibility = View.VISIBLE
                    batteryLevelText?.visibility = View.VISIBLE
                }
            } else { //not a low power device
                // Devices that are not low-power get a battery icon only when they are Nb2, and it
                // is the temperature-alarm drawable.
                if (isNb2) {
                    batteryMark?.setImageResource(R.drawable.yrxhome_temp_alarm)
                    batteryMark?.visibility = View.VISIBLE
                    batteryLevelText?.visibility = View.GONE
                } else {
                    batteryMark?.visibility = View.GONE
                    batteryLevelText?.visibility = View.GONE
                }
            }
        }

    }

    /**
     * Formats the no-detection string with the feature name and the action text, then passes
     * setMultiSpan one child: the action text in bold white, with a callback. The callback
     * captures device, so a tap reports the device from the latest bind. Each call replaces the
     * earlier spans. isLowerPower is not read here.
     */
    fun setDetectSetting(isLowerPower: Boolean, device: YRPlatformDevice) {
        val openTxt = getString(R.string.yr_yrxhome_home_setting_open_motion_detection)
        val feature = getString(R.string.yr_yrxhome_home_motion_detection)
        val tipContent = String.format(getString(R.string.yr_yrxhome_home_no_turned_on_detection), feature, openTxt)

        val multiSpanChildList = listOf(
            mapOf(
                "textStyle" to Typeface.BOLD,
                "text" to openTxt,
                "color" to R.color.yrxhome_theme_white,
                "callback" to {childText:String ->
                    YRLog.d(TAG, "-->>  tvDetectSetting childText:$childText")
                    listener?.onDeviceSelected(device)
                }
                )
        )
        detectSettingText?.setMultiSpan(multiSpanChildList, tipContent)
    }

    /**
     * Offline non-4G devices always show the off icon and the offline text, whatever the level.
     * When online, the level falls into bands: (-50, 1] good, (-70, -50] fair, [-100, -70] poor.
     * For example, -60 is fair. Values above 1 or below -100 hide both views.
     */
    fun updateWifi(isExtra4gDevice:Boolean, wifiLevelValue: Int, isOnLine: Boolean) {
        YRLog.v(TAG, "--> debug inside wifi value after parsing $wifiLevelValue")
        if(isExtra4gDevice) {
            wifiMark?.visibility = View.GONE
            wifiLevelText?.visibility = View.GONE
        }else {
            if(!isOnLine) {
                wifiMark?.visibility = View.VISIBLE
                wifiLevelText?.visibility = View.VISIBLE
                wifiMark?.setImageResource(R.drawable.wifi_level_off)
                wifiLevelText?.text = resources.getString(R.string.yr_yrxhome_offline)
            }else {
                when {
                    wifiLevelValue <= 1 && wifiLevelValue > -50 -> {
                        wifiMark?.visibility = View.VISIBLE
                        wifiLevelText?.visibility = View.VISIBLE
                        wifiMark?.setImageResource(R.drawable.wifi_level_good)
                        wifiLevelText?.text = resources.getString(R.string.yr_yrxhome_wifi_good)
                    }
                    wifiLevelValue <= -50 && wifiLevelValue > -70 -> {
                        wifiMark?.visibility = View.VISIBLE
                        wifiLevelText?.visibility = View.VISIBLE
                        wifiMark?.setImageResource(R.drawable.wifi_level_fair)
                        wifiLevelText?.text = resources.getString(R.string.yr_yrxhome_wifi_fair)
                    }
                    wifiLevelValue <= -70 && wifiLevelValue >= -100 -> {
                        wifiMark?.visibility = View.VISIBLE
                        wifiLevelText?.visibility = View.VISIBLE
                        wifiMark?.setImageResource(R.drawable.wifi_level_weak)
                        wifiLevelText?.text = resources.getString(R.string.yr_yrxhome_wifi_poor)
                    }
                    else -> {
                        wifiMark?.visibility = View.GONE
                        wifiLevelText?.visibility = View.GONE
                    }
                }
            }
        }

    }

    /**
     * Non-4G devices show the offline group only when offline, and history only when offline with
     * cloud open. For 4G devices the branches are tested in order, so reordering changes results.
     * For instance, an owner that is offline with no flow reaches the final else, not the no-flow
     * branch, because that branch requires isOnline.
     */
    fun updateOperatorState(device: YRPlatformDevice, isExtra4gDevice: Boolean, isOnline: Boolean, isCloudOpen: Boolean, isOwner: Boolean) {
        if(isExtra4gDevice) {
            update4gSignal(device)
            val isSimTypeZero = YRPlatformExtraHelper.isSimTypeZero(device)
            val hasNoFlow = YRPlatformExtraHelper.hasNoFlow(device)
            // some views below follow this card's own visibility
            if(!isOwner && !isOnline) {
                iv4GSignal?.visibility = View.GONE
                tvSignalLevel?.visibility = View.GONE
                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.GONE

                chargeText?.visibility = View.GONE

                offlineThumbnail?.visibility = visibility
                offlineTipText?.visibility = visibility
                learnMoreButton?.visibility = visibility
                historyButton?.visibility = if(isCloudOpen) visibility else View.GONE
                updateLeftTime(device.iconUrl, false)
            }else if(!isOwner && !isSimTypeZero) {
                iv4GSignal?.visibility = visibility
                tvSignalLevel?.visibility = visibility

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.GONE
                chargeText?.visibility = View.GONE
                offlineThumbnail?.visibility = View.GONE
                offlineTipText?.visibility = View.GONE
                learnMoreButton?.visibility = View.GONE
                historyButton?.visibility = View.GONE
                updateLeftTime(device.iconUrl, true)
            }else if(!isOwner && hasNoFlow) {
                // The tip colour is set in every branch that shows the tip, because red and theme
                // colours alternate between branches.
                tv4gTip?.text = resources.getString(R.string.yr_yrxhome_4gcam_package_used)
                tv4gTip?.setTextColor(resources.getColor(R.color.yrxhome_text_red))
                chargeText?.text = resources.getString(R.string.yr_yrxhome_4gcam_use_user_flow_topup)
                iv4GSignal?.visibility = View.GONE
                tvSignalLevel?.visibility = View.GONE

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.VISIBLE
                tv4gTip?.visibility = View.VISIBLE
                chargeText?.visibility = View.VISIBLE
                offlineThumbnail?.visibility = View.VISIBLE
                offlineTipText?.visibility = View.GONE
                learnMoreButton?.visibility = View.VISIBLE
                historyButton?.visibility = if(isCloudOpen) View.VISIBLE else View.GONE
                updateLeftTime(device.iconUrl, false)
            }else if(!isOwner) {
                iv4GSignal?.visibility = visibility
                tvSignalLevel?.visibility = visibility

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.GONE
                chargeText?.visibility = View.GONE
                offlineThumbnail?.visibility = View.GONE
                offlineTipText?.visibility = View.GONE
                learnMoreButton?.visibility = View.GONE
                historyButton?.visibility = View.GONE
                updateLeftTime(device.iconUrl, true)
            }else if(!isSimTypeZero && isOnline) {
                tv4gTip?.text = resources.getString(R.string.yr_yrxhome_4gcam_error_sim)
                tv4gTip?.setTextColor(resources.getColor(R.color.theme_text_color))

                iv4GSignal?.visibility = View.VISIBLE
                tvSignalLevel?.visibility = View.VISIBLE

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.VISIBLE
                chargeText?.visibility = View.GONE
                offlineThumbnail?.visibility = View.GONE
                offlineTipText?.visibility = View.GONE
                learnMoreButton?.visibility = View.GONE
                historyButton?.visibility = View.GONE
                updateLeftTime(device.iconUrl, true)
            }else if(!isSimTypeZero) {
                tv4gTip?.text = resources.getString(R.string.yr_yrxhome_4gcam_error_sim)
                tv4gTip?.setTextColor(resources.getColor(R.color.theme_text_color))

                iv4GSignal?.visibility = View.GONE
                tvSignalLevel?.visibility = View.GONE

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.GONE
                chargeText?.visibility = View.GONE
                offlineThumbnail?.visibility = View.VISIBLE
                offlineTipText?.visibility = View.VISIBLE
                learnMoreButton?.visibility = View.VISIBLE
                historyButton?.visibility = if(isCloudOpen) View.VISIBLE else View.GONE
                updateLeftTime(device.iconUrl, false)
            }else if(isOnline && hasNoFlow) {
                tv4gTip?.text = resources.getString(R.string.yr_yrxhome_4gcam_package_used)
                tv4gTip?.setTextColor(resources.getColor(R.color.yrxhome_text_red))
                chargeText?.text = resources.getString(R.string.yr_yrxhome_4gcam_flow_inquiry)

                iv4GSignal?.visibility = View.GONE
                tvSignalLevel?.visibility = View.GONE

                tv4gQuery?.visibility = View.VISIBLE
                iv4gAlarm?.visibility = View.VISIBLE
                tv4gTip?.visibility = View.VISIBLE
                chargeText?.visibility = View.VISIBLE
                offlineThumbnail?.visibility = View.VISIBLE
                offlineTipText?.visibility = View.GONE
                learnMoreButton?.visibility = visibility
                historyButton?.visibility = if(isCloudOpen) View.VISIBLE else View.GONE
                updateLeftTime(device.iconUrl, false)
            }else if(isOnline) {
                iv4GSignal?.visibility = View.VISIBLE
                tvSignalLevel?.visibility = View.VISIBLE

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.GONE
                chargeText?.visibility = View.GONE
                offlineThumbnail?.visibility = View.GONE
                offlineTipText?.visibility = View.GONE
                learnMoreButton?.visibility = View.GONE
                historyButton?.visibility = View.GONE
                updateLeftTime(device.iconUrl, true)
            }else {
                iv4GSignal?.visibility = View.GONE
                tvSignalLevel?.visibility = View.GONE

                tv4gQuery?.visibility = View.GONE
                iv4gAlarm?.visibility = View.GONE
                tv4gTip?.visibility = View.GONE
                chargeText?.visibility = View.GONE
                offlineThumbnail?.visibility = View.VISIBLE
                offlineTipText?.visibility = View.VISIBLE
                learnMoreButton?.visibility = View.VISIBLE
                historyButton?.visibility = if(isCloudOpen) View.VISIBLE else View.GONE
                updateLeftTime(device.iconUrl, false)
            }
        }else {
            iv4GSignal?.visibility = View.GONE
            tvSignalLevel?.visibility = View.GONE

            tv4gQuery?.visibility = View.GONE
            iv4gAlarm?.visibility = View.GONE
            tv4gTip?.visibility = View.GONE
            chargeText?.visibility = View.GONE
            offlineThumbnail?.visibility = if(isOnline) View.GONE else View.VISIBLE
            offlineTipText?.visibility = if(isOnline) View.GONE else View.VISIBLE
            learnMoreButton?.visibility = if(isOnline) View.GONE else View.VISIBLE
            historyButton?.visibility = if(isOnline || !isCloudOpen) View.GONE else View.VISIBLE
            updateLeftTime(device.iconUrl, isOnline)
        }
    }

    /**
     * Uses the same level value as Wi-Fi, read as cellular strength: above -85 four bars, down to
     * -95 three, down to -105 two, and below that one bar. So -100 gives two bars and "fair". Only
     * the icon and text are set here; visibility is left to the caller.
     */
    fun update4gSignal(device: YRPlatformDevice) {
        val value = YRPlatformExtraHelper.getWifiLevel(device)
        when {
            value > -85 -> {
                iv4GSignal?.setImageResource(R.drawable.yrxhome_4g_4)
                tvSignalLevel?.text = resources.getString(R.string.yr_yrxhome_wifi_excellent)
            }
            value >= -95 -> {
                iv4GSignal?.setImageResource(R.drawable.yrxhome_4g_3)
                tvSignalLevel?.text = resources.getString(R.string.yr_yrxhome_wifi_good)
            }
            value >= -105 -> {
                iv4GSignal?.setImageResource(R.drawable.yrxhome_4g_2)
                tvSignalLevel?.text = resources.getString(R.string.yr_yrxhome_wifi_fair)
            }
            value >= -115 -> {
                iv4GSignal?.setImageResource(R.drawable.yrxhome_4g_1)
                tvSignalLevel?.text = resources.getString(R.string.yr_yrxhome_wifi_poor)
            }
            else -> {
                iv4GSignal?.setImageResource(R.drawable.yrxhome_4g_1)
                tvSignalLevel?.text = resources.getString(R.string.yr_yrxhome_wifi_poor)
            }
        }
    }

    /**
     * Changes only the icon. Unlike updateLight, it does not check the schema or online state and
     * does not touch visibility.
     */
    fun setLightSwitch(isOpen: Boolean) {
        lightSwitch?.setImageResource(
            if(isOpen) R.drawable.yrxhome_light_switch_on else R.drawable.yrxhome_light_switch_off
        )
    }

    /**
     * Both constructors inflate right away, so the view fields are bound as soon as construction
     * returns.
     */
    constructor(context: Context?) : super(context) {
        inflate2()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        inflate2()
    }

}
