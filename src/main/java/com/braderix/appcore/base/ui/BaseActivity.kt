/*
 * Base screen that gives every subclass shared lifecycle, loading, keyboard and permission
 * behavior. onCreate may finish at once when the UI business manager reports a restart. Otherwise
 * it adds the activity to ActivityStack, loads global user fields, and registers a receiver that
 * reloads or blanks those fields on login and logout broadcasts. It then styles the status bar by
 * a mode that subclasses override, and onDestroy undoes the registrations. Permission requests go
 * through EasyPermissions, whose callbacks either run the permissionsGranted hooks, ask again
 * behind a rationale dialog, or send the user to app settings and report the return through
 * onActivityResult. Every loading variant funnels into one lazily built LoadingFactory.
 */
package com.braderix.appcore.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import com.mivizo.base.utils.FontUtil
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.yruibusiness.YRUIBussinessManger
import com.mivizo.yruibusiness.utils.LoadingBuilder
import com.mivizo.yruibusiness.utils.LoadingFactory
import com.gyf.immersionbar.ImmersionBar
import com.dorbevo.common.utils.notify.NotificationUtil
import com.dorbevo.sdk.receiver.UpdateShareDataReceiver
import com.braderix.YRCXSDK
import com.braderix.appcore.R
import com.braderix.appcore.base.AppCoreManager
import com.braderix.appcore.base.ui.presenter.BaseActivityPresenterImpl
import com.braderix.appcore.base.ui.presenter.IBaseActivityPresenter
import com.braderix.appcore.base.ui.view.IBaseActivityView
import com.braderix.appcore.utils.BaseDialogUtil
import com.braderix.appcore.utils.SoftHideKeyBoardUtil
import com.braderix.mergelib.slideback.SlideBackActivity
import java.io.File
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

open class BaseActivity : SlideBackActivity(), EasyPermissions.PermissionCallbacks, IBaseActivityView {

    /**
     * Runtime simple name of the concrete subclass, so log lines name the actual screen.
     */
    private val TAG = javaClass.simpleName

    /**
     * Built on first use without synchronization; every show, dismiss and message call in this
     * class goes through this one instance.
     */
    private val loadingDialog: LoadingFactory by lazy(mode = LazyThreadSafetyMode.NONE) {
        LoadingBuilder.create()
    }

    private var baseActivityPresenter: IBaseActivityPresenter? = null

    private var mUserAccount: String? = null

    @JvmField
    protected var mToken: String? = null

    @JvmField
    protected var mUid: String? = null

    /**
     * Set in onCreate and replaced in onNewIntent; getStartParam reads its bundle.
     */
    private var currentIntent : Intent? = null
    private var mUpdateShareDataReceiver: UpdateShareDataReceiver? = null

    @Volatile
    private var isPause = false


    /**
     * True only from onCreate until the first onPause.
     */
    @Volatile
    private var isFirstLaunch = false


    /**
     * Set at the end of onDestroy; redirectGotoHomePage checks it.
     */
    @Volatile
    private var isDestroyed = false

    /**
     * Permission count of the latest system result; onPermissionsGranted compares the granted list
     * against it.
     */
    @Volatile
    private var requestPermissionSize = 0

    /**
     * Updated only after registerInputListener has been called.
     */
    private var mInputIsVisible = false

    private var mIsShowSingleLoading = false


    /**
     * With a null bundle no result is set, so the caller gets the default RESULT_CANCELED.
     */
    open fun finishForResult(bundle: Bundle?) {
        bundle?.let {
            val intent = Intent()
            intent.putExtra("INTENT_KEY_DATA_PARAM", bundle)
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }


    /**
     * Both names show the same dialog with an empty message.
     */
    override fun showLoadingDialog() {
        showMessageLoading("")
    }

    open fun showLoading() {
        showMessageLoading("")
    }


    /**
     * Dismisses with type 0, the same as hideLoading.
     */
    override fun hideLoadingDialog() {
        dismissLoading(0)

    }

    fun getCurDeviceId(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YRUIBussinessManger.run {
            // Returning here skips stack registration, global data, the receiver and the status
            // bar setup for this instance.
            if (checkIsRestartActivity("activity onCreate", this@BaseActivity)) {
                finish()
                return
            }
        }
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this)
        currentIntent = intent
        isDestroyed = false
        isFirstLaunch = true
        baseActivityPresenter = BaseActivityPresenterImpl(this)
        // Global data is read before the receiver is registered, so later login or logout
        // broadcasts overwrite these first values.
        initGlobalData()
        registerShareDataReceiver()
        setupStatusBar()
    }

    override fun onStart() {
        super.onStart()
        XLogHelper.d(TAG, "-->> debug BaseActivity onStart:")
    }

