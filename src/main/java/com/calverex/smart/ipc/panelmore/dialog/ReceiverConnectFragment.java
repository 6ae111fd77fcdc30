/*
 * Drives a five-screen guide inside one layout, where an integer step from 0 to 4 selects what
 * showStep puts into a shared set of views. Confirm advances from 0 to 1 to 2 to 3, asking the
 * host activity to send the pairing command when leaving step 2. Finishing at step 3 returns to 0
 * and asks the host to hide the dialog. The link on step 3 jumps to the failure screen 4, whose
 * retry returns to 0. Steps 1 and 2 keep confirm disabled until the tip row is tapped, and cancel
 * resets to step 0 and hides the dialog. Host calls are skipped when the activity is not a
 * CameraIndoorReceiverSetActivity.
 */
package com.calverex.smart.ipc.panelmore.dialog;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.activity.CameraIndoorReceiverSetActivity;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.stencil.base.fragment.BaseFragment;

public class ReceiverConnectFragment extends BaseFragment {

    public static final String TAG = "ReceiverConnectFragment";

    private ImageView receiverOperaIcon;

    private TextView receiverOperaTitle;

    private TextView receiverOperaContent;

    private TextView receiverOperaTip;

    private TextView receiverOperaLink;

    private Button receiverCancel;

    private Button receiverConfirm;

    private CheckBoxWithAnim receiverOperaTipCB;

    private LinearLayout receiverOperaTipLL;

    /**
     * Mirrors the tip checkbox. It is cleared on confirm and on reset so each new step starts
     * unticked, matching showStep unchecking the box for steps 1 and 2.
     */
    private boolean isSelected = false;

    /**
     * 0 is the intro screen, 1 and 2 are gated by the checkbox, 3 checks the connection and 4 is
     * the pairing failure screen. Values outside 1 to 4 render as the intro.
     */
    private int currentStep;

    /**
     * Dims the button to half opacity when disabled so the state is visible.
     */
    private void confirmBtnEnable(boolean isEnable){
        receiverConfirm.setEnabled(isEnable);
        receiverConfirm.setAlpha(isEnable ? 1 : 0.5f);
    }

