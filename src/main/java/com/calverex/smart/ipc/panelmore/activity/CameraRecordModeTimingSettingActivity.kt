/*
 * Edits a recording schedule on a calendar view, where each selected slot is set to continuous or
 * event recording. onCreate inflates the binding and then calls initToolbar, initView and
 * initPresenter in that order. The calendar load that initView posts runs after onCreate returns,
 * so by then the presenter exists. The two mode toggles push the current mode into the calendar,
 * and every selection change ends in updateBottomOption. Saving hands the calendar's data to the
 * presenter and finishes only in its callback, from either the toolbar action or the back-press
 * dialog.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.uiview.extend.enableWithGray
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityRecordTimingSettingBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panelmore.contract.CameraRecordModeTimingSettingContract
import com.calverex.smart.ipc.panelmore.presenter.CameraRecordModeTimingSettingPresenter

/**
 * 录像模式定时设置页面
 */
class CameraRecordModeTimingSettingActivity : BaseCameraActivity(), CameraRecordModeTimingSettingContract.View {
    private var mPresenter: CameraRecordModeTimingSettingPresenter? = null
    lateinit var binding:CameraActivityRecordTimingSettingBinding

    // '1' 连续录像, '2' 事件录像, '0' 未选择
    private fun currentMode(): Char {
        return if (binding.tvRecordCont.isSelected) {
            '1'
        } else if (binding.tvRecordEvent.isSelected) {
            '2'
        } else {
            '0'
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.run {
            // Continuous is the default, so the calendar never starts in the unselected mode.
            tvRecordCont.setSelected(true)
            tvRecordCont.setOnClickListener {
                tvRecordCont.setSelected(true)
                tvRecordEvent.setSelected(false)
                // The calendar must get the new mode before updateBottomOption reads its selection
                // state.
                viewCalendar.currentMode = currentMode()
                updateBottomOption()
            }
            tvRecordEvent.setOnClickListener {
                tvRecordEvent.setSelected(true)
                tvRecordCont.setSelected(false)
                viewCalendar.currentMode = currentMode()
                updateBottomOption()
            }
            viewCalendar.currentMode = currentMode()
            viewCalendar.onSelectedCallback = {
                updateBottomOption()
            }
            // Posting delays the load until after initPresenter has run later in onCreate. A
            // direct call would find mPresenter still null and load nothing.
            binding.viewCalendar.post {
                mPresenter?.getData {
                    viewCalendar.setData(it)
                    updateBottomOption()
                }
            }
            tvSelectAll.setOnClickListener {
                // Only '1' counts as continuous; any other mode is labeled as event.
                val modeResId = if (currentMode() == '1') R.string.ipc_sdcard_record_mode_ctns else R.string.ipc_sdcard_record_mode_event
                val mode: String = getString(modeResId)
                val confirmStr: String = getString(R.string.ipc_record_timing_set_select_all_remind)
                // The localized mode name is put into the reminder template. The calendar is
                // filled only if the user confirms.
                showConfirmAndCancelDialog(String.format(confirmStr, mode), {
                    viewCalendar.selectAll()
                    updateBottomOption()
                })
            }

            tvSelectClear.setOnClickListener {
                val confirmStr: String = getString(R.string.ipc_record_timing_set_clear_remind)
                showConfirmAndCancelDialog(confirmStr, {
                    viewCalendar.clearSelect()
                    updateBottomOption()
                })
            }
            updateBottomOption()
        }
    }
    private fun showConfirmAndCancelDialog(
        title: String,
        onConfirm: () -> Unit,
        onCancel: (() -> Unit)?=null) {
        // The message argument is empty and the title carries the text. A null dialog from the ?.
        // chain means nothing is shown.
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            title,
            "",
            getString(R.string.thing_cancel),
            getString(R.string.thing_confirm),
            ContextCompat.getColor(this, R.color.orange_58),
            ContextCompat.getColor(this, R.color.uispecs_text_color_title_second),
            true,false) { builder, click ->
            when (click) {
                DialogBuilder.CLICK.TYPE_CONFIRM -> {
                    onConfirm.invoke()
                }
                // onCancel is optional, and other click types are ignored.
                DialogBuilder.CLICK.TYPE_CANCEL -> {
                    onCancel?.invoke()
                }
                else -> {}
            }
            true

        }?.show()
    }
    /**
     * When every slot is already selected, select-all stays enabled only if some slots hold the
     * other mode. For example, in continuous mode with some event slots it is enabled, but with
     * all slots continuous it is grayed. Otherwise it is always enabled. Clear is enabled whenever
     * anything is selected.
     */
    fun updateBottomOption() {
        binding.tvSelectAll.enableWithGray(
            if (binding.viewCalendar.didSelectedAll())
                binding.tvRecordCont.isSelected && binding.viewCalendar.didSelectedEvent() ||  binding.tvRecordEvent.isSelected && binding.viewCalendar.didSelectedCont()
            else true

        )
        binding.tvSelectClear.enableWithGray(binding.viewCalendar.didSelected())
    }

    override fun initToolbar() {
        super.initToolbar()
        // Removing the navigation icon and its handler leaves the cancel-style home action as the
        // way back, and that action goes through onBackPressed's unsaved-change check.
        mToolBar?.navigationIcon = null
        mToolBar?.setNavigationOnClickListener(null)
        setDisplayHomeAsCancel {
            onBackPressed()
        }
        val toolbarListener = Toolbar.OnMenuItemClickListener {
            // Finishing waits for the save callback, so the screen stays open until the presenter
            // reports back.
            mPresenter?.save(binding.viewCalendar.getData()) {
                finish()
            }
            true
        }
        setMenu(R.menu.camera_localvideo_menu_toolbar, toolbarListener)
        // The shared menu's action item is retitled to "finish" for this screen.
        mToolBar?.menu?.findItem(R.id.action_choice)?.title = getString(R.string.finish)
    }

    override fun onBackPressed() {
        // Unsaved edits prompt a dialog. Confirm saves and then finishes, while cancel discards
        // the edits and leaves.
        if (binding.viewCalendar.didChanged()) {
            val confirmStr: String = getString(R.string.ipc_record_timing_set_save_remind)
            showConfirmAndCancelDialog(
                confirmStr,
                {
                    mPresenter?.save(binding.viewCalendar.getData()) {
                        finish()
                    }
                },
                {
                    // The qualified super is needed inside the lambda to reach the activity's own
                    // back handling rather than this override.
                    super@CameraRecordModeTimingSettingActivity.onBackPressed()
                })
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = CameraActivityRecordTimingSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initView reads binding, so inflation must come first.
        initToolbar()
        initView()
        initPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lifecycle events are forwarded so the presenter can release or pause its work.
        mPresenter?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.onPause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    private fun initPresenter() {
        // The activity is passed both as context and as the contract view.
        mPresenter = CameraRecordModeTimingSettingPresenter(this, mDevId, this)
    }


    override fun getPageName(): String {
        return TAG
    }

    companion object {
        private const val TAG: String = "CameraRecordModeTimingSettingActivity"

        @JvmStatic
        fun getRecordModeTimingSettingActivityIntent(devId: String?, context: Context?): Intent {
            return Intent(context, CameraRecordModeTimingSettingActivity::class.java).apply {
                // Callers pass the device id under this extra key, and a null id is stored
                // unchanged.
                putExtra("extra_camera_uuid", devId)
            }
        }
    }
}
