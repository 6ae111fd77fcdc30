/*
 * Base home activity that wires the home screen together. At view creation it builds the pager and
 * bottom bar, observes the home view model, and registers websocket, WebRTC and main-event
 * listeners plus a local receiver for React Native broadcasts. Each resume reports user info until
 * it succeeds, re-adds the Bluetooth scan and network listeners, and after a short delay runs the
 * upgrade check. Only after that check does it queue home dialogs in the view model by string key.
 * Subclasses decide through the abstract members how dialogs, events, message badges and the BLE
 * popup anchor are handled. onStop and onDestroySafe undo the registrations.
 */
package com.braderix.yrxhome.ui.activity

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.facebook.react.modules.core.PermissionAwareActivity
import com.facebook.react.modules.core.PermissionListener
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.base.utils.JsonConvertUtil
import com.mivizo.base.utils.NetUtil
import com.mivizo.base.utils.network.NetWorkManager
import com.mivizo.bluetooth.bean.DeviceBleInfoBean
import com.mivizo.bluetooth.listener.AddBleListener
import com.mivizo.bluetooth.ui.AddBlePopupWindows
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ToastUtil
import com.dylanc.longan.TAG
import com.dorbevo.common.utils.notify.NotificationUtil
import com.braderix.YRCXSDK
import com.braderix.yrxhome.R
import com.braderix.yrxhome.YRXHomeManager
import com.braderix.yrxhome.broadcast.RNBroadcastReceiver
import com.braderix.yrxhome.helper.CommonUtil
import com.braderix.yrxhome.helper.OnClickConfirmButtonListener
import com.braderix.yrxhome.helper.YRDataMMKVHelper
import com.braderix.yrxhome.helper.YRDialogHelper
import com.braderix.yrxhome.helper.YRGooglePlayRateHelper
import com.braderix.yrxhome.helper.YRHomeActiveMsgHelper
import com.braderix.yrxhome.helper.YRHomeDetectHelper
import com.braderix.yrxhome.helper.YRHomeSurveyHelper
import com.braderix.yrxhome.helper.YROnKeyDownCallbackManager
import com.braderix.yrxhome.helper.YRPermissionHelper
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.ui.fragment.YRBaseFragment
import com.braderix.yrxhome.ui.fragment.YRPanelFragment
import com.braderix.yrxhome.ui.fragment.YRSmartMeFragment
import com.braderix.yrxhome.websocket.WebRtcProcessor
import com.braderix.yrxhome.websocket.WebsocketProcessor

/**
 * ClassName: YRBaseHomeActivity
 */
