/*
 * Shows the devices that can take a firmware upgrade, grouped by gateway, and hands loading and
 * upgrade actions to DevsListUpgradePresenter. onCreate wires the views, reads a one-shot
 * bottom-dialog flag from a fragment found by tag, and asks the presenter for the list. The
 * presenter calls back through the IDevListView methods to redraw the list, show the pending tip,
 * or show empty, failure, tip and confirm dialogs. The screen has a normal mode and a
 * partial-selection mode: showPartSelectOtaView enters selection mode, and restoreView leaves it,
 * both on cancel and before a confirmed batch upgrade.
 */
package com.calverex.smart.ota.ui.kit.view.list

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.GwNameUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean
import com.calverex.smart.ota.ui.kit.contract.UpgradeDevListContract
import com.calverex.smart.ota.ui.kit.presenter.DevsListUpgradePresenter
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.device.list.util.StatUtil
import com.calverex.smart.ota.ui.kit.view.OTADialog
import com.calverex.smart.ota.ui.kit.view.StateFragment
import com.calverex.smart.ota.ui.kit.view.StickyItemDecoration
import com.calverex.smart.ota.ui.kit.widget.CustomLinearLayoutManager
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.stencil.utils.Api35E2EUtil

/**
 *      Activity for displaying the list of devices that can be upgraded
 *
 */
class DeviceOtaListActivity : BaseActivity(), UpgradeDevListContract.IDevListView {
    /**
     * Assigned only in showBatchOtaBottomDialog, so hideBatchOtaBottomDialog needs that method to
     * have run first; reading an unassigned lateinit property throws.
     */
    private lateinit var bottomSheetDialog: OTADialog
    /**
     * Null until onStart or onRestoreInstanceState sets it. It becomes true once the batch check
     * from the launch intent has been started, and is copied into stateFragment.state so later
     * starts skip that check.
     */
    private var isShowBottomDialog: Boolean? = null
    /**
     * Set from the isShowBatchOta extra on each onStart and passed into OTADialog. It is cleared
     * after the first dialog is built, so only that first dialog receives true.
     */
    private var showBatchOtaBottomDialog: Boolean = false
    private var isFromDetail = false
    /**
     * True only between onResume and onPause; remindShowLatestVersion uses it to choose between
     * showing a dialog and handling the result silently.
     */
    private var mIsForeground = false
    /**
     * Toggled by the select-all button and reset to false by restoreView, so each new selection
     * session starts with nothing selected.
     */
    private var isSelectAll = false

    /**
     * The adapter calls dealUpgradeOperation back when a single row asks to upgrade.
     */
    private val mUpgradeListAdapter: DevUpgradeListAdapter by lazy {
        DevUpgradeListAdapter(::dealUpgradeOperation)
    }

