/*
 * Shows a fixed help page with a title, guide title and guide tip taken from string resources.
 * Callers open it through start, which stores an int type in the intent, and getType reads that
 * value back. Both onCreate and the click handler work on the view fields that ButterKnife fills.
 */
package com.braderix.xconfignet.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.xconfignet.R;

/**
 * Help page shown when a low-power camera could not be switched into pairing mode
 * (yrcx://yrxconfignet/open_device_switch_fail_help_page). Its views are bound by
 * MatchLpCameraFailActivity_ViewBinding; the back icon closes it.
 */
public class MatchLpCameraFailActivity extends BaseActivity {

    public static final String EXTRA_TYPE = "type";

    public ImageView ivLeft;
    public TextView tvTitle;
    public TextView tvGuideTitle;
    public TextView tvGuideTip;

    /**
     * When the context is not an Activity, FLAG_ACTIVITY_NEW_TASK is added, because Android
     * requires a new task to start an activity from any other context; AddLpCameraActivity passes
     * itself, so no flag is added there.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MatchLpCameraFailActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * A missing extra reads as 0, the same value AddLpCameraActivity sends.
     */
    public int getType() {
        return getIntent().getIntExtra(EXTRA_TYPE, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_lp_camera_fail);
        // The bind must follow setContentView and precede the view setters below, or the fields
        // would still be null.
        ButterKnife.bind(this);
        ivLeft.setImageResource(R.drawable.left_arrow_icon_black_state_list);
        tvTitle.setText(R.string.match_lp_camera_fail_title);
        tvGuideTitle.setText(R.string.match_lp_camera_fail_guide_title);
        tvGuideTip.setText(R.string.match_lp_camera_fail_guide_tip);
    }

    /**
     * Only the back icon is handled; clicks with any other view id do nothing.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ivLeft) {
            finish();
        }
    }
}