    /**
     * The id travels in the arguments bundle rather than through a constructor, because Android
     * keeps the arguments when it recreates the fragment.
     */
    public static ReceiverConnectFragment getInstance(String deviceId) {
        ReceiverConnectFragment receiverConnectFragment = new ReceiverConnectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("deviceId", deviceId);
        receiverConnectFragment.setArguments(bundle);
        return receiverConnectFragment;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_receiver_connect, container, false);
        // initView must run first, because the listeners set in initListen dereference the fields
        // it assigns.
        initView(view);
        initListen();
        return view;
    }

    private void initListen() {
        // Forwards checkbox taps to the row, so toggling, checkbox state and confirm enabling all
        // happen in the row's single listener.
        receiverOperaTipCB.setOnClickListener(v -> {
            receiverOperaTipLL.performClick();
        });

        receiverOperaTipLL.setOnClickListener(v -> {
            isSelected = !isSelected;
            checkboxTipEnable(isSelected);
            // Confirm follows the tick, so steps 1 and 2 can only advance with the box checked.
            confirmBtnEnable(isSelected);
        });

        // The link is visible only on step 3, so this moves from the status check to the failure
        // screen.
        receiverOperaLink.setOnClickListener(v -> {
            currentStep = 4;
            showStep(4);
        });

        receiverCancel.setOnClickListener(v -> {
            resetDefault();
        });

        receiverConfirm.setOnClickListener(v -> {
            isSelected = false;
            // Steps 0 to 2 simply advance. On step 2 the pairing command is sent first, so confirm
            // there sends it and then shows step 3.
            if (currentStep < 3) {
                if (currentStep == 2 && getActivity() instanceof CameraIndoorReceiverSetActivity) {
                    ((CameraIndoorReceiverSetActivity) getActivity()).sendDingDongPair();
                }
                currentStep++;
            } else if (currentStep == 3) {
                // Finishing resets to 0 before the host hides the dialog, so reopening it starts
                // from the intro.
                currentStep = 0;
                if (getActivity() instanceof CameraIndoorReceiverSetActivity) {
                    ((CameraIndoorReceiverSetActivity) getActivity()).hideConnectReceiverDialog();
                }
            } else {
                // Only step 4 reaches here, so retry restarts the whole guide from the intro.
                currentStep = 0;
            }
            showStep(currentStep);
        });
    }

    private void initView(View view) {
        receiverOperaIcon = view.findViewById(R.id.iv_receiver);
        receiverOperaTitle = view.findViewById(R.id.tv_receiver_title);
        receiverOperaContent = view.findViewById(R.id.tv_receiver_content);
        receiverOperaTip = view.findViewById(R.id.tv_receiver_tip);
        receiverOperaLink = view.findViewById(R.id.tv_receiver_link);
        receiverOperaLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        receiverCancel = view.findViewById(R.id.btn_cancel);
        receiverConfirm = view.findViewById(R.id.btn_confirm);
        receiverOperaTipCB = view.findViewById(R.id.cb_receiver_tip);
        receiverOperaTipLL = view.findViewById(R.id.ll_receiver_tip);
        // Each newly created view starts at the intro screen, regardless of any earlier step.
        currentStep = 0;
        showStep(currentStep);
    }

    /**
     * Cancel calls this on every step that shows it. The views return to step 0 even when the host
     * is not the expected activity and the dialog stays up.
     */
    private void resetDefault() {
        isSelected = false;
        currentStep = 0;
        showStep(currentStep);
        if (getActivity() instanceof CameraIndoorReceiverSetActivity) {
            ((CameraIndoorReceiverSetActivity) getActivity()).hideConnectReceiverDialog();
        }

    }

    /**
     * Each case sets visibility, text and confirm state for the views it uses, since the same
     * views are reused across steps. Step 3 hides cancel without setting its text, and only steps
     * 1 and 2 show the tip row.
     */
    private void showStep(int step) {
        switch (step) {
            case 1:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_operation);
                receiverOperaTitle.setText(R.string.ipc_receiver_operate);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_receiver_operate_hint1);
                receiverOperaTipLL.setVisibility(View.VISIBLE);
                receiverOperaTip.setText(R.string.ipc_receiver_operate_hint2);
                checkboxTipEnable(false);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.next);
                confirmBtnEnable(false);
                break;
            case 2:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_pair);
                receiverOperaTitle.setText(R.string.ipc_doorbell_operate);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_doorbell_operate_hint);
                receiverOperaTipLL.setVisibility(View.VISIBLE);
                receiverOperaTip.setText(R.string.ipc_doorbell_operate_confirm);
                checkboxTipEnable(false);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.ipc_doorbell_operate_pairing_code);
                confirmBtnEnable(false);
                break;
            case 3:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_connect);
                receiverOperaTitle.setText(R.string.ipc_check_connection_status);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_check_connection_status_operate);
                receiverOperaTipLL.setVisibility(View.GONE);
                receiverOperaLink.setVisibility(View.VISIBLE);
                receiverCancel.setVisibility(View.GONE);
                receiverConfirm.setText(R.string.finish);
                confirmBtnEnable(true);
                break;
            case 4:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_opera);
                receiverOperaTitle.setText(R.string.ipc_receiver_operate_hint3);
                receiverOperaContent.setVisibility(View.VISIBLE);
                receiverOperaContent.setText(R.string.ipc_doorbell_pairing_failure);
                receiverOperaTipLL.setVisibility(View.GONE);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.ipc_receiver_operate_retry);
                confirmBtnEnable(true);
                break;
            // Covers step 0 and any other value.
            default:
                receiverOperaIcon.setImageResource(R.drawable.camera_receiver_opera);
                receiverOperaTitle.setText(R.string.ipc_receiver_connect);
                receiverOperaContent.setVisibility(View.GONE);
                receiverOperaTipLL.setVisibility(View.GONE);
                receiverOperaLink.setVisibility(View.GONE);
                receiverCancel.setVisibility(View.VISIBLE);
                receiverCancel.setText(R.string.cancel);
                receiverConfirm.setText(R.string.ipc_receiver_connect_connect);
                confirmBtnEnable(true);
                break;
        }
    }

    private void checkboxTipEnable(boolean isSelected){
        // Sets only the checkbox; the callers keep isSelected in step.
        receiverOperaTipCB.setChecked(isSelected);
    }
}