abstract class YRBaseHomeActivity<VB : ViewBinding> : YRBaseHomeUIActivity<VB>() ,
    PermissionAwareActivity {
    /**
     * Cleared after a permission result that the listener reports as handled (it returns true), so
     * each stored listener handles at most one result.
     */
    private var permissionListener: PermissionListener? = null
    /**
     * Set from the result of checkUserInfoUploading. While it is false, every onResume retries the
     * upload check; once it is true, later resumes skip it.
     */
    private var isPutUserInfo: Boolean = false
    /**
     * Kept so that showing a new notification dialog, or destroying the activity, first dismisses
     * the previous one.
     */
    private var notificationEnableDialog: AlertDialog? = null
    /**
     * True from onViewCreated until the first onPause, so only the first resume cycle sees it set;
     * checkMsgUnread passes it on.
     */
    var isFirstLaunch = false
        private set
    /**
     * Re-entry guard for openPanel. It is reset only inside the open callback, so a callback that
     * never arrives would block later opens.
     */
    private var isOpenPaneling: Boolean = false
    /**
     * One receiver per activity. registerRnReceiver and unregisterRnReceiver must use this same
     * instance for LocalBroadcastManager to match them.
     */
    private var rnBroadcastReceiver = RNBroadcastReceiver()
    abstract fun updateMessageStatus()
    abstract fun checkAppUpdateKey(): String
    /**
     * Takes the selected tab index. onKeyDown uses it to choose how the back key is routed.
     */
    abstract fun isInheritYRPanelFragment(index:Int): Boolean
    abstract fun validBleDeviceName():String
    abstract fun dealWithDialog()
    /**
     * Anchor view used when the BLE popup is shown at the bottom, centred horizontally.
     */
    abstract fun findBlePopRootView(): ConstraintLayout
    abstract fun dealWithMainPostEvent(map: Map<String, Any?>)



    /**
     * Listeners and observers are attached before initData, and the receiver's callback is set
     * before the receiver is registered, so a broadcast that arrives right after registration
     * already finds a callback.
     */
    override fun onViewCreated(savedInstanceState: Bundle?) {
        isFirstLaunch = true
        initView()
        observeHomeViewModel()
        registerSocketListeners()
        addMainPostEventListener()
        homeViewModel.initData()
        setRnCallback()
        registerRnReceiver()
    }

    fun initView(){
        setupViewPager()
        setupNavBottomBar()
        setupViewModel()
        addTabItemSelectedListener()
    }

    fun observeHomeViewModel() {
        // All three counters feed the same subclass hook. The isDestroyed check drops values
        // delivered after destruction.
        homeViewModel.messageCountData().observe(this) {
            if (isDestroyed) return@observe
            updateMessageStatus()
        }
        homeViewModel.unreadCountData().observe(this) {
            if (isDestroyed) return@observe
            updateMessageStatus()
        }
        homeViewModel.countData().observe(this) {
            if (isDestroyed) return@observe
            updateMessageStatus()
        }
        // Any change to the dialog map re-runs dealWithDialog, which lets the subclass decide
        // which queued dialog to show.
        homeViewModel.dialogMapData().observe(this) { dialogMap->
            XLogHelper.info(TAG, "-->> dialogMap isDestroyed:$isDestroyed observe : $dialogMap ")
            if (isDestroyed) return@observe
            dealWithDialog()
        }
    }

    fun registerSocketListeners() {
        addWebsocketListener()
        addWebsocketErrorListener()
        addWebRtcDeviceListener()
    }

    override fun onResume() {
        super.onResume()
        XLogHelper.info(TAG, "-->> YRBaseHomeActivity onResume")
        reportUserInfo()
        addBluetoothScanListener()
        // The 600 ms delay and the async upgrade check both run after onResume returns, so
        // isDestroyed is checked again on each. Dialogs are reset and re-queued only once the
        // upgrade check has come back.
        CommonUtil.runAfterDelay(600){
            if (isDestroyed) return@runAfterDelay
            checkAppUpgrade {
                if (isDestroyed) return@checkAppUpgrade
                resetHomeDialogs()
                checkActiveMessage()
                checkSurvey()
                checkGooglePlayRate()
                checkBeforeScanningBluetooth()
                dealWithDialog()
            }
        }
        // Re-applies handling for the stored tab on every resume. It is skipped while the view
        // model holds no selected index.
        val index = homeViewModel.selectedTabData().value
        index?.let {
            onTabSelectedEvent(index)
        }
        // Added on each resume and removed in onStop. The callback is keyed by TAG, so re-adding
        // it is tied to that single key.
        addNetworkChangeCallback()
        startNetworkDetector()
    }

    override fun onStop() {
        super.onStop()
        // Scanning and the scan and network listeners are dropped once the activity is no longer
        // visible. The next onResume adds them again.
        yrBluetoothScanStop()
        removeBluetoothScanListener()
        removeNetworkChangeCallback()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLogHelper.info(TAG, "-->> onActivityResult requestCode:$requestCode resultCode:$resultCode  data:$data")
        // Forwards the result to the React instance hosted by the fragment at
        // getYRSmartMeFragmentPosition. Nothing is forwarded when that fragment has no root view
        // or its manager is null.
        with((mPagerAdapter?.getItem(getYRSmartMeFragmentPosition()) as YRSmartMeFragment)) {
            reactRootView?.apply {
                if (reactInstanceManager != null) {
                    reactInstanceManager!!.onActivityResult(this@YRBaseHomeActivity, requestCode, resultCode, data)
                }
            }
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is always consumed (returns true) and dispatched by tagKey through
        // YROnKeyDownCallbackManager. On panel tabs the fragment is always taken from pager item
        // 3; on other tabs it is taken from the selected index. Other keys get default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK) {
            val isPanelFragment = isInheritYRPanelFragment(mNavigationController?.getSelected()!!)
            if (isPanelFragment) {
                val fragment = mPagerAdapter?.getItem(3) as YRPanelFragment<*>
                val tagKey = fragment.tagKey
                YROnKeyDownCallbackManager.dispatchKeyDown(tagKey, keyCode, event)
            } else {
                val fragment = mPagerAdapter!!.getItem(mNavigationController?.getSelected()!!) as YRBaseFragment<*>
                val tagKey = fragment.tagKey
                YROnKeyDownCallbackManager.dispatchKeyDown(tagKey, keyCode, event)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        // Ends the first-launch window, so resumes after the first pause see isFirstLaunch false.
        isFirstLaunch = false
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The listener is kept when it returns false, so it can still receive a later result.
        permissionListener?.let {
            if (it.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                permissionListener = null
            }
        }
    }

    /**
     * Releases what onViewCreated and onResume registered, dismisses any open dialogs, and leaves
     * the detect helper in the not-detecting state.
     */
    override fun onDestroySafe() {
        super.onDestroySafe()
        removeSocketListeners()
        removeBusinessParameterListener()
        dismissNotificationDialog()
        yrBluetoothScanStop()
        removeMainPostEventListener()
        unregisterRnReceiver()
        YRHomeDetectHelper.dismissDialogs()
        YRHomeDetectHelper.setDetecting(false)
    }

    fun removeSocketListeners() {
        removeWebsocketListener()
        // Removes the receive-message listener that addWebsocketErrorListener registered under
        // this activity.
        WebsocketProcessor.instance.removeReceiveMsgListener(this) { }
        removeWebRtcDeviceListener()
    }

    fun reportUserInfo() {
        if (isPutUserInfo) return
        // The callback overwrites the flag with its result. A false result keeps the check running
        // on later resumes.
        YRXHomeHelper.checkUserInfoUploading { result ->
            isPutUserInfo = result
        }
    }



    /**
     * Last device parsed from a scan result with code 1000. showBleSearchDialog drops the search
     * dialog entry while it is null.
     */
    var deviceBleInfoBean: DeviceBleInfoBean? = null
    var addBlePopupWindows: AddBlePopupWindows? = null

    override fun requestPermissions(permissions: Array<out String>?, requestCode: Int, listener: PermissionListener?) {
    }

    /**
     * Forces fontScale to 1 on every resources access, so the system font size does not scale the
     * layout; for example, 1.3 becomes 1. updateConfiguration runs only when the scale differs.
     */
    override fun getResources(): Resources {
        val mRes: Resources = super.getResources()
        val config: Configuration = mRes.configuration
        if (config.fontScale != 1f) {
            config.fontScale = 1f
            mRes.updateConfiguration(config, mRes.displayMetrics)
        }
        return mRes
    }

    open fun openFeedBackPanel() {
        openPanel("app_help_center", emptyMap())
    }

    /**
     * A second call while one is pending returns without showing loading. When the callback comes
     * back, loading is hidden and the guard is released whatever the outcome. Any result_code
     * other than 100 shows the failure toast.
     */
    fun openPanel(key:String,params:Map<String,Any>){
        if(isOpenPaneling) return
        isOpenPaneling = true
        showLoading()
        smartPanelViewModel.openPanelView(key,params){result ->
            hideLoading()
           isOpenPaneling = false
            if(result["result_code"] != 100) {
                ToastUtil.showToast(this, getString(R.string.yr_yrxhome_open_panel_fail_tip))
            }
        }
    }

    fun removeBusinessParameterListener(){
        YRXHomeHelper.removeListenParamsListener { }
    }

    /**
     * Tries the market scheme first. If no app can handle it, ActivityNotFoundException falls back
     * to the https store page for the same package name.
     */
    open fun gotoAppStore() {
        val appPackageName  = packageName

        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    fun removeWebRtcDeviceListener(){
        WebRtcProcessor.instance.removeDeviceChangedListener(this){

        }
    }

    fun removeWebsocketListener(){
        WebsocketProcessor.instance.removeConnectStateListener(this){

        }
    }

    @SuppressLint("NewApi")
    fun registerRnReceiver() {
        // A failure to register is logged and swallowed, so view creation still completes, though
        // React Native events then go unheard.
        try {
            val filter  = IntentFilter()
            filter.addAction(RNBroadcastReceiver.ACTION_RN_SEND_POSTEVENT)
            // YRRNBridgeManager.sendBroadcast sends through LocalBroadcastManager on every API level.
            LocalBroadcastManager.getInstance(YRXHomeManager.application).registerReceiver(rnBroadcastReceiver, filter)
        }catch (e:java.lang.Exception){
            YRLog.error(TAG,e.toString())
            e.printStackTrace()
        }
    }

    @SuppressLint("NewApi")
    fun unregisterRnReceiver() {
        try {
            LocalBroadcastManager.getInstance(YRXHomeManager.application).unregisterReceiver(rnBroadcastReceiver)
        }catch (e:java.lang.Exception){
            YRLog.error(TAG,e.toString())
            e.printStackTrace()
        }
    }

    fun setRnCallback(){
        rnBroadcastReceiver.setCallback(object : RNBroadcastReceiver.RNCallback{
            override fun onReceive(intent: Intent?) {
                XLogHelper.info(TAG,"->> setRNCallback onReceive intent $intent ")
                // Only ACTION_RN_SEND_POSTEVENT is handled, with a Serializable map expected under
                // "parameters". A type of SubscriptionSuccess, compared ignoring case, marks the
                // current uid as subscribed and turns detection off. A missing or mistyped extra
                // throws inside the try and is only printed.
                if(intent?.action == RNBroadcastReceiver.ACTION_RN_SEND_POSTEVENT){
                  val bundle = intent?.extras
                    bundle?.let {
                        XLogHelper.info(TAG,"-->> setRNCallback onReceive bundle:$bundle ")
                        try {
                            val dataMap = bundle.getSerializable("parameters") as Map<String, Any>
                            val type = DataFormatUtil.parseParamAsString(dataMap, "type")
                            if(type.equals("SubscriptionSuccess",true)){
                                YRDataMMKVHelper.markSubscribed(YRCXSDK.getUid())
                                YRHomeDetectHelper.setDetecting(false)
                            }
                        }catch (e:java.lang.Exception){
                            e.printStackTrace()
                        }
                    }
                }
            }

        })
    }

    fun addBluetoothScanListener(){
        // Results that are null or carry a code other than 1000 are ignored. A response that
        // parses into a device queues "dialog_home_ble_search" in the view model's dialog map, and
        // the parsed device is kept for showBleSearchDialog.
        YRXHomeHelper.addScanResultListener(this){ scanResult->
            YRLog.info(TAG,"-->> yrBluetoothScanResultListenerAdd isDestroyed:$isDestroyed scanResult=$scanResult")
            if(isDestroyed) return@addScanResultListener
            if(scanResult == null || scanResult.code != 1000) return@addScanResultListener
            scanResult?.let{
                if (it.responsed != null) {
                    deviceBleInfoBean = JsonConvertUtil.convertData(it.responsed.toString(), DeviceBleInfoBean::class.java)
                    YRLog.info(TAG,"-->>yrBluetoothScanResultListenerAdd scanResult3=${deviceBleInfoBean}")
                    deviceBleInfoBean?.let {
                        homeViewModel.addDialog("dialog_home_ble_search")
                    }
                }
            }

        }
    }

    fun removeBluetoothScanListener(){
        YRXHomeHelper.removeScanResultListener(this){

        }
    }

    /**
     * Any earlier popup is hidden first. When scanning is not allowed, a running scan is stopped,
     * so no scan continues outside the allowed state.
     */
    fun checkBeforeScanningBluetooth(){
        hideBlePopupWindows()
        if(!canBluetoothScan()){
            yrBluetoothScanStop()
           return
        }
        XLogHelper.debug(TAG, "-->> debug begin scan search ")
        showBlePopupWindows()
        startBluetoothScan()
    }

   fun showBlePopupWindows(){
        // Each call dismisses the old popup and builds a fresh one. Dismissing the popup by any
        // path removes the BLE search dialog entry.
        hideBlePopupWindows()
        addBlePopupWindows = AddBlePopupWindows(this)
        addBlePopupWindows?.setListener(object :
            AddBleListener {
            override fun onCancel() {

            }

            override fun onDeviceSelected(deviceBleInfoBean: DeviceBleInfoBean) {

            }

            override fun onDevicesSelected(list: List<DeviceBleInfoBean>) {
            }

            fun onDeviceFound(deviceBleInfoBean: DeviceBleInfoBean) {
                if(isDestroyed){
                    XLogHelper.info(TAG,"-->> showBlePopupWindows isDestroyed:${isDestroyed}")
                    return
                }
                deviceBleInfoBean.getBleDeviceBean()?.let{
                    if(it.getName().isNotEmpty()){
                        YRLog.info(TAG,"-->> yrBluetoothScanResultListenerAdd onResume showBlePopupWindows setListener scan result  addBlePopupWindows:${addBlePopupWindows}")
                        yrBluetoothScanStop()
                        val layout: ConstraintLayout = findBlePopRootView()
                        addBlePopupWindows?.showAtLocation(layout, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
                    }
                }
            }
        })
        addBlePopupWindows?.setOnDismissListener { dismissBleSearchDialog() }
    }

    fun hideBlePopupWindows(){
        addBlePopupWindows?.dismiss()
    }

    /**
     * Checks run in order: the first tab (index 0) is selected, location or Bluetooth permissions
     * are granted, location services are on (only below Android S), and Bluetooth is on. The first
     * failed check logs its reason and returns false.
     */
    fun canBluetoothScan():Boolean{
        if(mNavigationController?.getSelected() != 0){
            XLogHelper.info(TAG, "-->> canBluetoothScan not home first tab")
            return false
        }
        if (!YRPermissionHelper.arePermissionsGranted(
                YRPermissionHelper.getLocationOrBluetoothPermissions()
            )) {
            XLogHelper.info(TAG, "-->> canBluetoothScan not permission")
            return false
        }
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            if (!YRXHomeHelper.isLocationEnabled(applicationContext)) {
                XLogHelper.info(TAG, "-->> canBluetoothScan isLocationEnabled false")
                return false
            }
        }
        if (!YRXHomeHelper.isBluetoothEnabled()) {
            XLogHelper.info(TAG, "-->> canBluetoothScan isBluetoothOn false")
            return false
        }
        return true
    }

    fun startBluetoothScan(){
        YRXHomeHelper.startBluetoothScan {

        }
    }
     fun yrBluetoothScanStop(){
        YRXHomeHelper.stopBluetoothScan {

        }
    }

    fun addMainPostEventListener(){
        // Null or empty event maps are dropped, as are events after destruction. Every other map
        // goes to the subclass's dealWithMainPostEvent.
        YRXHomeHelper.addMainEventListener(this){ eventData->
            eventData?.let {
                if(eventData.isNotEmpty()){
                    if(isDestroyed) return@addMainEventListener
                    dealWithMainPostEvent(eventData)
                }
            }

        }

    }



    fun startNetworkDetector() {
        XLogHelper.info(TAG, "-->> startNetworkDetector begin")
        // Only a result_code of 100 is acted on; its boolean result_data is broadcast through
        // postNetworkChange. Results with other codes are only logged.
        homeViewModel.startNetworkDetector detect@{ result ->
            XLogHelper.info(TAG, "-->> startNetworkDetector result:$result")
            if (isDestroyed) return@detect
            if (DataFormatUtil.parseParamAsInt(result, "result_code") == 100) {
                val isNetWorkConnected = DataFormatUtil.parseParamAsBoolean(result, "result_data")
                postNetworkChange(isNetWorkConnected)
            }
        }
    }

    fun addWebsocketListener(){
        WebsocketProcessor.instance.addConnectStateListener(this){
        }
    }

    fun addWebRtcDeviceListener(){
        WebRtcProcessor.instance.addDeviceChangedListener(this){

        }
    }

    fun addWebsocketErrorListener(){
        WebsocketProcessor.instance.websocketReceiveMsgAdd(this){

        }
    }

    fun resetHomeDialogs() {
        homeViewModel.resetDialogs()
    }

    /**
     * The upgrade entry is marked as showing in the view model before the check and dismissed when
     * the check returns. The checker's boolean is then passed to the optional callback.
     */
    fun checkAppUpgrade(callback: ((Boolean) -> Unit)? = null) {
        homeViewModel.setDialogShowing("dialog_home_app_upgrade", true)
        YRXHomeHelper.checkAppUpgrade(checkAppUpdateKey()) { result ->
            XLogHelper.info(TAG, "-->> checkAppUpgrade result:$result ")
            homeViewModel.dismissDialog("dialog_home_app_upgrade")
            callback?.invoke(result)
        }
    }

    /**
     * 开启网络变化通知
     */
    fun addNetworkChangeCallback() {
        // "connected" is acted on at once. "disconnected" is acted on only when NetUtil.isOnline
        // also reports offline. Other strings are only logged.
        NetWorkManager.addNetworkChangeCallback(TAG) { result: String ->
            XLogHelper.info(TAG, "-->> addNetworkChangeCallback result:$result")
            if ("connected".equals(result, true)) {
                onNetworkConnectionChanged(true)
            } else if ("disconnected".equals(result, true)) {
                if (!NetUtil.isOnline(this)) {
                    onNetworkConnectionChanged(false)
                }
            }
        }
    }

    fun removeNetworkChangeCallback() {
        NetWorkManager.removeNetworkChangeCallback(TAG)
    }

    fun removeMainPostEventListener(){
        YRXHomeHelper.removeMainEventListener(this){

        }
    }

    /**
     * Broadcasts the new state first, then starts the detector when connected and stops it when
     * disconnected.
     */
    fun onNetworkConnectionChanged(connected: Boolean) {
        postNetworkChange(connected)

        if (connected) {
            startNetworkDetector()
        } else {
            stopNetworkDetector()
        }
    }

    fun checkActiveMessage() {
        YRHomeActiveMsgHelper.checkIsShowActiveMsg { result ->
            XLogHelper.info(TAG, "-->> YRHomeActiveMsgHelper checkAdActive result:$result")
            if(result){
                homeViewModel.addDialog("dialog_home_ad_message")
            }
        }
    }

    fun checkMsgUnread(){
        // Passes isFirstLaunch, which is true only until the first onPause.
        homeViewModel.checkMsgUnread(isFirstLaunch)
    }

    fun checkGooglePlayRate(){
        YRGooglePlayRateHelper.checkShouldRateUs { result ->
            XLogHelper.info(TAG, "-->> checkIsGooglePlay result:$result")
            if(result){
                homeViewModel.addDialog("dialog_home_google_play_rate")
            }
        }
    }

    fun checkSurvey(){
        YRHomeSurveyHelper.checkSurvey { result ->
            XLogHelper.info(TAG, "-->> checkSurvey result:$result")
            if(result){
                homeViewModel.addDialog("dialog_home_survey")
            }
        }
    }

    open fun showBleSearchDialog(){
        XLogHelper.info(TAG, "-->> showBleSearchDialog index:${mNavigationController?.getSelected()} deviceBleInfoBean:$deviceBleInfoBean addBlePopupWindows:$addBlePopupWindows")
        // Each early exit removes the BLE search dialog entry: when no device has been parsed,
        // when there is no popup, or when the first tab is not selected.
        deviceBleInfoBean ?: return dismissBleSearchDialog()
        with(addBlePopupWindows) {
            this ?: return dismissBleSearchDialog()
            if(mNavigationController?.getSelected() != 0){
              dismissBleSearchDialog()
                return
            }
            showDevice(deviceBleInfoBean)
            // The popup names no found-device callback, so it is shown here, at the bottom of the home screen.
            showAtLocation(findBlePopRootView(), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
        }
    }

    fun dismissBleSearchDialog(){
        homeViewModel.dismissDialog("dialog_home_ble_search")
    }

    fun dismissNotificationDialog(){
        // Clearing the field after dismiss keeps a second call from dismissing the same dialog
        // again.
        if (notificationEnableDialog != null) {
            notificationEnableDialog?.dismiss()
            notificationEnableDialog = null
        }
    }

    /**
     * Replaces any existing dialog. The right button opens the notification settings. Closing the
     * dialog by any path removes "dialog_home_notification" from the view model.
     */
    fun showNotificationEnableDialog() {
        dismissNotificationDialog()
        notificationEnableDialog = YRDialogHelper.showConfirmDialogByResId(this, R.string.yr_yrxhome_notification_request_title, R.string.yr_yrxhome_notification_request_content, R.string.yr_yrxhome_cancel_upper_case, R.string.yr_yrxhome_continue_upper_case, object :
            OnClickConfirmButtonListener {
            override fun onClickLeft() {

            }
            override fun onClickRight() {
                NotificationUtil.openNotificationSettings(applicationContext)
            }
        })
        notificationEnableDialog?.setOnDismissListener { homeViewModel.dismissDialog("dialog_home_notification") }
    }

    fun updateMessageStatus(id: String, type: Int) {
        homeViewModel.updateMessageStatus(id, type)
    }

    open fun showDetectDialog(){
        // Only the first callback removes the "dialog_home_could_detect" entry; the second one
        // does nothing.
        YRHomeDetectHelper.showDetectionDialog(this, {
            homeViewModel.dismissDialog("dialog_home_could_detect")
        }, {

        })
    }

    open fun showActiveMsgDialog(){
        YRHomeActiveMsgHelper.showActiveMsgDialog(this){
          homeViewModel.dismissDialog("dialog_home_ad_message")
        }
    }

    open fun showGooglePlayRateDialog(activity: YRHomeActivity) {
        if (isDestroyed) return
        // The rating entry is removed only when the helper reports true. A false result leaves it
        // queued in the view model.
        YRGooglePlayRateHelper.showGooglePlayRateDialog(activity) { result ->
            XLogHelper.info(TAG, "-->> showGooglePlayRateDialog result:$result")
            if(result){
                homeViewModel.dismissDialog("dialog_home_google_play_rate")
            }
        }

    }

    open fun showSurveyDialog(){
        // As with the rating dialog, the survey entry is removed only on a true result.
        YRHomeSurveyHelper.showSurveyDialog { result ->
            XLogHelper.info(TAG, "-->> showSurveyDialog result:$result")
            if(result){
                homeViewModel.dismissDialog("dialog_home_survey")
            }
        }
    }

    fun postNetworkChange(isNetWorkConnected: Boolean) {
        // Posts under the "YRXHome" module with event name "networkChange", and the connection
        // flag under "data".
        YRXHomeHelper.postMainEvent("YRXHome", "networkChange", mapOf("data" to isNetWorkConnected))
    }

    fun stopNetworkDetector() {
        // Stops the view model's detector, which startNetworkDetector restarts on the next connect
        // or resume.
        homeViewModel.stopNetworkDetector { }
    }
}
