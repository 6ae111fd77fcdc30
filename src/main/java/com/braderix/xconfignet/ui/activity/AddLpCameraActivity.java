package com.braderix.xconfignet.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.appcore.widget.FButton;
import com.braderix.xconfignet.R;
import com.braderix.xconfignet.ui.helper.ResHelper;

/**
 * Step after a gateway is added (AddGatewayCompleteActivity's Done): the guide to add a low-power
 * camera to it. Views are bound by AddLpCameraActivity_ViewBinding. The start parameters are the
 * ones the gateway screens carried ("model" names the camera whose icon is shown). The link under
 * the guide opens the help page for a camera that does not enter pairing mode; Done closes the guide.
 */
public class AddLpCameraActivity extends BaseActivity {

    public ImageView ivLeft;
    public TextView tvTitle;
    public TextView tvDeviceLinkPage;
    public TextView tvAddDeviceGuideTip;
    public FButton btnDone;
    public ImageView ivAddDeviceIcon;

    public static void launch(Activity activity, Bundle startParam) {
        Intent intent = new Intent(activity, AddLpCameraActivity.class);
        if (startParam != null) {
            intent.putExtras(startParam);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lp_camera);
        ButterKnife.bind(this);
        Bundle param = getIntent().getExtras();
        String model = param == null ? null : param.getString("model");
        ivLeft.setImageResource(R.drawable.left_arrow_icon_black_state_list);
        tvTitle.setText(R.string.add_lp_camera_title);
        tvAddDeviceGuideTip.setText(R.string.add_lp_camera_guide_tip);
        tvDeviceLinkPage.setText(R.string.add_lp_camera_link_page);
        ivAddDeviceIcon.setImageResource(ResHelper.getInstance().getDeviceIcon(model));
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivLeft || id == R.id.btnDone) {
            finish();
        } else if (id == R.id.tvDeviceLinkPage) {
            MatchLpCameraFailActivity.start(this, 0);
        }
    }
}
