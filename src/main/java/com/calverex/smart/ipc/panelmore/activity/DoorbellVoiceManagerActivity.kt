/*
 * Shows a device's list of recorded doorbell voice clips and lets the user play, rename, delete
 * and record clips, with the data work handed to DoorbellVoiceManagerPresenter, which receives
 * this activity on construction. Record-button taps go through a permission check, then start the
 * progress view, the presenter's recording and a slide-in panel animation. A second tap stops
 * recording, asks for a title and passes the file path to the presenter. updateData and
 * setAnimAudio are not called here and are left for outside callers. The presenter's recording
 * state drives panel visibility through checkInRecord.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.api.MicroContext
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.uiview.extend.gone
import com.calverex.smart.camera.uiview.extend.visible
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityDoorbellVoiceManagerBinding
import com.calverex.smart.ipc.panelmore.presenter.DoorbellVoiceManagerPresenter
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.utils.FileUtil
import com.calverex.smart.utils.ToastUtil

import java.io.File
import java.util.HashSet

import kotlin.math.min

@ThingPageRoute(path = "ipc_doorbell_voice_manager")
class DoorbellVoiceManagerActivity : BaseCameraActivity() {
    /**
     * Built lazily, so mDevId from the base activity is read on first use rather than at
     * construction; the first use in this class is updateList in onCreate.
     */
    val presenter by lazy {
        DoorbellVoiceManagerPresenter(this, this, mDevId)
    }
    private val mVoiceListAdapter by lazy {
        VoiceListAdapter(this)
    }
    /**
     * The one panel animation in flight: startRecordAnim refuses to start another while it runs,
     * and checkInRecord cancels it.
     */
    private var mValueAnimator: ValueAnimator? = null

    /**
     * Pixel sizes read in initView; their sum is the whole range animated by startRecordAnim, the
     * first newRecordHeight of it keeping the panel hidden.
     */
    private var startRecordHeight : Int = 0
    private var newRecordHeight : Int = 0

    /**
     * Kept so an open dialog is dismissed before a new one replaces it, and on destroy.
     */
    private var deleteConfirmDialog: Dialog? = null
    private var editInputDialog: Dialog? = null

    /**
     * Assigned in onCreate; every view access in this class goes through it, so nothing may touch
     * it earlier.
     */
    private lateinit var binding: CameraActivityDoorbellVoiceManagerBinding

    /**
     * Drives the progress ring, elapsed time and waveform from recorder callbacks, averaging
     * amplitude over groups of COUNT_TIMES callbacks.
     */
    private val mAudioRecordListener = object : AudioRecorder.OnAudioRecordListener {
        // These persist across recordings and are reset only when a full group completes.
        private var counts = 0
        private var result = 0

        // Also called by onPause after a recording is cancelled, so it closes the panel and stops
        // the ring the same way a real focus loss does.
        override fun onAudioFocusLoss() {
            presenter.cancelRecord()
            startRecordAnim(false)
            binding.rpvRecord.stop()
        }

        override fun onRecordingProgressUpdate(timeMillis: Long, audioBlock: AudioBlock) {
            // Progress is elapsed time over a 7 s span, clamped: 3500 ms gives 0.5, 9000 ms gives
            // 1.0.
            binding.rpvRecord.updateProgress(min(timeMillis.toFloat() / 7000, 1.0f))
            result += audioBlock.maxAmplitude().toInt()
            // Pre-increment means callbacks 1 to 3 of a group take the else branch and the 4th
            // draws a bar.
            if (++counts == COUNT_TIMES) {
                // Example: 75000 ms gives sec 75, second 15, minute 1, shown as "00:01:15".
                val sec = timeMillis / 1000
                val second = (sec % 60).toInt()
                val minute = ((sec / 60) % 60).toInt()
                val hour = ((sec / 3600) / 24).toInt()
                val record = getDoubleStr(hour) + ":" + getDoubleStr(minute) + ":" + getDoubleStr(second)
                binding.tvTime.text = record
                val avg = result / COUNT_TIMES
                // Average amplitude is shifted and scaled for the waveform: an average of 100
                // gives 80, and anything under 60 gives a negative value.
                binding.viewVoiceWav.addPerData((avg - 60) * 2)
                counts = 0
                result = 0
            } else {
                // Between bars the waveform gets an empty frame with the fraction of the group
                // done: 0.25, 0.5, then 0.75.
                binding.viewVoiceWav.addEmptyFrame(counts * 1.0f / COUNT_TIMES)
            }
        }

        private fun getDoubleStr(num: Int): String {
            // Pads 0 to 9 to two digits; negatives and values of 10 or more are left as they are.
            return if (num in 0..9) "0" + num else num.toString()
        }
    }

    /**
     * Builds three right-side items in this order, edit, divider, delete, which gives the
     * positions 0, 1 and 2 that mMenuItemClickListener switches on.
     */
    private val mSwipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val height = resources.getDimensionPixelSize(R.dimen.thing_dp_46)
        // The divider has zero width unless the new camera theme is active.
        var width = 0
        if (CameraUIThemeUtils.getCurrentThemeResId() == R.style.newCameraTheme) {
            width = resources.getDimensionPixelSize(R.dimen.thing_dp_1)
        }

        // The edit and delete buttons use the thing_dp_46 size as their width, so they are as wide
        // as that row-height dimension.
        rightMenu.addMenuItem(SwipeMenuItem(this)
                .setBackgroundColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_edit_bg).data)
                .setText(R.string.edit)
                .setTextColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_edit_text).data)
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
        rightMenu.addMenuItem(SwipeMenuItem(this)
                .setBackgroundColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_item_line).data)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
        rightMenu.addMenuItem(SwipeMenuItem(this)
                .setBackgroundColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_delete_bg).data)
                .setText(R.string.thing_delete)
                .setTextColor(ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_doorbell_list_delete_text).data)
                .setWidth(height)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT))
    }
    private val mMenuItemClickListener = SwipeMenuItemClickListener { menuBridge ->
        val direction = menuBridge.direction
        val adapterPosition = menuBridge.adapterPosition
        val position = menuBridge.position
        // Null for a position past the end of the list, so a stale swipe on a removed row does
        // nothing.
        val audioBean = mVoiceListAdapter.getAudioBean(adapterPosition)
        // -1: the menu swiped in from the right
        if (direction == -1 && audioBean != null) {
            when (position) {
                0 -> {
                    L.d(TAG, "onEditClick: audioBean: $audioBean")
                    showUpdateTitleDialog(audioBean)
                    menuBridge.closeMenu()
                }
                // Position 1 is the divider and is ignored; position 2 is delete.
                2 -> {
                    L.d(TAG, "onDeleteClick: audioBean: $audioBean")
                    when {
                        // At least one clip must remain: deleting the last one only shows a tip.
                        presenter.getRecordListSize() > 1 -> {
                            showDeleteConfirm(audioBean)
                        }
                        else -> {
                            ToastUtil.showToast(this, R.string.doorbell_call_answer_voice_delete_tip)
                        }
                    }
                    menuBridge.closeMenu()
                }
            }
        }
    }

    companion object {
        private val TAG: String = DoorbellVoiceManagerActivity::class.java.simpleName
        private const val REQUEST_CODE_PERMISSION = 1001

        /**
         * Number of recorder callbacks averaged into one waveform bar.
         */
        private const val COUNT_TIMES = 4

        /**
         * Panel animation durations in milliseconds, opening slower than closing.
         */
        const val OPEN_ANIM_TIME = 400
        const val CLOSE_ANIM_TIME = 100

        @JvmStatic
        fun gotoDoorbellVoiceManagerActivityIntent(
            devId: String?,
            context: Context?
        ): Intent {
            // A null devId or context is passed into the Intent as given.
            return Intent(context, DoorbellVoiceManagerActivity::class.java).apply {
                putExtra("extra_camera_uuid", devId)
            }
        }

    }

    override fun getPageName(): String {
        return getString(R.string.doorbell_vmsg_library_conf)
    }

    override fun initToolbar() {
        mToolBar = findViewById(R.id.toolbar_top_view)
        setDisplayHomeAsUpEnabled(null)
    }


    /**
     * Tracks the holders that are currently bound so a change of animAudioBean can restart or stop
     * icon animations without rebinding rows.
     */
    class VoiceListAdapter(mContext: Context) : RecyclerView.Adapter<VoiceListAdapter.ViewHolder>() {
        private val inflate = LayoutInflater.from(mContext)

        /**
         * Filled in onBindViewHolder and emptied in onViewRecycled, so it holds only holders with
         * live rows.
         */
        private val mViewHolderSet = HashSet<ViewHolder>()
        private var mAudioBeanList: List<AudioBean>? = null
        private var onItemClickListener: OnItemClickListener? = null
        /**
         * The setter pushes the new value to each tracked holder, which compares it with its own
         * bean by identity.
         */
        var animAudioBean: AudioBean? = null
            set(value) {
                field = value
                for (holder in mViewHolderSet) {
                    L.d(TAG, "setAnimAudioBean: name: " + holder.mAudioBean?.name + " animAudioBean: " + this.animAudioBean?.name)
                    holder.updateAnimAudio()
                }
            }

        fun getAudioBean(position: Int): AudioBean? {
            // Null when the list is null or the position is at or past its size.
            return if ((mAudioBeanList?.size ?: 0) > position) {
                mAudioBeanList?.get(position)
            } else null
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setAudioBeanList(audioBeanList: List<AudioBean>?) {
            // Copied into a new list, so later changes to the caller's list do not alter the rows
            // until the next call.
            mAudioBeanList = audioBeanList?.toMutableList()
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            mViewHolderSet.add(holder)
            holder.setAudioBean(mAudioBeanList?.get(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = inflate.inflate(R.layout.camera_doorbell_audio_list_item, parent, false)
            return ViewHolder(view)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            mViewHolderSet.remove(holder)
        }

        override fun getItemCount(): Int {
            return mAudioBeanList?.size ?: 0
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var iconIv: ImageView
            var mAudioBean: AudioBean? = null

            init {
                // The non-null assertion fails at creation if the item layout has no iv_icon.
                iconIv = itemView.findViewById<ImageView>(R.id.iv_icon)!!
                initListener()
            }

            fun setAudioBean(audioBean: AudioBean?) {
                mAudioBean = audioBean
                updateAnimAudio()
                itemView.findViewById<TextView>(R.id.tv_title)!!.text = audioBean?.name
            }

            fun updateAnimAudio() {
                // The icon's drawable must be an AnimationDrawable, or this cast throws.
                val animationDrawable = iconIv.drawable as AnimationDrawable
                L.d(
                    TAG,
                    "setAudioBean: audioBean: " + mAudioBean?.name + "  animAudioBean: " + animAudioBean?.name
                )
                // Reference comparison: only the very same AudioBean object animates, not an equal
                // copy.
                if (animAudioBean === mAudioBean) {
                    animationDrawable.start()
                } else {
                    // Resets to the first frame before stopping, so an idle icon shows frame 0
                    // rather than wherever it stopped.
                    animationDrawable.selectDrawable(0)
                    animationDrawable.stop()
                }
            }

            private fun initListener() {
                iconIv.setOnClickListener {
                    // Reads the bean at click time, so a rebound holder reports the row it
                    // currently shows.
                    onItemClickListener?.onIconClick(mAudioBean)
                }
            }
        }

        interface OnItemClickListener {
            public fun onIconClick(audioBean: AudioBean?)
        }

        public fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
            this.onItemClickListener = onItemClickListener
        }
    }

    /**
     * Sets the panel to its resting state for the presenter's recording state. Cancelling a
     * running animation fires its end listener, which calls this method again.
     */
    private fun checkInRecord() {
        if (mValueAnimator?.isRunning == true) {
            mValueAnimator?.cancel()
        }
        val inRecord = presenter.isInRecord()
        if (inRecord) {
            binding.rlStartRecord.visibility = View.VISIBLE
            binding.viewBg.visibility = View.VISIBLE
            binding.rlStartRecord.alpha = 1f
            binding.viewBg.alpha = 1f
            binding.rlStartRecord.translationY = 0f
        } else {
            binding.rlStartRecord.visibility = View.GONE
            binding.viewBg.visibility = View.GONE
        }
    }

    /**
     * An empty or null list hides the list, the dim background and the tip. rlNewRecord is left as
     * it was.
     */
    private fun checkIsNoData(audioBeanList: List<AudioBean>?) {
        if (audioBeanList.isNullOrEmpty()) {
            binding.rvMain.gone()
            binding.viewBg.visibility = View.GONE
            binding.tvVoiceTip.visibility = View.GONE
        } else {
            binding.rvMain.visibility = View.VISIBLE
            binding.rlNewRecord.visible()
            binding.tvVoiceTip.visibility = View.VISIBLE
            // A non-empty list also brings the record panel back to its resting state.
            checkInRecord()
        }
    }

    private fun initView() {
        newRecordHeight = resources.getDimension(R.dimen.thing_dp_150).toInt()
        startRecordHeight = resources.getDimension(R.dimen.thing_dp_331).toInt()
        binding.rvMain.layoutManager = LinearLayoutManager(this)
        binding.rvMain.setSwipeMenuCreator(mSwipeMenuCreator)
        binding.rvMain.setSwipeMenuItemClickListener(mMenuItemClickListener)
        binding.rvMain.adapter = mVoiceListAdapter
        mVoiceListAdapter.setOnItemClickListener(object : VoiceListAdapter.OnItemClickListener {
            override fun onIconClick(audioBean: AudioBean?) {
                L.d(TAG, "onIconClick: audioBean: $audioBean")
                // Tapping the row that is animating while audio plays stops it. Any other tap,
                // including on another row, goes to downloadAndPlay.
                if (mVoiceListAdapter.animAudioBean === audioBean && presenter.isPlaying()) {
                    presenter.stopPlay()
                } else {
                    presenter.downloadAndPlay(audioBean)
                }
            }
        })
    }

    private fun showDeleteConfirm(audioBean: AudioBean) {
        // The clip whose id matches getCheckId cannot be deleted; a tip is shown instead.
        if (audioBean.id == presenter.getCheckId()) {
            ToastUtil.showToast(this, R.string.doorbell_call_answer_choice_voice_delete)
            return
        }
        deleteConfirmDialog?.dismiss()
        deleteConfirmDialog = FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ipc_confirm_deletion_sub_device), null, getString(R.string.ipc_confirm_sure),
                getString(R.string.ipc_confirm_cancel), object : BooleanConfirmAndCancelListener {
            override fun onConfirm(o: Any): Boolean {
                // Deletes first, then stops playback only if this exact clip is the one playing.
                presenter.deleteAudio(audioBean)
                if (mVoiceListAdapter.animAudioBean === audioBean && presenter.isPlaying()) {
                    presenter.stopPlay()
                }
                return true
            }

            override fun onCancel(o: Any): Boolean {
                return true
            }
        })
    }

    /**
     * Names a new recording. Confirm shows loading and hands the path and title to the presenter.
     * Cancel deletes the recorded file, so an unnamed recording is not kept.
     */
    private fun showSetTitleDialog(audioPath: String) {
        editInputDialog?.dismiss()
        editInputDialog = FamilyDialogUtils.showInputNotEmptyDialog(this, getString(R.string.thing_edit_scene), null, null,
                getString(R.string.doorbell_call_answer_voice_create), getString(R.string.Confirm), getString(R.string.cancel), object : FamilyDialogUtils.SaveListener {
            override fun onConfirm(s: String): Boolean {
                showLoading()
                presenter.addAudioBean(audioPath, s)
                return false
            }

            override fun onCancel() {
                // Guards against an empty path before building a File.
                if (!TextUtils.isEmpty(audioPath)) {
                    FileUtil.delete(File(audioPath))
                }
            }
        })
    }

    private fun showUpdateTitleDialog(audioBean: AudioBean) {
        editInputDialog?.dismiss()
        // The input starts with the clip's current name.
        editInputDialog = FamilyDialogUtils.showInputNotEmptyDialog(this, getString(R.string.thing_edit_scene), null, null,
                audioBean.name, getString(R.string.Confirm), getString(R.string.cancel), object : FamilyDialogUtils.SaveListener {
            override fun onConfirm(s: String): Boolean {
                presenter.updateAudioBean(audioBean, s)
                return false
            }

            override fun onCancel() {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before initView and initListener touch views. Loading is
        // shown before the first list request.
        binding = CameraActivityDoorbellVoiceManagerBinding.inflate(layoutInflater);
        setContentView(binding.root);
        initTitleBar()
        showLoading()
        initView()
        initListener()
        presenter.updateList()
    }

    private fun initTitleBar(){
        initToolbar()
        title = pageName
        setDisplayHomeAsUpEnabled(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Besides presenter cleanup, open dialogs are dismissed and the animator is cancelled so
        // no callback touches the views after destroy.
        ActivityUtils.detachActivity(this)
        presenter.onDestroy()
        deleteConfirmDialog?.dismiss()
        editInputDialog?.dismiss()
        mValueAnimator?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the page stops playback and cancels any recording in progress.
        presenter.stopPlay()
        val cancelRecord = presenter.cancelRecord()
        checkInRecord()
        // cancelRecord reports whether a recording was in progress; only then are the tip and
        // close animation shown.
        if (cancelRecord) {
            ToastUtil.showToast(this, R.string.doorbell_call_answer_voice_cancel_tip)
            mAudioRecordListener.onAudioFocusLoss()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (REQUEST_CODE_PERMISSION == requestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Once permission is granted, the original record tap is replayed by clicking the
                // record button again.
                binding.rpvRecord.performClick()
            } else {
                // Denial shows the record-failure text formatted with the launcher application's
                // app name.
                ToastUtil.showToast(this, CommonUtil.formatString(
                        MicroContext.getApplication().resources.getString(R.string.record_failure),
                        MicroContext.getLauncherApplicationAgent().appName
                ))
            }
        }
    }

    override fun setDisplayHomeAsUpEnabled(listener: View.OnClickListener?) {
        // Sets the navigation button's content description, then wires it to the given listener
        // or, with null, to a back press.
        mToolBar?.let {
            it.navigationContentDescription =
                resources.getString(R.string.auto_test_toolbar_navigation)
        }
        if (listener != null) {
            mToolBar.setNavigationOnClickListener(listener)
        } else {
            mToolBar.setNavigationOnClickListener(View.OnClickListener {
                onBackPressed()
            })
        }
    }

    /**
     * Animates an int between 0 and newRecordHeight + startRecordHeight (reversed when closing).
     * Up to newRecordHeight the panel stays hidden; past it, translationY falls from
     * startRecordHeight to 0 and alpha rises from 0 to 1.
     */
    private fun startRecordAnim(isOpen: Boolean) {
        // A request made while an animation runs is dropped; the end handler then settles the
        // panel from the presenter's state.
        if (mValueAnimator?.isRunning == true) return
        val begin = newRecordHeight + startRecordHeight
        val start = if (isOpen) {
            0
        } else begin
        val end = if (isOpen) {
            begin
        } else 0
        binding.rlNewRecord.visibility = View.VISIBLE
        binding.rlStartRecord.visibility = View.VISIBLE
        binding.viewBg.visibility = View.VISIBLE
        if (isOpen) {
            binding.rlStartRecord.alpha = 0f
            binding.viewBg.alpha = 0f
            binding.rlStartRecord.translationY = startRecordHeight.toFloat()
        } else {
            binding.rlStartRecord.alpha = 1f
            binding.viewBg.alpha = 1f
            binding.rlStartRecord.translationY = 0f
        }
        val valueAnimator = ValueAnimator.ofInt(start, end)?.apply {
            duration = if (isOpen) {
                OPEN_ANIM_TIME.toLong()
            } else {
                CLOSE_ANIM_TIME.toLong()
            }
            addUpdateListener {
                val value = it.animatedValue as Int
                if (value <= newRecordHeight) {
                    binding.rlStartRecord.alpha = 0f
                    binding.viewBg.alpha = 0f
                    binding.rlStartRecord.translationY = startRecordHeight.toFloat()
                } else {
                    // Example with newRecordHeight 450 and startRecordHeight 993: begin is 1443,
                    // and a value of 900 gives translationY 543 and alpha about 0.45.
                    val translationY: Float = (begin - value).toFloat()
                    val alpha = 1 - 1f * translationY / startRecordHeight
                    binding.rlStartRecord.alpha = alpha
                    binding.viewBg.alpha = alpha
                    binding.rlStartRecord.translationY = translationY
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The final visibility comes from the presenter's recording state, not from
                    // the direction just animated.
                    checkInRecord()
                }
            })
            start()
        }
        mValueAnimator = valueAnimator
    }

    /**
     * Stops the ring, takes the recorded file path from the presenter, settles the panel, then
     * asks for a title.
     */
    fun stopRecord() {
        binding.rpvRecord.stop()
        val filePath = presenter.stopRecord()
        checkInRecord()
        showSetTitleDialog(filePath)
    }

    fun updateData(audioBeanList: List<AudioBean>?) {
        mVoiceListAdapter.setAudioBeanList(audioBeanList)
        checkIsNoData(audioBeanList)
    }

    private fun initListener() {
        // Taps within 500 ms of the last are ignored; each accepted tap toggles between stopping
        // and starting a recording.
        ViewUtil.preventRepeatedClick(binding.rpvRecord, 500) {
            if (binding.rpvRecord.isStarted) {
                stopRecord()
            } else {
                // At most eight clips: at 8 or more, starting is refused with a tip.
                if (presenter.getRecordListSize() < 8) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                        // The waveform is cleared and the ring started before the presenter
                        // records, so the first progress callbacks draw on a reset view.
                        binding.viewVoiceWav.reset()
                        binding.rpvRecord.start(RecordStartListener(this))
                        presenter.startRecord(mAudioRecordListener)
                        startRecordAnim(true)
                    } else {
                        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE_PERMISSION)
                    }
                } else {
                    ToastUtil.showToast(this, R.string.doorbell_voice_add_max)
                }
            }

        }
    }

    fun setAnimAudio(audioBean: AudioBean?) {
        // Marks which row's icon animates; null makes every row stop unless its own bean is null
        // too.
        mVoiceListAdapter.animAudioBean = audioBean
    }

    override fun showLoading() {
        ProgressUtils.showLoadingViewFullPage(this)
    }

    override fun hideLoading() {
        ProgressUtils.hideLoadingViewFullPage()
    }

    /**
     * Holds a reference to the activity, and its callbacks write to the activity's views.
     */
    internal class RecordStartListener(activity: DoorbellVoiceManagerActivity): AudioRecorder.OnRecordStartListener {
        var activity = activity

        @MainThread
        override fun onRecordStart() {
            activity.binding.rpvRecord.updateProgress(0f)
            activity.binding.tvTime.text = "00:00:00"
            activity.binding.viewVoiceWav.reset()
        }

        @MainThread
        override fun onRecordStartFail() {
            // When recording fails to start, the ring's animation is interrupted and the panel
            // closes.
            activity.binding.rpvRecord.interruptAnimator()
            activity.startRecordAnim(false)
        }

    }
}