    override fun onStop() {
        super.onStop()
        XLogHelper.d(TAG, "-->> debug BaseActivity onStop:")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only showPermissionSettingsDialog launches with this code, so the hook runs on return
        // from app settings whatever resultCode is.
        if (requestCode == DEFAULT_SETTINGS_REQ_CODE) {
            onReturnFromAppSettingActivity()
        }
    }

    /**
     * Set and initial the status bar.
     *
     */
    open fun setupStatusBar() {

        // Modes 1, 3, 4 and 6 each pick a bar color with dark font; any other value, e.g. 2, falls
        // to the last branch with colorPrimary and light font.
        if (getStatusBarMode() == 1) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(true)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            } else {
                // The 0.2f alpha is the ImmersionBar fallback used when dark status-bar font is
                // not supported on the device.
                ImmersionBar.with(this).statusBarColor(R.color.colorPrimary)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            }
        }else if (getStatusBarMode() == 3) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarColor(R.color.background_login_and_register).statusBarDarkFont(true)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            } else {
                ImmersionBar.with(this).statusBarColor(R.color.background_login_and_register)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            }
        }else if (getStatusBarMode() == 4) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarColor(R.color.theme_splash_primary).statusBarDarkFont(true)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            } else {
                ImmersionBar.with(this).statusBarColor(R.color.theme_splash_primary)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            }
        }
        else if (getStatusBarMode() == 6) {
            if (ImmersionBar.isSupportStatusBarDarkFont()) {
                ImmersionBar.with(this).statusBarColor(R.color.black_464754).statusBarDarkFont(true)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            } else {
                ImmersionBar.with(this).statusBarColor(R.color.black_464754)
                    .statusBarDarkFont(true, 0.2f)
                    .fitsSystemWindows(true).keyboardEnable(true).init()
            }
        } else {
            // Only branch that requests light font.
            ImmersionBar.with(this).statusBarDarkFont(false)
                .fitsSystemWindows(true).statusBarColor(R.color.colorPrimary)
                .keyboardEnable(true).init()
        }
    }

    open fun getStatusBarMode(): Int {
        // 1 unless a screen overrides it; setupStatusBar picks its branch by this.
        return 1
    }

    fun setPreMVersionStatusBar() {
    }

    open fun releaseRes() {

    }

    /**
     * Clearing isFirstLaunch here makes it report true only until the first pause; the keyboard is
     * hidden on every pause.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        isFirstLaunch = false
        hideInputMethod()
    }

    fun getCurrentIntent(): Intent? {
        return currentIntent
    }

    /**
     * Null when there is no current intent or it carries no bundle under this key.
     */
    fun getStartParam(): Bundle? {
        if (currentIntent == null) {
            return null
        }
        return currentIntent!!.getBundleExtra("INTENT_KEY_START_PARAM")
    }

    fun isCurrentIntentNull(): Boolean = currentIntent == null

    fun isFirstLaunch(): Boolean {
        return isFirstLaunch
    }

    /**
     * Stores into isCheckForceLogout, declared at the bottom of the class.
     */
    open fun setCheckForceLogout(checkForceLogout: Boolean) {
        this.isCheckForceLogout = checkForceLogout
    }

    /**
     * True if any argument is null; no arguments gives false. E.g. checkNull("a", null) is true,
     * checkNull("a") is false.
     */
    open fun checkNull(vararg args: Any?): Boolean {
        for (obj in args) {
            if (obj == null) return true
        }
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Called from onCreate and again on each login broadcast.
     */
    fun initGlobalData() {
        YRCXSDK.apply {
            mUid = getCountryCode()
            mToken = getClientKey()
            mUserAccount = getUserPassword()
        }
    }

    /**
     * Blanks to empty strings rather than null, so checkNull(mUid, mToken) stays false after a
     * logout.
     */
    fun unInitGlobalData() {
        mUid = ""
        mToken = ""
        mUserAccount = ""
    }

    fun registerShareDataReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (mUpdateShareDataReceiver == null) {
            mUpdateShareDataReceiver = object : UpdateShareDataReceiver() {
                override fun handleGlobalDataAction(action: String?) {
                    // Actions compare case-insensitively; a null action matches neither branch and
                    // changes nothing.
                    if ("com.app.update_global_data_for_login".equals(
                            action,
                            true
                        )
                    ) {
                        initGlobalData()
                    } else if ("com.app.update_global_data_for_logout".equals(
                            action,
                            true
                        )
                    ) {
                        unInitGlobalData()
                    }
                }

            }
            val filter = IntentFilter()
            filter.addAction("com.app.update_global_data_for_login")
            filter.addAction("com.app.update_global_data_for_logout")
            // Registered on the Application context, which unregisterShareDataReceiver must also
            // use.
            NotificationUtil.registerReceiver(AppCoreManager.getApplication(), mUpdateShareDataReceiver, filter)
        }
    }

    fun unregisterShareDataReceiver(){
        if (mUpdateShareDataReceiver != null) {
            NotificationUtil.unregisterReceiver(AppCoreManager.getApplication(), mUpdateShareDataReceiver)
            // Nulling the field makes a second call a no-op and lets registerShareDataReceiver
            // register again.
            mUpdateShareDataReceiver = null
        }
    }

    override fun onDestroy() {

        XLogHelper.d(TAG, "-->> debug BaseActivity onDestroy:")
        // Loading is dismissed before super.onDestroy so the dialog is torn down while the
        // activity is still alive.
        hideLoading()
        super.onDestroy()
        unregisterShareDataReceiver()
        isDestroyed = true
        ActivityStack.getInstance().removeActivity(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        XLogHelper.d(TAG, "-->> debug BaseActivity onNewIntent:")
        // getIntent() keeps returning the launching intent because setIntent is not called, so
        // currentIntent is the only place the newest intent is kept.
        currentIntent = intent ?: getIntent()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
    }

    open fun redirectGotoHomePage() {
        // this activity is already destroyed
        if (isDestroyed) {
            return
        }
        AppCoreManager.clearSession()
    }

    override fun onResume() {
        super.onResume()
        isPause = false
    }

    fun isPause(): Boolean {
        return isPause
    }

    fun setPause(isPause: Boolean) {
        this.isPause = isPause
    }

    open fun hideVirtualBar() {
        val decorView = window.decorView
        // Hides both the navigation and status bars; showVirtualBar reverses this.
        val uiOptions = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE)
        decorView.systemUiVisibility = uiOptions
    }

    open fun showVirtualBar() {
        val decorView = window.decorView
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every flag hideVirtualBar set.
        val uiOptions = (
                View.SYSTEM_UI_FLAG_VISIBLE
                )
        decorView.systemUiVisibility = uiOptions
    }

    open fun hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * hide input
     */
    open fun hideInputMethod() {
        // Uses the decor view's window token so the keyboard hides whichever view holds focus.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }

    }

    open fun hideInputMethod(view: View?) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

    }

    open fun showMessageLoading(message: String) {
        loadingDialog.show(this, message)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Stored before delegating so onPermissionsGranted, called from inside EasyPermissions,
        // can compare against it.
        requestPermissionSize = permissions.size
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // If any denied permission is permanently denied, only settings can grant it; otherwise
        // the rationale dialog asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermissionSettingsDialog()
        } else {
            showRationaleAndRequest(requestCode, perms)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Hooks run only when all permissions in this result were granted. E.g. 3 requested and 2
        // granted gives 2 != 3, so nothing runs here and onPermissionsDenied handles the refused
        // one.
        if (perms.size == requestPermissionSize) {
            permissionsGranted()
            permissionsGranted(requestCode)
        }
    }



    open fun permissionsGranted(requestCode: Int) {

    }

    open fun permissionsGranted(){

    }


    /**
     * keep light of screen
     */
    open fun keepScreenLongLight() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * not keep light of screen
     */
    open fun clearKeepScreenLongLight() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    companion object {
        /**
         * Request code of the app-settings screen, matched in onActivityResult.
         */
        protected const val DEFAULT_SETTINGS_REQ_CODE = 16
    }


    /**
     * Every resource lookup goes through FontUtil; the nullable return type is why callers such as
     * requestPermissions use resources!!.
     */
    override fun getResources(): Resources? {
        return FontUtil.createResourceForFont(
            AppCoreManager.getApplication(),
            super.getResources(), true
        )
    }

    /**
     * When all permissions are already held, only the no-argument hook runs;
     * permissionsGranted(requestCode) does not.
     */
    open fun requestPermission(perms: Array<String>, requestCode: Int) {
        if (EasyPermissions.hasPermissions(this, *perms)) {
            permissionsGranted()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, requestCode, *perms)
                    .setRationale(R.string.request_title)
                    .setTheme(R.style.EasyPermissionsDialogStyle)
                    .build()
            )
        }
    }



    /**
     * Same as the overload above but with fixed request code 100.
     */
    open fun requestPermission(perms: Array<String>) {
        if (EasyPermissions.hasPermissions(this, *perms)) {
            permissionsGranted()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, 100, *perms)
                    .setRationale(R.string.request_title)
                    .setTheme(R.style.EasyPermissionsDialogStyle)
                    .build()
            )
        }
    }

    open fun showNormalLoading(isCancel: Boolean) {
        showMessageLoading("")
    }

    open fun dismissLoading(type: Int) {
        loadingDialog.dismiss(type)
    }

    open fun hideLoading() {
        dismissLoading(0)
    }

    open fun showSingleLoading(isCancel: Boolean) {
        showMessageLoading("")
    }

    open fun hideSingleLoading() {
        hideLoading()
    }

    open fun showLoading(isCancel: Boolean) {
        showMessageLoading("")
    }

    fun getMUserAccount(): String? {
        return mUserAccount
    }

    fun setMUserAccount(mUserAccount: String?) {
        this.mUserAccount = mUserAccount
    }

    open fun requestPermissions(perms: Array<String>) {
        if (EasyPermissions.hasPermissions(this, *perms)) {
            XLogHelper.log(TAG, "-->> homeActivity 无权限  permissionsGranted")
            permissionsGranted()
        } else {
            XLogHelper.log(TAG, "-->> homeActivity 无权限  系统弹窗EasyPermission")
            // Uses the plain-string rationale overload with request code 100 and no custom theme.
            EasyPermissions.requestPermissions(this, resources!!.getString(R.string.permissions_required), 100, *perms)
        }
    }


    fun showRationaleAndRequest(requestCode: Int, perms: List<String>) {
        // An empty list shows no dialog.
        if (perms.isEmpty()) return
        BaseDialogUtil.showConfirmDialog(this,
            R.string.request_rationale_ask,
            R.string.key_base_cancel,
            R.string.request,
            false,
            object : BaseDialogUtil.OnClickConfirmButtonListener {
                override fun onClickLeft() {
                    cancelPermission()
                }

                override fun onClickRight() {
                    // Asks the system directly, so the answer returns through
                    // onRequestPermissionsResult and its EasyPermissions callbacks.
                    ActivityCompat.requestPermissions(this@BaseActivity, perms.toTypedArray(), requestCode)
                }

            })
    }

    fun showPermissionSettingsDialog() {
        BaseDialogUtil.showConfirmDialog(this,
            R.string.request_rationale_ask_again,
            R.string.key_base_cancel,
            R.string.key_base_settings,
            false,
            object : BaseDialogUtil.OnClickConfirmButtonListener {
                override fun onClickLeft() {
                    cancelPermission()
                }

                override fun onClickRight() {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package:" URI opens this app's details page; returning lands in
                    // onActivityResult with DEFAULT_SETTINGS_REQ_CODE.
                    intent.data = Uri.fromParts("package", this@BaseActivity.packageName, null)
                    startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE)
                }

            })
    }

    /**
     * 取消时调用的方法(没有权限)
     */
    open fun cancelPermission() {

    }

    /**
     * 从应用设置页面返回后的回调
     */
    open fun onReturnFromAppSettingActivity() {

    }

    open fun registerInputListener() {
        // The callback writes mInputIsVisible, which checkIsNeedToRequestLayout reads.
        SoftHideKeyBoardUtil.getInstance()
            .registerListener(this) { isVisible -> mInputIsVisible = isVisible }
    }

    open fun unRegisterInputListener() {
        SoftHideKeyBoardUtil.getInstance().unregisterListener()
    }

    fun checkIsNeedToRequestLayout() {
        try {
            // Re-lays out the content view only while the keyboard is shown; any exception is
            // swallowed.
            if (mInputIsVisible && findViewById<View>(android.R.id.content) != null) {
                findViewById<View>(android.R.id.content)?.requestLayout()
            }
        } catch (e: Exception) {
        }
    }


    open fun displayViewAll(isDisplay: Boolean, vararg views: View?) {
        // Null entries are skipped; hidden views use GONE, so they also give up their layout
        // space.
        if (views.isEmpty()) return
        views.forEach {
            it?.apply {
                visibility = if (isDisplay) View.VISIBLE else View.GONE
            }
        }
    }

    open fun showInputMethod() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            // Targets the decor view, not a specific input field.
            imm.showSoftInput(window.decorView, 0)
        }

    }

    open fun showMessage(message: String, type: Int) {
        loadingDialog.showMessage(message, type)
    }

    /**
     * A null or nonexistent path returns without broadcasting.
     */
    open fun sendRefreshPicture(path: String?) {
        if (path == null) {
            return
        }
        if (!File(path).exists()) {
            return
        }
        try {
            val file = File(path)
            val uri = Uri.fromFile(file)
            // Sent through the Application context so the media-scan request does not depend on
            // this activity.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            AppCoreManager.getApplication().sendBroadcast(intent)
        } catch (ignored: Exception) {
        }
    }


    /**
     * Defaults to true; only setCheckForceLogout changes it.
     */
    @Volatile
    private var isCheckForceLogout: Boolean = true
}
