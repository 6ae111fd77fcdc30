package com.calverex.smart.ipc.panelmore.activity;

import android.os.Bundle;

import com.calverex.smart.camera.base.activity.BaseListActivity;
import com.calverex.smart.ipc.panelmore.func.FuncCacheEnumChooseSubItem;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A one-choice page kept on the phone (the smart frame's width, colour and rate rows): the values the camera's enum
 * data point offers, labelled by "dp_language", the one kept under "sp_k" in the camera's preferences (else
 * "sp_default_value") ticked; a ticked one is kept (1327), nothing is published. Titled by "activity_name".
 */
@ThingPageRoute(path = "camera_setting_common_cache_enum")
public class CameraSettingCommonCacheEnumActivity extends BaseListActivity {

    private CameraChoiceFuncPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String dpCode = getIntent().getStringExtra("dpCode");
        Serializable language = getIntent().getSerializableExtra("dp_language");
        @SuppressWarnings("unchecked")
        HashMap<String, String> map = language instanceof HashMap ? (HashMap<String, String>) language : new HashMap<>();
        String spK = getIntent().getStringExtra("sp_k");
        String defaultValue = getIntent().getStringExtra("sp_default_value");
        mPresenter = new CameraChoiceFuncPresenter(this, this, mDevId,
                camera -> new FuncCacheEnumChooseSubItem(camera, dpCode, map, mDevId, spK, defaultValue), 1327, 1328);
    }

    @Override
    public String getActivityTitle() {
        String title = getIntent().getStringExtra("activity_name");
        return title == null ? "" : title;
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
