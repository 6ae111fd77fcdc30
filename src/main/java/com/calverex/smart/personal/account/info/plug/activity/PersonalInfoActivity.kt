/*
 * Shows the personal information page as a list of cells. onCreate sets the layout and toolbar,
 * then initView finds the RecyclerView, and then initData builds an ArcherContainer and attaches
 * it to that view. The container's config comes from a file named by an optional
 * IPlugPersonalAccountInfoCellConfigService, or from the bundled JSON. Activity results,
 * permission results and instance-state save and restore are each passed to the container after
 * the matching super call.
 */
package com.calverex.smart.personal.account.info.plug.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.personal.account.info.plug.api.IPlugPersonalAccountInfoCellConfigService
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.utils.CommonUtil
import com.calverex.stencil.base.activity.BaseActivity

class PersonalInfoActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView

    /**
     * Stays null until initData runs, so each callback below uses ?. and does nothing before the
     * container exists.
     */
    private var archerListManager: ArcherContainer? = null

    companion object {
        const val TAG = "PersonalInfoActivity"
    }

    private fun initData() {
        // When no service is registered, extension is null. The bundled config and two empty lists
        // are then used.
        val extension = MicroContext.findServiceByInterface<IPlugPersonalAccountInfoCellConfigService>(IPlugPersonalAccountInfoCellConfigService::class.java.name)
        val jsonFile = extension?.replaceConfigFile()

        // Fall back to the bundled config when no replacement is given or it cannot be read
        val configs = (if (jsonFile == null) {
            null
        } else {
            ArcherConfigJsonLoader(jsonFile).readJsonConfig()
        }) ?: ArcherConfigJsonLoader("personal_account_info_config_list.json", "").readJsonConfig()
        // Custom cells and cell shows default to empty lists, so the container always receives
        // non-null lists.
        val customCells = extension?.replaceCells() ?: listOf()
        val cellShows = extension?.replaceShows() ?: listOf()
        // recyclerView must already be assigned here, which is why onCreate calls initView before
        // initData.
        archerListManager = ArcherContainer(this, this, configs, customCells, cellShows).apply {
            attachToRecyclerView(recyclerView)
        }
    }

    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        // Turning off change animations lets updateCell refreshes, such as a new nickname, redraw
        // the row in place without a cross-fade.
        recyclerView.itemAnimator?.apply {
            if (this is SimpleItemAnimator) {
                this.supportsChangeAnimations = false
                this.changeDuration=0
            }
        }
    }

    override fun getPageName(): String = TAG

    override fun initSystemBarColor() {
        CommonUtil.initSystemBarColor(
            this,
            getLoginColor(this),
            true,
            !isDarkColor(this)
        )
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        setTitle(R.string.thing_personal_data)
        hideTitleBarLine()
        getToolBar().setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_info_activity)
        // The order matters: initView assigns the lateinit recyclerView that initData reads.
        // Reversing the two calls would throw UninitializedPropertyAccessException.
        initToolbar()
        initView()
        initData()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        archerListManager?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }
}
