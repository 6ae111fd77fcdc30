/*
 * Shows the faces recorded for one camera device in a grid and lets the user switch face detection
 * on or off, select, merge and delete faces, and open a face's detail page or the value-added
 * service page. onCreate inflates the binding and then calls initToolbar, initView and initData in
 * that order. initView depends on the toolbar views found by initToolbar, and everything after
 * initData depends on the presenter it creates. The presenter reports back through the
 * IFaceDetectView callbacks further down, which build or replace the adapter and refresh the
 * switch and service label. The adapter's status value is the shared state that keeps the edit
 * button, the merge card and the list selection in step.
 */
package com.calverex.smart.ipc.recognition.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityFaceRecogntionBinding
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.recognition.adapter.FaceDetectAdapter
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.calverex.smart.ipc.recognition.model.CameraFaceDetectModel.AIRecognitionState
import com.calverex.smart.ipc.recognition.presenter.FaceDetectPresenter
import com.calverex.smart.ipc.recognition.view.IFaceDetectView
import com.calverex.smart.ipc.recognition.widget.FaceAddDialog
import com.calverex.smart.ipc.recognition.widget.ShowTipsDialog
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.stencil.utils.ActivityUtils

@ThingPageRoute(path = "camera_face_recognition")
class FaceRecognitionActivity: BaseCameraActivity(), IFaceDetectView {
    /**
     * Stays empty until updateServiceState receives a bean. The switch listener treats any value
     * other than "activated" as unpaid, so before the first response a toggle in ALL or SERVICE
     * state shows the buy dialog.
     */
    private var serviceState :String = ""
    lateinit var binding: CameraActivityFaceRecogntionBinding
    /**
     * Null until updateFaceList gets a non-empty list, and replaced on each such call. Every
     * handler reaches it through ?., so edit, merge and delete do nothing before then.
     */
    private var mAdapter:FaceDetectAdapter? = null

    private var addFaceDialog: FaceAddDialog? = null
    /**
     * Assigned once in initData from the presenter and never refreshed. The switch listener, the
     * service-entry visibility and onResume all read this cached copy.
     */
    private lateinit var recognitionState: AIRecognitionState
    private lateinit var ivArrow: ImageView
    private lateinit var tvCancel:TextView
    /**
     * Written only by clickToTranslateUp from the header's height, and reused by
     * clickToTranslateDown so the list slides back exactly as far as it went up.
     */
    private var topHeight:Int=0
    private lateinit var mPresenter: FaceDetectPresenter

    /**
     * Reverses clickToTranslateUp. Over 500 ms the list slides from -topHeight back to 0 while the
     * header fades in. The header becomes visible when the fade starts, and the tips label
     * reappears only when it ends.
     */
    private fun clickToTranslateDown(view: View, topView: View) {
        val animator = ObjectAnimator.ofFloat(view, "translationY", (-topHeight).toFloat(), 0f)
        animator.duration = 500L
        animator.start()

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 500
        // fillAfter keeps the final alpha after the animation finishes instead of snapping back to
        // the start value.
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                topView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {
                binding.tvTips.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        topView.animation = alphaAnimation
        topView.startAnimation(alphaAnimation)
    }

    /**
     * Enters edit mode visually. The header height is measured before the header is hidden, and
     * the list then moves up by that much over 500 ms. For example, a 240 px header moves the list
     * from 0 to -240.
     */
    private fun clickToTranslateUp(view: View, topView: View) {
        topHeight = topView.height
        val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, (-topHeight).toFloat())
        animator.duration = 500L
        animator.start()

        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 500
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                // The header is set GONE only after the fade ends, so it stays on screen while it
                // fades out.
                topView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
        topView.animation = alphaAnimation
        topView.startAnimation(alphaAnimation)
    }

