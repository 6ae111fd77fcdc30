/*
 * Shows the state of the device's AI recognition service subscription. onCreate sets up the
 * toolbar and views, then creates a presenter for mDevId. Each onResume asks the presenter for the
 * state, and the answer arrives in updateServiceState. That method picks the status text, the buy
 * or renew label, and whether the name and expiry rows are shown. The button hands off to the
 * presenter's buy flow.
 */
package com.calverex.smart.ipc.recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.bean.FaceServiceStatueBean;
import com.calverex.smart.ipc.recognition.presenter.FaceServiceStatuePresenter;
import com.calverex.smart.ipc.recognition.view.IFaceAddedServiceStatueView;
import com.calverex.smart.uispecs.component.toolbar.ToolbarIcon;

/**
 * AI 识别订阅状态界面
 */
public class FaceRecognitionAddedServiceStatueActivity extends BaseCameraActivity implements IFaceAddedServiceStatueView {

    /**
     * 服务名称View
     */
    private RelativeLayout serviceNameRl;
    /**
     * 服务名称Value
     */
    private TextView serviceNameTxt;
    /**
     * 服务状态View
     */
    private RelativeLayout serviceStatueRl;
    /**
     * 服务状态Value
     */
    private TextView serviceStatueTxt;
    /**
     * 有效期 View
     */
    private RelativeLayout serviceValidRl;
    /**
     * 有效期Value
     */
    private TextView serviceValidTxt;
    /**
     * 购买 / 续费
     */
    private TextView serviceBuyBtn;


    /**
     * 界面控制器
     */
    private FaceServiceStatuePresenter serviceStatuePresenter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_ai_fr_service_status);
        setDisplayHomeAsUpEnabled(ToolbarIcon.BACK.getResId(), null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_face_added_service_statue);
        // The presenter is created last. onResume always runs after onCreate, so the presenter
        // exists before the first state request.
        initToolbar();
        initView();
        initPresent();
    }

    @Override
    public void onDestroy() {
        if (serviceStatuePresenter != null) {
            serviceStatuePresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The state is read again on every resume, including each return to this screen from another
     * one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (serviceStatuePresenter != null) {
            serviceStatuePresenter.getServiceState();
        }
    }

    @Override
    public void updateServiceState(FaceServiceStatueBean serviceStatueBean) {
        if (serviceStatueBean != null) {
            String status = serviceStatueBean.getServedStatus();
            // A running service shows the renew label, the product name and the end date. The
            // status text depends on how much time is left.
            if ("running".equals(status)) {
                serviceBuyBtn.setText(R.string.ipc_ai_fr_renewal);
                serviceNameRl.setVisibility(View.VISIBLE);
                serviceNameTxt.setText(serviceStatueBean.getCommodityName());
                serviceValidRl.setVisibility(View.VISIBLE);
                serviceValidTxt.setText(CameraTimeUtil.parseDateToString(serviceStatueBean.getGmtServedEnd(),"yyyy-MM-dd"));
                // The threshold is 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms. An end 2 days away
                // (172,800,000 ms) shows "expiring". An end already in the past gives a negative
                // value, which also shows "expiring".
                long time = serviceStatueBean.getGmtServedEnd() - System.currentTimeMillis();
                if (time < 3 * 24 * 60 * 60 * 1000L) {
                    serviceStatueTxt.setText(R.string.ipc_ai_fr_service_expiring);
                } else {
                    serviceStatueTxt.setText(R.string.ipc_ai_fr_service_activated);
                }
            } else if ("expire".equals(status)) {
                serviceStatueTxt.setText(R.string.ipc_ai_fr_service_expried);
                serviceBuyBtn.setText(R.string.ipc_ai_fr_renewal);
                serviceNameRl.setVisibility(View.VISIBLE);
                serviceNameTxt.setText(serviceStatueBean.getCommodityName());
                serviceValidRl.setVisibility(View.VISIBLE);
                serviceValidTxt.setText(CameraTimeUtil.parseDateToString(serviceStatueBean.getGmtServedEnd(),"yyyy-MM-dd"));
            } else {
                serviceStatueTxt.setText(R.string.ipc_ai_fr_service_inactive);
                serviceBuyBtn.setText(R.string.ipc_ai_fr_subscribe_now);
                serviceNameRl.setVisibility(View.GONE);
                serviceValidRl.setVisibility(View.GONE);
            }
        } else {
            serviceStatueTxt.setText(R.string.ipc_ai_fr_service_inactive);
            serviceBuyBtn.setText(R.string.ipc_ai_fr_subscribe_now);
            serviceNameRl.setVisibility(View.GONE);
            serviceValidRl.setVisibility(View.GONE);
        }
    }

    private void initView() {
        serviceNameRl = findViewById(R.id.service_name_rl);
        serviceNameTxt = findViewById(R.id.service_name);
        serviceStatueRl = findViewById(R.id.service_statue_rl);
        serviceStatueTxt = findViewById(R.id.service_statue);
        serviceValidRl = findViewById(R.id.service_valid_rl);
        serviceValidTxt = findViewById(R.id.service_valid);
        serviceBuyBtn = findViewById(R.id.service_buy);
        // The listener reads serviceStatuePresenter only when clicked. It works even though
        // initPresent runs after initView, because no click can happen before onCreate finishes.
        serviceBuyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                serviceStatuePresenter.gotoBuyAIService();
            }
        });
    }

    private void initPresent() {
        // mDevId is not declared here, so it comes from BaseCameraActivity. The activity serves as
        // both the presenter's context and its view.
        serviceStatuePresenter = new FaceServiceStatuePresenter(this, this, mDevId);
    }
}
