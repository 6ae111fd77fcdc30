/*
 * Runs a device activation screen in one container view: a fresh start adds the list fragment, and
 * each later update of the view model's activatorList swaps in ActivatorFragment, unless state has
 * already been saved. The canShow flag links these steps; it is cleared after onSaveInstanceState
 * and set again in onStart, so replacements happen only between those points. onDestroy tears down
 * ActivatorConnectCloudManager, and launch opens the screen only from an Activity context.
 */
package com.calverex.smart.activator.activation.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider

import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.activator.activation.ui.R
import com.calverex.smart.activator.activation.ui.fragment.ActivatorFragment
import com.calverex.smart.activator.activation.ui.fragment.ActivatorListFragment
import com.calverex.smart.activator.activation.ui.state.ActivatorModelFactory
import com.calverex.smart.activator.activation.ui.state.ActivatorViewModel
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class ActivatorActivity : BaseActivity() {

    /**
     * Scoped to this activity through the factory, so the same instance survives configuration
     * changes; it is first built when initView subscribes.
     */
    private val mActivatorViewModel: ActivatorViewModel by lazy {
        ViewModelProvider(
            this,
            ActivatorModelFactory()
        )[ActivatorViewModel::class.java]
    }

    private var canShow = true

    private fun initView() {
        mActivatorViewModel.activatorList.observe(this) {
            // A commit after state is saved would throw, so emissions arriving in that window are
            // dropped rather than queued.
            if (canShow) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, ActivatorFragment.newInstance())
                    .commit()
            }
        }
    }

    override fun getPageName(): String {
        return ActivatorActivity::class.java.simpleName
    }

    override fun initSystemBarColor() {
        // On API 35 only, the base class's system bar colouring is skipped.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        var result = true
        // On API 26 only, the orientation is left unspecified and false is returned; every other
        // level returns true.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            result = false
        }
        return result
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.config_activity_activator)
        initView()
        // A restored activity gets its fragments back from the fragment manager, so adding here
        // only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, ActivatorListFragment.newInstance())
                .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivatorConnectCloudManager.destory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This flag is reset to true in onStart, so until then later list updates no longer
        // replace the fragment.
        canShow = false
    }

    override fun onStart() {
        super.onStart()
        canShow = true
        // Reapplied on every start so the window fills the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, requestCode: Int = 0) {
            val intents = Intent(context, ActivatorActivity::class.java)
            if (context is Activity) {
                ActivityUtils.startActivityForResult(
                    context,
                    intents,
                    requestCode,
                    3,
                    false
                )
            }
        }
    }
}
