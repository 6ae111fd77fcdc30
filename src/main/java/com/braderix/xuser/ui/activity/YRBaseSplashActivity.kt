package com.braderix.xuser.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.viewmodel.YRSplashViewModel
import java.lang.reflect.ParameterizedType

/**
 * Base launch screen: shows the binding's layout, works out the app state through
 * YRSplashViewModel and hands it to the subclass as YR_SPLASH_VA_HANDLE_AFTER_CHECK_APP_STATE
 * with params "state" (TOKEN_AVAILABLE, LOGIN_REQUIRED or REGISTER_REQUIRED).
 */
abstract class YRBaseSplashActivity<VB : ViewBinding> : AppCompatActivity() {

    val YR_SPLASH_VA_HANDLE_AFTER_CHECK_APP_STATE = "handle_after_check_app_state"

    lateinit var binding: VB
    val baseVm: YRSplashViewModel by viewModels()

    abstract fun handleViewAction(action: String, params: Map<String, Any?>?)

    /**
     * A screen restored by the system after its process died restarts the app from the launcher,
     * unless it returns true here.
     */
    open fun ignoreRestartActivity(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && !ignoreRestartActivity()) {
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            finish()
            return
        }
        binding = inflateBinding()
        setContentView(binding.root)
        checkAppState()
    }

    /**
     * The first pass in a process loads the user data from the server and then initialises the
     * user module; later passes only re-check the login state.
     */
    fun checkAppState() {
        val onState: (Int) -> Unit = { state ->
            handleViewAction(YR_SPLASH_VA_HANDLE_AFTER_CHECK_APP_STATE, mapOf("state" to state))
        }
        if (XUserHelper.isInitFlag()) {
            baseVm.checkSplashState(false, onState)
        } else {
            XUserHelper.setInitFlag(true)
            baseVm.initUserData(onState)
        }
    }

    /**
     * Calls the static inflate(LayoutInflater) of the binding class named by the subclass's type
     * argument.
     */
    @Suppress("UNCHECKED_CAST")
    private fun inflateBinding(): VB {
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType && generic.rawType == YRBaseSplashActivity::class.java) {
                val bindingClass = generic.actualTypeArguments[0] as Class<*>
                return bindingClass.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, layoutInflater) as VB
            }
            type = type.superclass
        }
        throw IllegalStateException("${javaClass.name} does not name its ViewBinding type")
    }
}