    private fun initData(){
        mPresenter = FaceDetectPresenter(
            baseContext,
            this,
            this,
            mDevId
        )

        // Requests the faces; the result arrives asynchronously through updateFaceList, which
        // creates the adapter.
        mPresenter.getFaceList()

        recognitionState = mPresenter.recognitionState

        // In ALL or SERVICE state the switch change reaches the presenter only when the service is
        // "activated". Otherwise the buy dialog opens, and the switch stays in its new position
        // until the dialog's cancel resets it. Any other state forwards the change directly.
        binding.sbOpenFaceDetect.setOnCheckedChangeListener { buttonView, isChecked ->
            when(recognitionState){
                AIRecognitionState.ALL,AIRecognitionState.SERVICE->{
                    if ("activated" == serviceState){
                        mPresenter.setOpen(isChecked)
                    }else{
                        showBuyDialog()
                    }
                }
                else->{
                    mPresenter.setOpen(isChecked)
                }
            }
        }

        // The value-added service entry is hidden for FACE and NONE and shown for every other
        // state.
        when(recognitionState){
            AIRecognitionState.FACE,AIRecognitionState.NONE->{
                binding.valueAddedService.visibility = View.GONE
            }
            else->{
                binding.valueAddedService.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Wires the click handlers. It must run after initToolbar because ivArrow and tvCancel are
     * lateinit and are assigned there.
     */
    private fun initView() {
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener(View.OnClickListener {
                ActivityUtils.back(this)
        })
        binding.valueAddedService.setOnClickListener {
            ActivityUtils.startActivity(
                this,
                Intent(
                    this,
                    FaceRecognitionAddedServiceStatueActivity::class.java
                ).putExtra("extra_camera_uuid", mDevId),
                0,
                false
            )
        }
        binding.tvEditFace.setOnClickListener(View.OnClickListener {
            mAdapter?.let {adapter->
                // 101: plain list, 102: selecting, 103: everything selected
                when (adapter.status) {
                    // Switches into selection mode. The back arrow is swapped for the cancel text,
                    // the edit bar is shown, the tips are hidden, and the header slides away.
                    101 -> {
                        setTitle(getString(R.string.ipc_ai_fr_list))
                        binding.tvEditFace.text = getString(R.string.thing_ez_select_all)
                        ivArrow.visibility = View.GONE
                        tvCancel.visibility = View.VISIBLE
                        binding.rlEdit.visibility = View.VISIBLE
                        adapter.status = 102
                        adapter.notifyDataSetChanged()
                        binding.tvTips.visibility = View.GONE

                        clickToTranslateUp(binding.faceRecognitionRecord, binding.llTop)

                    }
                    102 -> {
                        // The merge card is enabled only when selectAll yields at least 2. For
                        // example, a list with a single face gives 1, so merge stays grey.
                        if (adapter.selectAll() >= 2) {
                            binding.cvMerge.isClickable = true
                            binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_blue))
                        } else {
                            binding.cvMerge.isClickable = false
                            binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                        }
                        binding.tvEditFace.text = getString(R.string.thing_ez_deselect)
                    }
                    // Clears every selection and returns the button to "select all", and merge is
                    // disabled again.
                    103 -> {
                        adapter.selectNone()
                        binding.tvEditFace.text = getString(R.string.thing_ez_select_all)
                        binding.cvMerge.isClickable = false
                        binding.cvMerge.setCardBackgroundColor(
                            resources.getColor(R.color.merge_gery)
                        )
                    }
                }
            }
        })
        binding.cvMerge.setOnClickListener {
            mAdapter?.apply {
                // Hands the adapter's whole data list to the presenter; the result comes back
                // through finishMerge and finishTransform.
                mPresenter.mergeFace(data)
            }
        }
        binding.tvDelete.setOnClickListener(View.OnClickListener {
            mAdapter?.let {adapter->
                if (adapter.getTotal() < 1) return@OnClickListener
                val deleteFaceDialog =
                    ShowTipsDialog(
                        this,
                        R.style.face_delete_affirm_dialog
                    ) {
                        // Runs only when the confirmation dialog calls back. The full data list
                        // goes to the presenter, and the merge card is greyed at once.
                        mPresenter.deleteFace(adapter.data)
                        binding.cvMerge.isClickable = false
                        binding.cvMerge.setCardBackgroundColor(
                            resources.getColor(R.color.merge_gery)
                        )
                    }
                deleteFaceDialog.show()
            }

        })
        tvCancel.setOnClickListener(View.OnClickListener { cancel() })
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_ai_fr)
        // The !! throws if the toolbar layout lacks these ids. The back arrow and cancel text swap
        // places when edit mode is entered or left.
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)!!
        tvCancel = mToolBar.findViewById(R.id.tv_cancel)!!
    }

    /**
     * Asks the user to buy the service after a switch change was refused. Cancel unchecks the
     * switch through setCheckedNoEvent, and confirm leaves the purchase to the presenter. The
     * callback returns true in every case.
     */
    private fun showBuyDialog(){
        val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this,
            getString(R.string.ipc_ai_fr_value_add_dig_title),
            getString(R.string.ipc_ai_fr_value_add_dig_body),
            getString(R.string.ipc_ai_fr_subscribe_now),
            getString(R.string.thing_cancel),
            false,
            false
        ){_, type->
            when(type){
                DialogBuilder.CLICK.TYPE_CANCEL->binding.sbOpenFaceDetect.setCheckedNoEvent(
                    false
                )
                DialogBuilder.CLICK.TYPE_CONFIRM-> mPresenter.gotoBuyAIService()
                else->{}
            }
            true
        }
        dialog?.show()
    }

    /**
     * Leaves edit mode. It restores the title, the edit label and the back arrow, resets the
     * adapter, hides the edit bar, slides the header back and disables merge.
     */
    fun cancel(){
        setTitle(R.string.ipc_ai_fr)
        binding.tvEditFace.text = getString(R.string.edit)
        tvCancel.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        mAdapter?.cancel()
        binding.rlEdit.visibility = View.GONE
        clickToTranslateDown(binding.faceRecognitionRecord, binding.llTop)
        binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
        binding.cvMerge.isClickable = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Dispatches on resultCode rather than requestCode, so any page that returns one of these
        // codes triggers the matching branch.
        when (resultCode) {
            BACK_CODE_ADD_FACE -> {
                mPresenter.getFaceList()
            }
            BACK_CODE_DELETE_FACE -> {
                // A missing "position" reads as -1 and is skipped. For example, position 3 removes
                // item 3 and animates only that row.
                if (data != null && data.getIntExtra("position", -1) > -1) {
                    mAdapter?.removeData(data.getIntExtra("position", -1))
                    mAdapter?.notifyItemRemoved(data.getIntExtra("position", -1))
                }
            }
            BACK_CODE_UPDATE_NAME -> {
                if (data != null && data.getIntExtra("position", -1) > -1) {
                    val position = data.getIntExtra("position", -1)
                    val name = data.getStringExtra("name")
                    mAdapter?.updateName(position, name)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme pushed here, before super.onCreate, is popped in onDestroy, so the two calls
        // stay paired.
        CameraUIThemeUtils.getInstance().pushTheme(2)
        super.onCreate(savedInstanceState)
        binding = CameraActivityFaceRecogntionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        initView()
        initData()
        // Called only after initData, because mPresenter does not exist before that.
        mPresenter.checkHaveFace()
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears down, and the theme is popped
        // last.
        mPresenter.onDestroy()
        super.onDestroy()
        CameraUIThemeUtils.getInstance().popTopTheme()
    }

    override fun onResume() {
        super.onResume()
        // Re-queries the service status every time the page returns to the foreground, but only in
        // the states that use the service.
        when(recognitionState){
            AIRecognitionState.ALL,AIRecognitionState.SERVICE->{
                mPresenter.getServiceState()
            }
            else->{}
        }
    }

    override fun onStart() {
        super.onStart()
        // Syncs the switch with the presenter's stored value through setCheckedNoEvent each time
        // the page becomes visible.
        binding.sbOpenFaceDetect.setCheckedNoEvent(mPresenter.getIsOpen())
    }

    override fun deleteFace(list: MutableList<FaceDetectItem>) {
       // Replaces the adapter's data with the list the presenter reports after a deletion.
       mAdapter?.data = list
    }

    override fun finishMerge(mutableList: MutableList<FaceDetectItem>) {
        // An empty result greys out and disables the edit button instead of replacing the data;
        // the old items stay in the adapter.
        if (mutableList.size == 0){
            binding.tvEditFace.setTextColor(Color.GRAY)
            binding.tvEditFace.isClickable = false
        }else{
            mAdapter?.data = mutableList
        }
    }

    override fun finishTransform() {
        // Asks the presenter for a fresh list after a transform and resets the merge card to its
        // disabled grey look.
        mPresenter.updateFaceList()
        binding.cvMerge.isClickable = false
        binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
    }

    override fun showAddFaceListDialog(faceNum: Int) {
        // A count of zero or less shows nothing. Otherwise the dialog gets the screen width and is
        // placed at the bottom through its window attributes.
        if (faceNum <= 0){
            return
        }
        addFaceDialog = FaceAddDialog(
            this@FaceRecognitionActivity,
            R.style.face_detect_dialog,
            baseContext.resources.displayMetrics.widthPixels,
            faceNum
        ) {
            mPresenter.addFace(this@FaceRecognitionActivity)
        }
        val dialogWindow = addFaceDialog?.window
        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM
        addFaceDialog?.setFaceNum(faceNum)
        addFaceDialog?.show()
    }

    override fun updateFaceList(faceList: MutableList<FaceDetectItem>) {
        // An empty list only disables the edit button; it does not show the empty-state view or
        // hide the grid.
        if (faceList.isEmpty()){
            binding.tvEditFace.setTextColor(Color.GRAY)
            binding.tvEditFace.isClickable = false
        }else{
            binding.tvEditFace.isClickable = true
            binding.tvEditFace.setTextColor(resources.getColor(R.color.face_TC1))
            binding.tvNoRecord.visibility = View.GONE
            binding.recordFaceList.visibility = View.VISIBLE
            mAdapter = FaceDetectAdapter(this, faceList, object : FaceDetectAdapter.OnClickListener {
                // isSelect means a tick changed in selection mode. For example, 3 ticked out of 5
                // sets status 102 and enables merge, while 5 of 5 sets status 103 and offers
                // "deselect". Otherwise the face's detail page opens. The cast of v.tag throws if
                // the tag is not a FaceDetectItem.
                override fun onClick(v: View, total: Int, isSelect: Boolean, position: Int) {
                    if (isSelect){
                        mAdapter?.apply {
                            val allTotal = itemCount
                            if (total < allTotal){
                                status = 102
                                binding.tvEditFace.text = getString(R.string.thing_ez_select_all)
                            }else{
                                status = 103
                                binding.tvEditFace.text = getString(R.string.thing_ez_deselect)
                            }
                            if (total >= 2){
                                binding.cvMerge.isClickable = true
                                binding.cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_blue))
                            }else{
                                binding.cvMerge.isClickable = false
                                binding.cvMerge.setCardBackgroundColor(
                                    resources.getColor(R.color.merge_gery)
                                )
                            }
                        }
                    }else{
                        val intent = Intent(this@FaceRecognitionActivity, FaceDetailActivity::class.java)
                        intent.run {
                            putExtra("bean", v.tag as FaceDetectItem)
                            putExtra("position", position)
                            putExtra("extra_camera_uuid", mDevId)
                        }
                        // Launched with BACK_CODE_DELETE_FACE as the request code; the returned
                        // resultCode then selects the branch in onActivityResult.
                        ActivityUtils.startActivityForResult(this@FaceRecognitionActivity, intent, BACK_CODE_DELETE_FACE,0,false)
                    }
                }
            } )
            // The grid shows four faces per row, and a fresh layout manager is installed with each
            // new adapter.
            val manager = GridLayoutManager(this, 4)
            binding.recordFaceList.layoutManager = manager
            binding.recordFaceList.adapter = mAdapter
        }
    }

    /**
     * A null bean is ignored. When the service is inactive the switch is forced off; when active
     * it shows the presenter's stored value.
     */
    override fun updateServiceState(bean: FaceServiceStatueBean?) {
        bean?.let {bean->
            serviceState = bean.serveStatus
            val isActived = serviceState == "activated"
            if ( isActived){
                binding.valueAddedServiceState.text = getString(R.string.ipc_ai_fr_service_activated)
                binding.sbOpenFaceDetect.setCheckedNoEvent(mPresenter.getIsOpen())
            }else{
                binding.valueAddedServiceState.text = getString(R.string.ipc_ai_fr_service_inactive)
                binding.sbOpenFaceDetect.setCheckedNoEvent(false)
            }
        }
    }

    override fun getPageName(): String {
        return "FaceRecognitionActivity"
    }

    /**
     * Result codes that pages return to this activity; onActivityResult matches resultCode against
     * these three.
     */
    companion object {
        const val BACK_CODE_DELETE_FACE = 200
        const val BACK_CODE_UPDATE_NAME = 201
        const val BACK_CODE_ADD_FACE = 202
    }
}
