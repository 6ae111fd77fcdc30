package com.mivizo.yrpannelkit

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.mivizo.logger.YRLog
import com.mivizo.yrpannelkit.fragment.YRReactDelegate
import java.io.File

/**
 * The panel host: shows one React Native panel, the bundle at JS_PATH started as moduleName with
 * initParams. Its title is the module name (AuthActivity finds the YRSkills panel by it). A bundle
 * that is not on the phone, or a React Native that cannot start, is reported on the screen and in
 * the log ([problem]).
 */
class YRPannelActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {
    private var delegate: YRReactDelegate? = null

    /** What kept the panel from showing, or null while it shows. */
    var problem: String? = null
        private set

    val moduleName: String get() = intent.getStringExtra(EXTRA_MODULE_NAME).orEmpty()
    val jsPath: String get() = intent.getStringExtra(EXTRA_JS_PATH).orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = moduleName
        val initParams = intent.getStringExtra(EXTRA_INIT_PARAMS)
        if (jsPath.isEmpty() || !File(jsPath).isFile) {
            report("This panel's bundle is not on the phone: ${jsPath.ifEmpty { moduleName }}")
            return
        }
        try {
            val panel = YRReactDelegate(this)
            delegate = panel
            panel.loadReactModule(moduleName, jsPath, initParams)
            val root = panel.getReactRootView() ?: throw IllegalStateException("no root view")
            setContentView(root)
        } catch (e: Throwable) {
            delegate = null
            report("The panel could not start: $e")
        }
    }

    private fun report(message: String) {
        problem = message
        YRLog.e(TAG, "-->> panel $moduleName: $message")
        setContentView(TextView(this).apply {
            text = message
            gravity = Gravity.CENTER
            setPadding(48, 48, 48, 48)
        })
    }

    override fun onResume() {
        super.onResume()
        delegate?.onResume()
    }

    override fun onPause() {
        super.onPause()
        delegate?.onPause()
    }

    override fun onDestroy() {
        delegate?.onDestroy()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (delegate?.onBackPressed() != true) invokeDefaultOnBackPressed()
    }

    override fun invokeDefaultOnBackPressed() {
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    companion object {
        private const val TAG = "YRPannelActivity"
        const val EXTRA_JS_PATH = "JS_PATH"
        const val EXTRA_MODULE_NAME = "moduleName"
        const val EXTRA_INIT_PARAMS = "initParams"
        const val EXTRA_UIID = "uiid"
    }
}