    /**
     * Adds the same bottom gap under every row, gateway header rows included, on top of the sticky
     * header decoration added after it.
     */
    private val mSpaceItemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // The dimension is resolved on every layout pass, and toInt drops any fractional
            // pixels.
            outRect.bottom = ThingTheme.getDimen(
                this@DeviceOtaListActivity,
                com.calverex.smart.base.R.dimen.thing_mg_16
            ).toInt()
        }
    }

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mRootContainer: LinearLayout
    /**
     * A ViewStub can inflate only once; it leaves its parent afterwards, so later inflate calls
     * throw, and loadEmptyView catches that.
     */
    private var mStatusViewStub: ViewStub? = null
    private var mFailureView: View? = null
    private var mRlPendingTip: RelativeLayout? = null
    private var mVEmpty: View? = null
    private var mBottomButtonView: LinearLayout? = null
    private var mBottomButtonSelect: Button? = null
    private var mPartOtaButton: Button? = null
    private var mAllOtaButton: Button? = null
    private var mToolBarPart: RelativeLayout? = null
    private var mSelectAllButton: ImageView? = null
    private var mCancelButton: TextView? = null

    /**
     * The first access happens in initData during onCreate. A missing relationId extra therefore
     * makes the !! throw NullPointerException while the activity is being created.
     */
    private val mPresenter: DevsListUpgradePresenter by lazy {
        DevsListUpgradePresenter(
            this,
            intent.getStringExtra("relationId")!!,
            this
        )
    }

    companion object {
        const val TAG = "firmware_ota_DeviceOtaListActivity"
        const val IS_SHOW_BOTTOM_DIALOG = "IS_SHOW_BOTTOM_DIALOG"

        /**
         * Copies any extras into the intent and starts the activity. Activity contexts go through
         * ActivityUtils; other contexts need FLAG_ACTIVITY_NEW_TASK, which Android requires when
         * starting an activity from outside an activity.
         */
        @JvmStatic
        fun gotoDeviceUpgradeListActivity(context: Context, bundle: Bundle?) {
            StatUtil.setStatEvent("thing_3it8wx7ufta65sqghi6mvp5epae59mvv", null)
            val intent = Intent(context, DeviceOtaListActivity::class.java)
            if (bundle != null) {
                intent.putExtras(bundle)
            }
            if (context is Activity) {
                ActivityUtils.startActivity(
                    context,
                    intent,
                    0,
                    false
                )
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    private lateinit var stateFragment: StateFragment
    /**
     * Order matters here. restoreData must set stateFragment before onStart reads it, initView
     * assigns mRootContainer before adapterAndroid15 uses it, and initData comes last because
     * presenter callbacks touch the views.
     */
    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ota_activity_device_ota_list)
        initToolbar()
        keepScreenON()
        // Hide the title bar line
        hideTitleBarLine()
        restoreData()
        initView()

        adapterAndroid15()
        initData()
        L.i(TAG, "onCreate StateFragment")
    }

    private fun adapterAndroid15() {
        // Only when edge-to-edge is forced: the bottom system-bar inset becomes bottom padding on
        // the root container, and the top inset becomes top padding on main_content. Returning
        // CONSUMED stops child views from receiving the same insets again.
        if (Api35E2EUtil.forceEdge2Edge(application)) {
            ViewCompat.setOnApplyWindowInsetsListener(mRootContainer) { v: View?, insets: WindowInsetsCompat? ->
                val systemBars: Insets =
                    insets?.getInsets(WindowInsetsCompat.Type.systemBars()) ?: Insets.NONE
                if (v != null) {
                    v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, systemBars.bottom)
                }

                val content = findViewById<ViewGroup>(com.calverex.smart.base.R.id.main_content)
                if (content != null) {
                    content.setPadding(
                        content.paddingLeft,
                        systemBars.top,
                        content.paddingRight,
                        content.paddingBottom
                    )
                }
                WindowInsetsCompat.CONSUMED
            }
        }
    }


    /**
     * Returns false; the system-bar padding is set in adapterAndroid15 when edge-to-edge is
     * forced.
     */
    override fun isSystemBarsPadding(): Boolean {
        return false
    }

    private fun restoreData() {
        // When the activity is recreated, the fragment already registered under this tag is
        // reused, so its state carries the flag over. On first creation a new one is added, and
        // commit runs that transaction asynchronously.
        val searchInstance = supportFragmentManager.findFragmentByTag("state_fragment")
        var tmp = searchInstance as? StateFragment
        if (tmp == null) {
            tmp = StateFragment.newInstance(false)
            supportFragmentManager.beginTransaction()
                .add(tmp, "state_fragment")
                .commit()
        }
        stateFragment = tmp
        isShowBottomDialog = stateFragment.state
    }

    open override fun onStart() {
        // Runs before super.onStart on every start, including a return from the background; the
        // isShowBottomDialog guard keeps the batch check to one run.
        showDevBatchOtaInfo()
        super.onStart()
    }

    private fun showDevBatchOtaInfo() {
        isFromDetail = intent.getBooleanExtra("isShowBatchOta", false)
        showBatchOtaBottomDialog = isFromDetail
        L.i(TAG, "initView isShowBottomDialog:${isShowBottomDialog}")
        if (isShowBottomDialog == null) {
            isShowBottomDialog = false
        }

        // Example: launched with isShowBatchOta=true and the flag false, the first onStart calls
        // batchOtaDevCheck with devId and stores true. A second onStart, or a recreated activity
        // that reads true back from the fragment, skips the check.
        if (showBatchOtaBottomDialog && !isShowBottomDialog!!) {
            // Without a devId extra no check is started, but the flag is still set to true below.
            intent.getStringExtra("devId")?.let {
                mPresenter.batchOtaDevCheck(it)
            }
            isShowBottomDialog = true
            stateFragment.state = isShowBottomDialog
            L.i(TAG, "after show isShowBottomDialog:${isShowBottomDialog}")
        }
    }

    private fun initData() {
        mPresenter.getUpgradeDevList()
    }

    /**
     * Sets keepScreenOn on the toolbar title view; the screen stays awake only while that view is
     * attached and visible.
     */
    private fun keepScreenON() {
        mToolBar?.let {
            it.findViewById<TextView?>(R.id.toolbar_title)?.apply {
                this.keepScreenOn = true
            }
        }
    }

    override fun getPageName(): String {
        return "DeviceOtaListActivity"
    }

    private fun initView() {
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_device_upgrade_title)

        mRecyclerView = findViewById(R.id.ota_device_list)!!
        mRootContainer = findViewById(R.id.ota_device_list_container)!!
        mStatusViewStub = findViewById(R.id.ota_view_stub)
        mRlPendingTip = findViewById(R.id.rl_pending_tip)
        mVEmpty = findViewById(com.calverex.smart.uispecs.R.id.v_empty)

        mBottomButtonView = findViewById(R.id.bottom_button)
        mBottomButtonSelect = findViewById(R.id.select_ota)
        mPartOtaButton = findViewById(R.id.part_ota)
        mAllOtaButton = findViewById(R.id.all_ota)

        mToolBarPart = findViewById(R.id.action_toolbar_layout)
        mSelectAllButton = findViewById(R.id.bt_all_select)
        mCancelButton = findViewById(R.id.bt_cancel)

        // The select button starts at a count of zero with the disabled state until the adapter
        // reports a selection.
        mBottomButtonSelect?.text = getString(R.string.ota_select_upgrade) + "(0)"
        mBottomButtonSelect?.isClickable = false

        mRecyclerView.addItemDecoration(mSpaceItemDecoration)
        mRecyclerView.addItemDecoration(StickyItemDecoration())
        mRecyclerView.layoutManager = CustomLinearLayoutManager(this)
        mRecyclerView.adapter = mUpgradeListAdapter

        // Handle item click
        mUpgradeListAdapter.setOnItemClick { devId ->
            mPresenter.handleDevItemClick(devId)
        }

        // The callback receives the number of selected rows. Example: 0 shows "(0)" with the
        // inactive background and unclickable; 3 shows "(3)" with the active background and
        // clickable.
        mUpgradeListAdapter.setSelectClick {
            mBottomButtonSelect?.text = getString(R.string.ota_select_upgrade) + "(${it})"
            if (it == 0) {
                mBottomButtonSelect?.background =
                    ContextCompat.getDrawable(this, R.drawable.ota_batch_unclick_btn_background)
                mBottomButtonSelect?.isClickable = false
            } else {
                mBottomButtonSelect?.background =
                    ContextCompat.getDrawable(this, R.drawable.ota_batch_btn_background)
                mBottomButtonSelect?.isClickable = true
            }
        }

        mPartOtaButton?.setOnClickListener {
            showPartSelectOtaView()
        }

        // The whole-list button takes its count from the presenter. Zero shows a toast; otherwise
        // the confirm dialog gets a null id list, whereas the selection path passes explicit ids.
        mAllOtaButton?.setOnClickListener {
            val devIdSize = mPresenter.getUpgradeDevListSize()
            if (devIdSize == 0) {
                val strMsg = getString(R.string.ota_batch_upgrade_no_device_to_upgrade)
                ThingToast.show(this, strMsg)
            } else {
                showBatchOtaConfirmDialog(devIdSize, null)
            }
        }

        // Rechecks the adapter's selection count, so an empty selection opens no dialog whatever
        // the button's clickable state.
        mBottomButtonSelect?.setOnClickListener {
            val selectSize = mUpgradeListAdapter.selectCount
            if (selectSize != 0) {
                val devIdList = mUpgradeListAdapter.getSelectedItems()
                L.i(TAG, "devIdList:$devIdList")
                showBatchOtaConfirmDialog(devIdList.size, devIdList)
            }
        }

        // The adapter returns the updated display list, and displayAllDevList pushes it with a
        // full rebind so every checkbox redraws.
        mSelectAllButton?.setOnClickListener {
            isSelectAll = !isSelectAll
            val newList = mUpgradeListAdapter.setSelectAll(isSelectAll)
            displayAllDevList(newList)
        }

        mCancelButton?.setOnClickListener {
            restoreView()
        }
    }

    /**
     * For a device that cannot upgrade, shows its warning text only when it is non-empty. An
     * upgradeable device goes to the presenter's batch check, which may come back through
     * showBatchOtaBottomDialog.
     */
    private fun dealUpgradeOperation(upgradedDeviceBean: UpgradeDevUIBean) {
        if (!upgradedDeviceBean.canUpgrade) {
            if (!TextUtils.isEmpty(upgradedDeviceBean.warningRemind)) {
                ThingToast.show(this, upgradedDeviceBean.warningRemind)
            }
        } else {
            mPresenter.batchOtaDevCheck(upgradedDeviceBean.devId)
        }
    }

    /**
     *      Show the batch OTA bottom dialog
     */
    override fun showBatchOtaBottomDialog(dataList: List<BatchOtaListUIBean>) {
        // The three callbacks: the first opens the confirm dialog with a count and id list, the
        // second dismisses and starts upgrading the current device, and the third only dismisses.
        // The last argument is the one-shot launch flag.
        val builder = OTADialog(
            this, R.style.BottomSheetDialog,
            { count, devIdList ->
                showBatchOtaConfirmDialog(count, devIdList)
            },
            {
                bottomSheetDialog.dismiss()
                mPresenter.startUpgradeCurrent()
            },
            {
                bottomSheetDialog.dismiss()
            }, showBatchOtaBottomDialog
        )
        bottomSheetDialog = builder
        // Clearing the flag here means later dialogs built in this activity instance get false.
        if (showBatchOtaBottomDialog) {
            showBatchOtaBottomDialog = false
        }
        builder.initData(dataList)
        bottomSheetDialog.window?.setWindowAnimations(R.style.BottomSheetDialog)
        bottomSheetDialog.show()
    }

    override fun hideBatchOtaBottomDialog() {
        bottomSheetDialog.dismiss()
    }

    override fun showBatchOtaConfirmDialog(count: Int, devIdList: List<String>?) {
        val title = getString(R.string.ota_batch_upgrade_alert_title)
        // The count fills two placeholders in the message.
        val content = getString(R.string.ota_batch_upgrade_alert_content, count, count)
        val okText = getString(R.string.ota_batch_upgrade_alert_confirm)
        val cancelString = getString(com.calverex.smart.base.R.string.cancel)
        FamilyDialogUtils.showConfirmAndCancelDialog(this, title,
                content, okText, cancelString, true,
                object : BooleanConfirmAndCancelListener {
                    // restoreView leaves selection mode before the upgrade request goes out, so
                    // the list redraws without checkboxes. Returning true from either callback
                    // lets the dialog close.
                    override fun onConfirm(sender: Any?): Boolean {
                        restoreView()
                        mPresenter.batchUpgrade(devIdList)
                        return true
                    }

                    override fun onCancel(sender: Any?): Boolean {
                        return true
                    }
                })
    }

    /**
     * super is not called, so the activity does not close by itself; the presenter decides and may
     * call exitPage.
     */
    override fun onBackPressed() {
        mPresenter.handleBackPressed(isFromDetail)
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        L.i(TAG, "onConfigurationChanged")
        super.onConfigurationChanged(newConfig)
    }

    /**
     * The framework calls this two-argument overload only for activities declared with a
     * persistable mode; otherwise the flag survives through stateFragment.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        L.i(TAG, "onSaveInstanceState")
        if (isShowBottomDialog != null) {
            outState.putBoolean(IS_SHOW_BOTTOM_DIALOG, isShowBottomDialog!!)
            L.i(TAG, "onSaveInstanceState isShowBottomDialog：${isShowBottomDialog}")
        }
        super.onSaveInstanceState(outState, outPersistentState)
    }

    override fun onRestoreInstanceState(
        savedInstanceState: Bundle?,
        persistentState: PersistableBundle?
    ) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
        L.i(TAG, "onRestoreInstanceState")
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is absent.
            isShowBottomDialog = savedInstanceState.getBoolean(IS_SHOW_BOTTOM_DIALOG)
            L.i(TAG, "onRestoreInstanceState isShowBottomDialog：${isShowBottomDialog}")
        }
    }

    open override fun onResume() {
        mIsForeground = true
        super.onResume()
    }

    open override fun onPause() {
        mIsForeground = false
        super.onPause()
    }

    /**
     *      Notify the adapter that an item has been updated to refresh the interface
     */
    override fun reloadDevList(
        status: DevOtaStatusUIBean,
        updateList: List<UpgradeDevUIBean>
    ) {
        L.i(
            TAG,
            "reloadDevList, devId: ${status.devId}, otaStatus: ${status.status}, type: ${status.firmwareType}"
        )
        // The pending tip is updated here and again inside displayDeviceList from the flattened
        // list.
        showPendingTip(updateList)
        sortAndDisplay(updateList)
    }

    /**
     * The tip view and the v_empty view are shown or hidden together.
     */
    private fun showPendingTip(updateList: List<UpgradeDevUIBean>) {
        // Check if any device ota status is PENDING and show/hide the tip view accordingly
        if (OtaDataWrapper.hasPending(updateList)) {
            // ota tip wait for upgrade
            mRlPendingTip?.visibility = View.VISIBLE
            mVEmpty?.visibility = View.VISIBLE
        } else {
            mRlPendingTip?.visibility = View.GONE
            mVEmpty?.visibility = View.GONE
        }
    }

    /*
     * 1、Insert some elements into a list that are grouped according to their gwName attribute
     * 2、For each element in the list, insert an element with a special attribute if its gwName is not empty
     */
    private fun sortAndDisplay(upgradeDevUIBeanList: List<UpgradeDevUIBean>) {
        // Devices with a null gwName are keyed "empty", so a gateway actually named "empty" is
        // treated like no gateway. groupBy keeps keys in first-seen order and each list in input
        // order.
        val groupedDevs = upgradeDevUIBeanList.groupBy { it.gwName ?: "empty" }
        for ((gwName, devList) in groupedDevs) {
            // groupBy builds its lists as mutable lists, so the cast allows sorting in place by
            // devId. Single-device groups and the no-gateway group keep their input order.
            if (gwName != "empty" && devList.size > 1) {
                // sort inner data
                (devList as MutableList<UpgradeDevUIBean>).sortBy { it.devId }
            }
        }
        // Devices without a gateway come first
        val result = mutableListOf<DevUIItem>()
        // Example: A(gw G1, id d3), B(no gw), C(G1, d1), D(G2, d2) gives B, header G1, C, A,
        // header G2, D.
        groupedDevs["empty"]?.forEach { devItem ->
            result.add(DevUIItem.UpgradeDevItem(devItem))
        }
        // sort data by group
        for ((gwName, devList) in groupedDevs) {
            if (gwName != "empty") {
                result.add(DevUIItem.GwNameItem(GwNameUIBean(gwName)))
                for (devItem in devList) {
                    result.add(DevUIItem.UpgradeDevItem(devItem))
                }
            }
        }
        displayDeviceList(result)
    }

    /**
     * Extracts the device beans, ignoring headers, for the tip and the adapter. The adapter is
     * updated on the UI thread because presenter callbacks may arrive from another thread.
     */
    private fun displayDeviceList(list: List<DevUIItem>) {
        val upgradeDevUIBeanList = filterUpgradeDevItems(list)
        showPendingTip(upgradeDevUIBeanList)
        runOnUiThread {
            mUpgradeListAdapter.setAllDevList(upgradeDevUIBeanList)
            mUpgradeListAdapter.setAllDevDisplayUIList(list)
            mUpgradeListAdapter.submitList(list)
        }
    }

    /**
     * Same as displayDeviceList, but notifyDataSetChanged then rebinds every row whatever the diff
     * finds, so selection-mode changes show even when the diff reports no changed items.
     */
    override fun displayAllDevList(list: List<DevUIItem>) {
        val upgradeDevUIBeanList = filterUpgradeDevItems(list)
        showPendingTip(upgradeDevUIBeanList)
        runOnUiThread {
            mUpgradeListAdapter.setAllDevList(upgradeDevUIBeanList)
            mUpgradeListAdapter.setAllDevDisplayUIList(list)
            mUpgradeListAdapter.submitList(list) {
                L.i("DevUpgradeListAdapter", "List submitted with size: ${list.size}")
            }
            mUpgradeListAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Drops gateway header items and keeps the order of device items.
     */
    fun filterUpgradeDevItems(items: List<DevUIItem>): List<UpgradeDevUIBean> {
        return items
            .filterIsInstance<DevUIItem.UpgradeDevItem>()
            .map { it.data }
    }

    override fun exitPage() {
        finishActivity()
    }

    /**
     * Remind that the device is already on the latest version.
     */
    override fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean) {
        // In the background the presenter handles the result at once. In the foreground the
        // presenter call waits until the user presses the dialog button.
        if (!mIsForeground) {
            mPresenter.handleLatestVersionDev(statusBean)
        } else {
            val strMsg =
                getString(R.string.thing_device_upgrade_list_already_latest)
            val strBtn = getString(com.calverex.smart.base.R.string.thing_confirm)
            OtaDialogUtils.showTipDialog(this, strMsg, strBtn) {
                mPresenter.handleLatestVersionDev(statusBean)
            }
        }
    }

    override fun hasFailureView(): Boolean {
        return mFailureView != null
    }

    /**
     * Returns null when there is no stub or inflating throws, for example on a second call after a
     * successful inflate.
     */
    private fun loadEmptyView(): View? {
        // Load the view stub on-demand
        return mStatusViewStub?.let {
            var view: View? = null
            try {
                view = it.inflate()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This return exits loadEmptyView from inside the let block.
            return view
        }
    }

    @SuppressLint("StringFormatMatches")
    override fun showDisableBatchOtaTip(devName: String, count: Int) {
        val tip = getString(
            R.string.ota_batch_upgrade_alert_unsupport_content,
            devName, count
        )
        val knowlText = getString(R.string.ota_I_know)
        OtaDialogUtils.showTipDialog(this, tip, knowlText)
    }

    override fun showEmptyView() {
        val emptyView = loadEmptyView()
        if (emptyView == null) {
            L.w(TAG, "load view stub empty view failed")
        } else {
            // The recycler is hidden only when the stub inflated, so the inflated view takes its
            // place.
            mRecyclerView.visibility = View.GONE
        }
    }

    override fun showFailureView() {
        // Returns early so a second call cannot add another failure view.
        if (mFailureView != null) {
            L.w(TAG, "already has a failure view shown.")
            return
        }
        val failureView = loadFailureView()
        if (failureView == null) {
            L.w(TAG, "load retry view failed")
        } else if (mRootContainer.indexOfChild(failureView) != -1) {
            L.w(TAG, "load retry view failed")
        }
        // set topMargin 60dp gravity: center
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.topMargin =
            resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_60)
        params.gravity = Gravity.CENTER
        failureView.layoutParams = params

        mRootContainer.addView(failureView)
        // Keeping the reference lets later calls return early and lets removeFailureView find the
        // view.
        mFailureView = failureView
        mRecyclerView.visibility = View.GONE
    }

    private fun loadFailureView(): View {
        // Returns the cached view if one exists; otherwise inflates with no parent, so the
        // caller's layout params apply.
        if (mFailureView != null) {
            return mFailureView!!
        }

        val view: View =
            View.inflate(this, R.layout.ota_include_retry_layout, null)
        val reloadButton = view.findViewById<TextView>(R.id.ota_btn_reload)!!
        // The reload button gets a rounded background with a width-1 stroke in the theme colour.
        val cornerBg = DrawableBuilder().shape(0)
            .cornerRadius(reloadButton.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1))
            .strokeColor(
                ThingTheme.getColor(
                    this,
                    com.calverex.smart.theme.R.color.thing_theme_color_b1_n7
                )
            )
            .strokeWidth(1).build()
        reloadButton.background = cornerBg

        // Retry asks the presenter to reload the whole device list.
        reloadButton.setOnClickListener { mPresenter.getUpgradeDevList() }

        return view
    }

    override fun removeFailureView() {
        // The view is removed, the reference cleared and the recycler shown only while the view is
        // attached to mRootContainer. Otherwise only a warning is logged and any held reference
        // stays.
        mFailureView?.apply {
            if (mRootContainer.indexOfChild(this) != -1) {
                mRootContainer.removeView(this)
                mFailureView = null
                mRecyclerView.visibility = View.VISIBLE
                return
            }
        }
        L.w(TAG, "Failure view is null or never shown.")
    }

    /**
     * 部分选择升级
     */
    private fun showPartSelectOtaView() {
        // Turns on checkboxes and rebinds all rows, swaps the bottom buttons for the count button,
        // and replaces the normal toolbar with the select-all and cancel bar.
        mUpgradeListAdapter.setOptional(true)
        mUpgradeListAdapter.notifyDataSetChanged()
        mBottomButtonView?.visibility = View.GONE
        mBottomButtonSelect?.visibility = View.VISIBLE
        hideToolBarView()
        mToolBarPart?.visibility = View.VISIBLE
    }

    private fun restoreView() {
        // The selection is cleared through setSelectAll(false) before optional mode is turned off;
        // displayAllDevList then redraws, and the bottom buttons and toolbar go back to normal
        // mode.
        isSelectAll = false
        //恢复数据
        val newList = mUpgradeListAdapter.setSelectAll(isSelectAll)
        mUpgradeListAdapter.setOptional(false)
        L.i(TAG, "restoreView newList:$newList")
        displayAllDevList(newList)

        mBottomButtonView?.visibility = View.VISIBLE
        mBottomButtonSelect?.visibility = View.GONE
        mToolBarPart?.visibility = View.GONE
        showToolBarView()
    }
}
