/*
 * Shows a title-bar screen whose done button opens AddLpCameraActivity: onCreate sets the layout,
 * binds the views, then sets the back-arrow icon and title, and the back arrow just finishes the
 * activity.
 */
package com.braderix.xconfignet.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.xconfignet.R;

public class AddGatewayCompleteActivity extends BaseActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gateway_complete);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set; ivLeft and tvTitle stay null until then, so initView has to come after.
        ButterKnife.bind(AddGatewayCompleteActivity.this);
        initData();
        initView();
    }

    private void initData() {
    }

    private void initView() {

        ivLeft.setImageResource(R.drawable.left_arrow_icon_black_state_list);
        tvTitle.setText(R.string.add_gateway_title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRes();
        onDestroyCleanup();

    }

    @OnClick({R.id.ivLeft, R.id.btnDone})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.ivLeft) {
            finish();
        } else if (i == R.id.btnDone) {
            // Passes the inherited getStartParam value on to the next screen without reading it
            // here.
            AddLpCameraActivity.launch(this, getStartParam());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRefresh();
    }

    private void onDestroyCleanup() {
    }

    private void onResumeRefresh() {
    }
}
