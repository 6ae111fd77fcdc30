package com.calverex.smart.ipc.panelmore.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumChooseSubItem;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A one-choice page over one enum data point of the camera's (the settings list's common enum rows): the values
 * its schema offers, labelled by the row's language map ("dp_language"), else by the value with its prefix and unit ("dp_prefix",
 * "dp_unit"), the camera's ticked; a ticked one is
 * published (the answer: 1327 taken, 1328 refused). Titled by "activity_name".
 */
public class CameraSettingCommonEnumActivity extends BaseListActivity {

    private CameraChoiceFuncPresenter mPresenter;

    public static Intent getCameraSettingCommonEnumActivityIntent(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CameraSettingCommonEnumActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dpCode = getIntent().getStringExtra("dpCode");
        Serializable language = getIntent().getSerializableExtra("dp_language");
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = language instanceof HashMap ? (HashMap<String, String>) language : null;
        String prefix = getIntent().getStringExtra("dp_prefix");
        String unit = getIntent().getStringExtra("dp_unit");
        mPresenter = new CameraChoiceFuncPresenter(this, this, mDevId, camera -> {
            FuncCommonEnumChooseSubItem func = new FuncCommonEnumChooseSubItem(camera, dpCode, map, prefix);
            func.setValueUnit(unit);
            return func;
        }, 1327, 1328);
    }

    @Override
    public String getActivityTitle() {
        String title = getIntent().getStringExtra("activity_name");
        return title == null ? "" : title;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        if (mPresenter != null) {
            mPresenter.onChecked(id, isChecked);
        }
    }

    @Override
    public void onClick(String id) {
    }

    @Override
    public void onSwitched(String id, boolean isOpen) {
    }
}
