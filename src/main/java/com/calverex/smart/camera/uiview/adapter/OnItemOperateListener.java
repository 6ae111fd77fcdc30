package com.calverex.smart.camera.uiview.adapter;

/** What a settings row tells its screen: a switch, a check, a click, a slider moved, a third party's link. */
public interface OnItemOperateListener {
    void onSwitched(String id, boolean isOpen);

    void onChecked(String id, boolean isChecked);

    void onClick(String id);

    void onProgressChanged(String id, int progress);

    void onThirdSupportClick(String url);
}
