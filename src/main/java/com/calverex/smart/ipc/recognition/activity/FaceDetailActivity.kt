/*
 * Shows the detail page for one detected face passed in the launching intent under "bean": its
 * image, its name, and a list of catalog items that FaceDetailPresenter supplies through the
 * IFaceDetailView callbacks initList, updateList and updateName. onCreate builds the presenter and
 * asks it for more records, then binds the toolbar and content views, then wires the listeners, so
 * those views exist only after that sequence. The status field drives a multi-select mode: UNCHECK
 * is normal browsing, while CHECKALL and CHECKSOME mean the toolbar's right text currently offers
 * select all or deselect. Rename and delete are reported back to the caller with setResult codes
 * 201 and 200, each echoing the caller's "position" extra.
 */
package com.calverex.smart.ipc.recognition.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.drawee.view.DecryptImageView
import com.calverex.smart.camera.base.activity.BaseCameraActivity
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.recognition.adapter.FaceDetailAdapter
import com.calverex.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.calverex.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.calverex.smart.ipc.recognition.bean.FaceRecordAllBean
import com.calverex.smart.ipc.recognition.presenter.FaceDetailPresenter
import com.calverex.smart.ipc.recognition.utils.WidgetUtil
import com.calverex.smart.ipc.recognition.view.IFaceDetailView
import com.calverex.stencil.utils.ActivityUtils

class FaceDetailActivity : BaseCameraActivity(), IFaceDetailView {

    companion object {
        // Selection states of the record list
        const val UNCHECK = 101
        /**
         * CHECKSOME is set once every record is selected, so the right text reads deselect;
         * CHECKALL is set when the next tap on that text should select everything.
         */
        const val CHECKSOME = 102
        const val CHECKALL = 103

    }

    private lateinit var mPresenter: FaceDetailPresenter

    private lateinit var divFace: DecryptImageView
    internal lateinit var cvDelete: CardView
    private lateinit var rvList: RecyclerView
    private lateinit var tvName: TextView
    internal lateinit var ivArrow: ImageView
    internal lateinit var tvLeft: TextView
    internal lateinit var tvRight: TextView
    internal lateinit var ivEdit: ImageView
    private var bean: FaceDetectItem? = null
    internal lateinit var mAdapter: FaceDetailAdapter

    /**
     * Starts at UNCHECK, so tapping a record opens the record page until the edit menu's first
     * item switches on selection mode.
     */
    internal var status = UNCHECK


    /**
     * Leaves selection mode and restores the normal toolbar. The adapter's selection is reset, the
     * delete card is hidden, disabled and set to grey, and the arrow and edit icon return. It is
     * called from the cancel text and after a delete.
     */
    private fun cancel() {
        mAdapter.cancel()
        status = UNCHECK
        tvRight.visibility = View.GONE
        cvDelete.visibility = View.GONE
        cvDelete.isClickable = false
        cvDelete.setCardBackgroundColor(ContextCompat.getColor(this, R.color.merge_gery))
        tvLeft.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        ivEdit.visibility = View.VISIBLE
    }

    /**
     * Binds the content views. The toolbar views ivArrow, tvLeft and tvRight are bound in
     * initToolbar, which onCreate calls first, and initView needs both groups bound.
     */
    private fun findView() {
        divFace = findViewById(R.id.iv_face_item_aver)!!
        cvDelete = findViewById(R.id.cv_delete)!!
        rvList = findViewById(R.id.rv_face_list)!!
        tvName = findViewById(R.id.tv_face_name)!!
        ivEdit = findViewById(R.id.iv_edit)!!
    }

