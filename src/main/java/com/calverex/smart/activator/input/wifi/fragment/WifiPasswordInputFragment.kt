/*
 * Collects the Wi-Fi password for the SSID passed in the fragment arguments and passes the SSID
 * and password to ActivatorInputWifiManager.quit along with the host activity. onViewCreated reads
 * the arguments first, then styles the screen, then wires the listeners. The style depends on the
 * fullScreenStyle flag of the activity-scoped InputWifiHomeViewModel. Two text watchers keep the
 * lock icon, the show/hide eye icon, the length hint and the Next button in step with the typed
 * text. mIsShowPassword is shared by the eye-icon click handler and updateIvSwitchStatus, so both
 * show the same visibility state. The toolbar back icon and the system back gesture both pop the
 * navigation back stack.
 */
package com.calverex.smart.activator.input.wifi.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.input.wifi.ActivatorInputWifiManager
import com.calverex.smart.activator.input.wifi.R
import com.calverex.smart.activator.input.wifi.databinding.ActivatorFragmentWifiPasswordInputBinding
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.theme.getActivatorColor
import com.calverex.smart.activator.ui.kit.theme.isDarkActivatorColor
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class WifiPasswordInputFragment : Fragment() {

    private lateinit var binding: ActivatorFragmentWifiPasswordInputBinding
    private val activityViewModel: InputWifiHomeViewModel by activityViewModels()
    private var givenSsid: String? = null
    /**
     * Starts true because initView sets HideReturnsTransformationMethod, so the password is
     * visible in plain text until the user taps the eye icon.
     */
    private var mIsShowPassword: Boolean = true
    /**
     * True only when the "from" argument equals "freqType". TextUtils.equals returns false for a
     * missing argument rather than throwing.
     */
    private var fromFreqType = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivatorFragmentWifiPasswordInputBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData must run first, because initView reads givenSsid and fromFreqType to fill the
        // subtitle.
        initData()
        setupToolbar()
        initView()
        initListeners()
    }

    private fun initData() {
        givenSsid = arguments?.getString("ssid")
        fromFreqType = TextUtils.equals(arguments?.getString("from"), "freqType")
    }

    private fun initListeners() {
        registerBackPressCallback()
    }

    private fun initView() {
        // When fullScreenStyle is false, the page is drawn as a card: the container gets its own
        // background, the window background becomes transparent, and the text, divider and eye
        // icon use theme colours instead of the system bar setup below.
        if (activityViewModel.fullScreenStyle.not()) {
            binding.container.setBackgroundResource(R.drawable.bleconfig_bg_device_not_find)
            requireActivity().window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = binding.container.layoutParams as FrameLayout.LayoutParams

            // The top margin is the difference between two dimension resources. toInt truncates
            // any fractional pixel toward zero.
            layoutParams.topMargin = (resources.getDimension(com.calverex.dimencompat.R.dimen.thing_dp_50) -
                    resources.getDimension(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c2)).toInt()
            binding.container.layoutParams = layoutParams
            binding.etPassword.setTextColor(ThingTheme.B4().n1)
            binding.etPassword.setHintTextColor(ThingTheme.B4().n4)
            binding.dividerLine.setBackgroundColor(ThingTheme.B4().n7)
            var lookResId = ContextCompat.getDrawable(requireContext(),
                R.drawable.config_choose_wifi_input_password_look
            )
            // The !! throws if the look drawable cannot be loaded.
            lookResId = DrawableUtils.tintDrawable(lookResId!!, ThingTheme.M1().n1)
            binding.ivSwitch.setImageDrawable(lookResId)
        } else {
            CommonUtil.initSystemBarColor(
                requireActivity(),
                requireContext().getActivatorColor(),
                true,
                requireContext().isDarkActivatorColor()
            )
        }
        logd("mIsShowPassword：$mIsShowPassword")
        binding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        givenSsid?.let { ssid ->
            binding.tvSubtitle.text = getString(R.string.thing_activator_passwd_input_desc, ssid)
        }

        // The freqType entry replaces the subtitle set just above. If givenSsid is null,
        // String.format inserts the text "null".
        if (fromFreqType) {
            binding.tvTitle.text = getString(R.string.config_wifi_input_wifi_password_tip)
            binding.tvSubtitle.text = String.format(getString(R.string.current_wifi_name), givenSsid)
        }

        // This watcher restyles the icons and the length hint on every edit. The second watcher
        // below only drives the Next button.
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateIvSwitchStatus(s)
            }
        })
        // Next starts disabled and becomes enabled only while the field has at least one
        // character.
        binding.btnNext.isEnabled = false
        binding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.btnNext.isEnabled = s?.isNullOrEmpty()?.not() ?: false
            }
        })
        binding.btnNext.setOnClickListener {
            closeKeyboard()
            val password = binding.etPassword.text.toString()
            // With a null or empty SSID, a click only closes the keyboard and nothing is
            // submitted.
            if (!givenSsid.isNullOrEmpty()) {
                if (TextUtils.isEmpty(password)) {
                    showEmptyPwdDialog()
                } else {
                    jumpToDispatchNavigation(password)
                }
            }

        }
        // The branch reads the state before the click and the flag flips at the end. For example,
        // while visible (true), a tap masks the text, shows the hide icon, and then sets the flag
        // to false.
        binding.ivSwitch.setOnClickListener {
            if (mIsShowPassword) {
                binding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                binding.ivSwitch.setImageResource(R.drawable.config_choose_wifi_input_password_hide)
            } else {
                binding.etPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
                binding.ivSwitch.setImageResource(R.drawable.config_choose_wifi_input_password_look)
            }
            // Moves the caret to the end of the text after the transformation method changes.
            binding.etPassword.text?.let {
                binding.etPassword.setSelection(it.length)
            }
            mIsShowPassword = mIsShowPassword.not()
        }
        // Applies the icon state once for any text already in the field, because the watchers fire
        // only on later edits.
        updateIvSwitchStatus(binding.etPassword.text)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun closeKeyboard() {
        // Hides the soft keyboard using the window token of the activity's decor view.
        val mInputMethodManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        mInputMethodManager.hideSoftInputFromWindow(activity?.window?.decorView?.windowToken, 0)
    }

    /**
     * The empty default is used when the user chooses to continue without a password from the
     * dialog.
     */
    private fun jumpToDispatchNavigation(pwd: String = "") {
        ActivatorInputWifiManager.quit(requireActivity(), givenSsid, pwd)
    }

    private fun setupToolbar() {
        val leftActionIcon = binding.leftActionIcon

        // The back icon is tinted only in card style. In full-screen style it keeps its drawable's
        // own colour.
        if (!activityViewModel.fullScreenStyle) {
            leftActionIcon.drawable?.let {
                val tintedDrawable = DrawableUtils.tintDrawable(it, ThingTheme.B4().n6)
                leftActionIcon.setImageDrawable(tintedDrawable)
            }
        }
        leftActionIcon.setOnClickListener { exitPage() }
    }

    private fun exitPage() {
        logd("exitPage", "WifiPasswordInputFragment")
        findNavController().popBackStack()
    }

    private fun registerBackPressCallback() {
        // Enabled from the start, so it takes back presses away from the activity while this
        // fragment's view is alive. Registering with viewLifecycleOwner removes it when the view
        // is destroyed, and the view check skips popping when there is no view.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (view != null) {
                    exitPage()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    private fun showEmptyPwdDialog() {
        // If the fragment is detached, activity is null, no builder is made, and the safe call
        // skips show.
        activity?.let {
            ThingCommonDialog.Builder(it)
                .setTitle(getString(R.string.thing_add_network_nocode))
                .setPositiveButton(getString(R.string.thing_add_network_nocode_goon))
                .setNegativeButton(getString(R.string.cancel))
                .setOnButtonClickListener(object : IThingCommonDialog.OnClickListener {
                    override fun onClick(dialog: IThingCommonDialog, which: Int) {
                        // Only a which value of 0 submits with an empty password. Every button
                        // press then dismisses the dialog.
                        if (which == 0) {
                            jumpToDispatchNavigation()
                        }
                        dialog.dismiss()
                    }
                })
                .setDoubleButtonsOrientation(1)
                .setDialogType(1)
                .setShowCloseButton(false)
                .setDismissOnTouchOutside(true)
        }?.show()
    }

    /**
     * With empty text, the lock is tinted with activator colour 4 and the eye icon is hidden. With
     * any text, the lock uses activator colour 1 and the eye icon reappears, showing the look or
     * hide image according to mIsShowPassword.
     */
    private fun updateIvSwitchStatus(password: CharSequence?){
        val isPasswordEmpty = TextUtils.isEmpty(password)
        if (isPasswordEmpty){
            var lockStrokeColorResId = ContextCompat.getDrawable(requireContext(),
                com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_lock
            )
            lockStrokeColorResId = lockStrokeColorResId?.let {
                DrawableUtils.tintDrawable(it, requireContext().getActivatorColor(4))
            }
            binding.ivLock.setImageDrawable(lockStrokeColorResId)
            binding.ivSwitch.visibility = View.GONE
        }else{
            var lockStrokeColorResId = ContextCompat.getDrawable(requireContext(), com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_lock)
            lockStrokeColorResId = lockStrokeColorResId?.let {
                DrawableUtils.tintDrawable(it, requireContext().getActivatorColor(1))
            }
            binding.ivLock.setImageDrawable(
                lockStrokeColorResId
            )
            binding.ivSwitch.visibility = View.VISIBLE
            if (mIsShowPassword) {
                binding.ivSwitch.setImageResource(com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_look)
            } else {
                binding.ivSwitch.setImageResource(
                    com.calverex.smart.activator.ui.kit.R.drawable.config_choose_wifi_input_password_hide)
            }
        }

        // Passwords of 64 or more characters show an error hint
        binding.tvPwdError.visibility = View.GONE
        // The hint is hidden before the length check, so deleting from 64 characters down to 63
        // removes it again, while 64 or more shows it.
        if (password != null && password.length >= 64) {
            binding.tvPwdError.visibility = View.VISIBLE
        }

    }
}
