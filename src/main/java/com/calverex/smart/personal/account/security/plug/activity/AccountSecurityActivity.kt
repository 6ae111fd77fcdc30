/*
 * Shows the account security page as a list built from grouped config plus optional custom cells
 * and shows. onCreate sets the layout and toolbar, then initView prepares the recycler view, then
 * initData looks up an optional override service. initData loads the group config from that
 * service's replacement file or from a default JSON file, and hands it to an ArcherContainer
 * attached to the recycler view. Activity results, permission results and saved or restored state
 * are then passed on to that container; before initData runs, they reach only the base class.
 */
package com.calverex.smart.personal.account.security.plug.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.bean.ArcherConfigGroupData
import com.calverex.smart.archer.api.extension.CustomCell
import com.calverex.smart.archer.api.extension.ICellShow
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityCellConfigService
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class AccountSecurityActivity : BaseActivity() {
    /**
     * Stays null until initData runs; each forwarding callback uses a safe call, so a callback
     * arriving earlier skips the list.
     */
    private var archerListManager: ArcherContainer? = null
    private lateinit var recyclerView: RecyclerView


    /**
     * Must run after initView: attachToRecyclerView needs the lateinit recyclerView, and reading
     * it unset throws.
     */
    private fun initData() {
        val service: IPlugPersonalAccountSecurityCellConfigService?=MicroContext
            .findServiceByInterface(IPlugPersonalAccountSecurityCellConfigService::class.java.name)
        // The elvis falls back to the default file when the service is absent, when
        // replaceConfigFile returns null, or when reading the replacement yields null. A non-null
        // replacement result is used alone.
        val groupConfigList: List<ArcherConfigGroupData>? = service?.replaceConfigFile()?.let {
            val loader = ArcherConfigJsonLoader(it)
            loader.readJsonConfig()
        } ?: ArcherConfigJsonLoader("personal_account_security_config_list.json", "").readJsonConfig()
        // Without a service both lists are empty, so the container is driven by the config groups
        // only.
        val customCellList: List<CustomCell> = service?.replaceCells()?: emptyList()
        val customShowList: List<ICellShow> = service?.replaceShows()?: emptyList()

        val archerListManager = ArcherContainer(
            this,
            this,
            groupConfigList,
            customCellList,
            customShowList
        )

        // Kept in the field so the lifecycle callbacks below can reach the container.
        this.archerListManager = archerListManager
        archerListManager.attachToRecyclerView(recyclerView)
    }

    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        // 解决recycler_view 闪烁问题
        val itemAnimator = recyclerView.itemAnimator
        // Only SimpleItemAnimator exposes these switches; with change animations off, a row
        // updated in place is redrawn directly instead of cross-fading.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0L
        }
    }

    override fun getPageName(): String {
        return TAG
    }

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(this, getLoginColor(this), true, !isDarkColor(this))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.account_security)
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first, then the container receives the same request code, result code and
        // data so its cells can react.
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_account_security_activity)
        initToolbar()
        // Order matters: initView assigns recyclerView, which initData reads.
        initView()
        initData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Forwarded after super so the container sees the same bundle it wrote in
        // onSaveInstanceState.
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }

    companion object {
        const val TAG = "AccountActivity"
    }
}