    private fun initView() {
        bean?.let {
            WidgetUtil.setDecryptImage(it, divFace)
        }
        // When the bean has no name, the unnamed-person string is used. The presenter keeps its
        // own copy, which updateName later overwrites.
        mPresenter.name = bean?.name ?: getString(R.string.ipc_ai_fr_list_person_unnamed)
        tvName.text = mPresenter.name
        tvRight.typeface = Typeface.DEFAULT
        tvRight.setTextColor(ContextCompat.getColor(this, R.color.textColor))
        // The right text works as a toggle between the two selection states. In UNCHECK it is
        // hidden and the when has no branch for that state, so a tap does nothing.
        tvRight.setOnClickListener {
            when(status){
                // Everything was selected: clear it, offer select all again, and disable the
                // delete card because nothing is chosen.
                CHECKSOME->{
                    mAdapter.selectNone()
                    status = CHECKALL
                    tvRight.text = getString(R.string.thing_ez_select_all)
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(ContextCompat.getColor(this,
                        R.color.merge_gery))
                }

                CHECKALL->{
                    // selectAll returns a flag that decides whether the delete card becomes
                    // clickable and orange or stays grey and disabled.
                    val tag = mAdapter.selectAll()
                    tvRight.text = getString(R.string.thing_ez_deselect)
                    status = CHECKSOME
                    if (tag){
                        cvDelete.isClickable = true
                        cvDelete.setCardBackgroundColor(
                            ContextCompat.getColor(this,
                                R.color.orange_58)
                        )
                    }else{
                        cvDelete.isClickable = false
                        cvDelete.setCardBackgroundColor(ContextCompat.getColor(this,
                            R.color.merge_gery))
                    }
                }
            }
        }
        tvLeft.setOnClickListener {
            cancel()
        }
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener {
            ActivityUtils.back(this@FaceDetailActivity)
        }
        cvDelete.setOnClickListener {
            // deleteSelected hands the chosen records to the presenter before cancel resets the
            // adapter's selection.
            mPresenter.deleteRecord(mAdapter.deleteSelected())
            cancel()
            mAdapter.cancel()
            status = UNCHECK
        }
        ivEdit.setOnClickListener {
            val items = arrayOf(
                getString(R.string.ipc_ai_fr_list_person_more_edit), getString(R.string.rename), getString(R.string.ipc_ai_fr_list_person_more_delete)
            )
            // The three items map by position: 0 enters selection mode, 1 renames the face, 2
            // deletes the whole face.
            val dialog = CameraDialogUtil.getInstance()
                .getSingleChooseDialog(this@FaceDetailActivity, "", "", items, true, false,
                     object : DialogBuilder.DialogItemClick<String> {
                        override fun onItemClick(
                            builder: DialogBuilder<String>?,
                            clickType: DialogBuilder.CLICK?,
                            position: Int, item: String?
                        ): Boolean {
                            when (position) {
                                0 -> {
                                    ivEdit.visibility = View.GONE
                                    tvRight.visibility = View.VISIBLE
                                    tvRight.text = getString(R.string.thing_ez_select_all)
                                    // Selection mode starts with nothing chosen. The right text
                                    // therefore offers select all, and the delete card is shown
                                    // but not clickable until a record is picked.
                                    status = CHECKALL
                                    cvDelete.isClickable = false
                                    cvDelete.visibility = View.VISIBLE
                                    ivEdit.visibility = View.GONE
                                    ivArrow.visibility = View.GONE
                                    tvLeft.visibility = View.VISIBLE
                                    mAdapter.transformStatus()
                                }
                                1 -> {
                                    showEditDialog()
                                }
                                2 -> {
                                    showTipDialog()
                                }
                            }
                            return true
                        }

                        override fun onClick(
                            builder: DialogBuilder<*>?,
                            clickType: DialogBuilder.CLICK?
                        ): Boolean {
                            return true
                        }
                    })
            dialog?.show()
        }

    }

     internal fun showEditDialog() {
        // The hint tip appears only for a face with an empty name. The input is prefilled with the
        // current name, or left empty when the name is null.
        val tips = if (TextUtils.isEmpty(bean!!.name)) getString(R.string.ipc_ai_fr_list_person_name_tip) else ""
        val content = bean?.name ?: ""
        val dialog = CameraDialogUtil.getInstance()
            .getInputDialog( this@FaceDetailActivity,
                getString(R.string.ipc_ai_fr_list_person_name),
                tips,
                content,
                getString(com.calverex.smart.uispecs.R.string.save),
                getString(R.string.cancel),
                false,
                false
            ) { _, _, msg ->
                mPresenter.renameFace(
                    msg,
                    bean!!.id
                )
                // The label shows the typed text at once, without waiting for updateName from the
                // presenter.
                tvName.text = msg
                true
            }
        if (dialog != null) {
            dialog.show()
        }
    }

