/*
 * Builds the home-mode settings screen as a RecyclerView list driven by a JSON cell configuration
 * that is handed to an ArcherContainer. onCreate inflates the layout, sets up the toolbar, and
 * finds and tunes the RecyclerView. It then picks and loads the configuration, drops room cells
 * when family rooms are disabled, and attaches the container to the list. After that, the activity
 * only forwards activity results, permission results and saved state to the container. The
 * container stays null until initData has run, so any callback that arrives earlier is skipped.
 */
package com.calverex.smart.personal.setting.plug.activity

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.api.loader.ArcherConfigJsonLoader
import com.calverex.smart.commonbiz.business.BusinessEntryControlManager
import com.calverex.smart.commonbiz.business.BusinessEntryType
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.personal.account.security.plug.util.getLoginColor
import com.calverex.smart.personal.account.security.plug.util.isDarkColor
import com.calverex.smart.personal.archer.ArcherContainer
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.utils.CommonUtil

class DiyHomeModeActivity : com.calverex.stencil.base.activity.BaseActivity() {
    companion object {
        const val TAG = "DiyHomeModeActivity"
    }

    private val userPlugin = PluginManager.service(IThingUserPlugin::class.java)
    private var archerListManager: ArcherContainer? = null
    private lateinit var recyclerView: RecyclerView

    /**
     * Chooses between two config files. The shorter mode-switch-only file is used only when the
     * pack value for diyHomeMode is exactly "2" and the fixed entry with the given entrance id is
     * not shown. For example, "2" with the entry shown still loads the full list, and so does the
     * default empty string.
     */
    private fun initData() {
        val isModeSwitchShowOnly = PackConfig.staticValueString("diyHomeMode", "")
        val isEnableDiyMode = BusinessEntryControlManager.getInstance().checkEntryShowByEntranceId(
            BusinessEntryType.ENTRY_TYPE_FIXED,
            "imdozsg6aybiwkex"
        )

        val archerConfigJsonFileName =
            if (isModeSwitchShowOnly == "2" && !isEnableDiyMode) "personal_diy_home_config_onlymodeswitch.json" else
                "personal_diy_home_config_list.json"
        //1.加载配置
        val archerConfig = ArcherConfigJsonLoader(archerConfigJsonFileName, "").readJsonConfig()
        // Room cells are stripped from every section before the container is built, so the
        // container never creates them. This relies on each section's items list being mutable.
        if (!isSupportRoom()) {
            archerConfig.forEach {
                it.items.removeAll { it.cellType == "personal_diyhome_room_tab" }
            }
        }
        //2.创建组件管理器
        archerListManager = ArcherContainer(this, this, archerConfig, emptyList(), emptyList())
        //3.绑定到RecyclerView
        archerListManager?.attachToRecyclerView(recyclerView)
    }

    /**
     * Must run after setContentView, since it looks up the list view, and before initData, which
     * reads the lateinit recyclerView.
     */
    private fun initView() {
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)!!
        val itemAnimator = recyclerView.itemAnimator
        // With change animations turned off, item updates redraw in place instead of cross-fading.
        // Animators of other types are left as they are.
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
            itemAnimator.changeDuration = 0
        }
    }

    /**
     * Reads the pack config flag disable_family_room, passing the app's boolean resource of the
     * same name as the fallback argument, and returns the inverse. For instance, a result of true
     * for the flag gives false here, and room cells are then removed.
     */
    private fun isSupportRoom(): Boolean {
        val isDisable = PackConfig.getBoolean("disable_family_room",
            MicroContext.getApplication().resources.getBoolean(com.calverex.smart.personal.setting.plug.R.bool.disable_family_room))
        return !isDisable
    }

    override fun getPageName(): String {
        return TAG
    }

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
        setTitle(R.string.home_diy_home_smart_mode)
        hideTitleBarLine()
        toolBar.setBackgroundColor(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        archerListManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_diy_home_mode_activity)
        initToolbar()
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
        archerListManager?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        archerListManager?.onSaveInstanceState(outState)
    }

}
