/*
 * Panel add-on that checks, on the first binding inside a panel, the UiInfo passed in the
 * launching intent. When its isHasInfringementTokenDown flag is true and an activity is available,
 * a warning dialog with a header and a single confirm button is shown, and the start flow resumes
 * only when the user confirms. In every other case startFlow.proceed() is called at once, so
 * entering the panel is never held up without a visible dialog.
 */
package com.calverex.smart.panel.common.risk

import com.calverex.smart.panel.common.api.addon.AddOnBinding
import com.calverex.smart.panel.common.api.addon.AddOnStartFlow
import com.calverex.smart.panel.common.api.addon.PanelAddOn
import com.calverex.smart.panel.commons.R
import com.calverex.smart.sdk.bean.UiInfo
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager

class RiskTipAddOnImpl: PanelAddOn {
    override fun onCreateAddOn(addOnBinding: AddOnBinding) {

    }

    override fun onDestroyAddOn() {

    }

    override fun onExit(addOnBinding: AddOnBinding) {

    }

    override fun onEnter(addOnBinding: AddOnBinding, startFlow: AddOnStartFlow) {
        // Only the first binding of a panel environment is checked; later entries continue without
        // the warning.
        if (addOnBinding.env.isPanel && addOnBinding.firstBinding) {
            val actvity = addOnBinding.activity
            val uiInfo = getUiInfo(addOnBinding)
            // A null or false flag, or a missing activity, skips the dialog and continues
            // immediately.
            if (uiInfo?.isHasInfringementTokenDown == true && actvity != null) {
                FamilyDialog.Builder.create()
                    .TitleBuild(
                        TitleWithIconManager(
                            actvity,
                            R.layout.view_risk_header,
                            R.string.miniapp_panel_violation_title,
                            R.string.miniapp_panel_violation_desc,
                            R.drawable.risk_warning
                        )
                    )
                    .FooterBuild(
                        FooterConfirmManager(
                            actvity,
                            object : BooleanConfirmAndCancelListener {
                                // Cancel never calls proceed, so the start flow only moves on
                                // through onConfirm.
                                override fun onCancel(data: Any?): Boolean {
                                    return true
                                }

                                override fun onConfirm(data: Any?): Boolean {
                                    startFlow.proceed()
                                    return true
                                }

                            }, actvity.getString(R.string.miniapp_known)
                        )
                    )
                    .CancelBuild(false)
                    .build()
                    .show(actvity)
            } else {
                startFlow.proceed()
            }
        } else {
            startFlow.proceed()
        }

    }

    /**
     * Reads the "extra_panel_uiinfo" serializable extra. The result is null when there is no
     * activity, no intent, no extra, or an extra of another type.
     */
    private fun getUiInfo(addOnBinding: AddOnBinding): UiInfo? {
        val uiInfoExtra = addOnBinding.activity?.let { atl ->
            atl.intent?.let {
                val extra = it.getSerializableExtra("extra_panel_uiinfo")
                if (extra is UiInfo) {
                    extra
                } else {
                    null
                }
            }
        }
        return uiInfoExtra
    }
}