    internal fun showTipDialog() {
        val dialog = CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
            this@FaceDetailActivity,
            getString(R.string.ipc_ai_fr_list_person_delete_confirm),
            getString(R.string.ipc_ai_fr_list_person_delete_warn),
            getString(R.string.operation_delete),
            getString(R.string.cancel),
            true,
            false
        ) { _, type ->
            if (type === DialogBuilder.CLICK.TYPE_CONFIRM) {
                // On confirm the face is deleted, result 200 carries the caller's position (-1 if
                // none was passed), and the page closes.
                mPresenter.deleteFace(bean!!.id)
                setResult(200, Intent().putExtra("position", intent.getIntExtra("position", -1)))
                ActivityUtils.back(this@FaceDetailActivity)
            }
            true
        }
        dialog?.show()
    }

    override fun getPageName(): String {
        return "FaceDetailActivity"
    }

    /**
     * Builds the adapter when the presenter delivers the first catalog list. The row click
     * listener either opens a record or, in selection mode, recomputes status from the adapter's
     * selection.
     */
    override fun initList(list: MutableList<FaceDetailCatalogBean>) {
        mAdapter = FaceDetailAdapter(this, list,object : FaceDetailChildAdapter.OnClickListener{
            override fun onClick(view: View, position: Int) {
                // In browsing mode, view.tag must hold a FaceRecordAllBean; the cast throws if it
                // does not.
                if (status == UNCHECK){
                    mPresenter.gotoRecordActivity(this@FaceDetailActivity,view.tag as FaceRecordAllBean,position)
                }else{
                    // After a row is toggled, a fully selected list switches the right text to
                    // deselect (CHECKSOME). Any unselected row switches it back to select all
                    // (CHECKALL). The adapter receives the same status.
                    if (mAdapter.checkAll()){
                        status = CHECKSOME
                        mAdapter.setStatus(status)
                        tvRight.text = getString(R.string.thing_ez_deselect)
                    }else{
                        status = CHECKALL
                        mAdapter.setStatus(status)
                        tvRight.text = getString(R.string.thing_ez_select_all)
                    }
                }
                // The delete card follows the selected count in every mode. For example, 0
                // selected leaves it grey and not clickable, while 1 or more makes it orange and
                // clickable.
                if (mAdapter.checkSelectNum()>0){
                    cvDelete.isClickable = true
                    cvDelete.setCardBackgroundColor(
                        ContextCompat.getColor(this@FaceDetailActivity,
                            R.color.orange_58)
                    )
                } else {
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(ContextCompat.getColor(this@FaceDetailActivity,
                        R.color.merge_gery))
                }
            }
        })
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
    }

    /**
     * super.initToolbar must run first so that mToolBar exists before its child views are looked
     * up.
     */
    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_ai_fr_list_person_toptitle))
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)!!
        tvLeft = mToolBar.findViewById(R.id.tv_cancel)!!
        tvRight = mToolBar.findViewById(R.id.tv_right_color)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_new_face_detail_all)
        // Without a bean the page exits at once and leaves the presenter and views uninitialized.
        // That is why onDestroy checks mPresenter before using it.
        bean = intent.extras?.getSerializable("bean") as FaceDetectItem?
        if (bean == null) {
            onBackPressed()
            return
        }
        // The presenter gets the base class's mDevId and the bean, and is asked for face records
        // before any view is bound.
        mPresenter = FaceDetailPresenter(this, this, mDevId, bean!!)
        mPresenter.getMoreFace()
        initToolbar()
        findView()
        initView()
    }

    override fun onDestroy() {
        if (::mPresenter.isInitialized) {
            mPresenter.onDestroy()
        }
        super.onDestroy()
    }

    override fun updateList(list: MutableList<FaceDetailCatalogBean>) {
        val size = mAdapter.itemCount
        // Rows are appended only when the adapter already has some; a list that arrives while the
        // adapter is empty is not added. For example, 5 existing rows plus 3 new ones notify
        // positions 5 to 7.
        if (size>0){
            mAdapter.list.addAll(list)
            // Every appended position is notified as one inserted range.
            mAdapter.notifyItemRangeInserted(size, list.size)
        }
    }

    override fun updateName(name: String) {
        mPresenter.name = name
        tvName.text = name
        // Result 201 reports a rename and carries the caller's position (default -1) and the new
        // name. It replaces any result set earlier on this page.
        setResult(201,Intent().putExtra("position", intent.getIntExtra("position",-1)).putExtra("name",name))
    }
}
