/*
 * Provides a settings row that opens a mall page, and keeps a red dot for each user and product in
 * a JSON string stored in preferences. getDisplayableItemClassType looks up the device and the
 * current user, asks RedDotVisibleHelper whether the dot should show, and returns a spacer plus a
 * clickable icon row. onOperate sends the URL given to setUrl to the handler.
 * changeRedDotInStorage records the product as seen for the current user and posts an event so
 * other views can update. Support is set from outside through setSupport.
 */
package com.calverex.smart.ipc.panelmore.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.base.func.DevFunc;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.base.utils.DelegateUtil;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.uiview.adapter.item.NormaItem;
import com.calverex.smart.camera.uiview.adapter.item.SpaceItem;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.utils.DynamicSettingItemName;
import com.calverex.smart.panel.constants.PreferenceConstants;
import com.calverex.smart.panel.model.DevPanelMoreDotEventModel;
import com.calverex.smart.panel.utils.RedDotVisibleHelper;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class FuncThingMall extends DevFunc {

    /**
     * Only setSupport changes this, so it is false until a caller sets it.
     */
    private boolean isSupport;

    /**
     * Set to true the first time isSupport is called and never reset, so isRender tells callers
     * whether support has been queried.
     */
    private boolean isRender;

    private String devId;

    /**
     * Sent as msg.obj on click, and it is null if setUrl has not been called.
     */
    private String url;

    public FuncThingMall(String devId) {
        // Every instance uses the fixed id 1324, whatever the device.
        super(1324);
        this.devId = devId;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> data = new ArrayList<>();
        // Any exception, such as a missing device bean or user, is only logged. A failure after
        // the spacer is added returns a list that holds just the spacer.
        try {
            data.add(new SpaceItem());
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
            String currentUid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            boolean currentRedDotStatus = getCurrentRedDotStatus(currentUid, deviceBean.getProductId());
            data.add(DelegateUtil.generateClickAndIconWithRedDotItem(getId(), context.getString(getNameResId()), R.drawable.ipc_recommend_goods, NormaItem.LOCATE.MIDDLE, currentRedDotStatus, true, true));
        } catch (Exception e) {
            L.e("FuncThingMall", "error: " + e.toString());
        }
        return data;
    }

    @Override
    public String dynamicTypeName() {
        return DynamicSettingItemName.THING_MALL.getName();
    }

    @Override
    public int getNameResId() {
        return R.string.thing_device_detail_iot_card_tm;
    }

    @Override
    public boolean isSupport() {
        isRender = true;
        return isSupport;
    }

    public boolean isRender() {
        return isRender;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onOperate(final String funcId, ICameraFunc.OPERATE_TYPE operate, boolean isChecked, Handler mMsgHandler) {
        Message msg = Message.obtain();
        // mMsgClick comes from DevFunc, and Message.obtain takes a message from the shared pool
        // instead of allocating one.
        msg.what = mMsgClick;
        msg.obj = url;

        mMsgHandler.sendMessage(msg);

    }

    /**
     * 获取当前设备是否现实商城红点
     */
    public static boolean getCurrentRedDotStatus(String currentUid, String deviceProductId) {
        // The helper reads the JSON stored under the red dot preference key and decides from the
        // uid and the product id.
        return RedDotVisibleHelper.getCurrentPidRedDotStatus(PreferenceConstants.Companion.getRedDotShow(), currentUid, deviceProductId);
    }

    /**
     * Stores the data as {uid: [productId, ...]}. For example, with empty storage, uid "u1" and
     * product "p1", it writes {"u1":["p1"]}. The event, posted with false, is sent only when the
     * array actually gains the product, so repeat calls for the same product neither rewrite the
     * data nor post again.
     */
    public static void changeRedDotInStorage(String devId) {
        try {
            DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);

            JSONObject jsonObject = new JSONObject();
            String currentUid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();

            // When the device bean is null, nothing is written or posted.
            if (deviceBean != null) {
                String redDotStatus = PreferencesUtil.getString(PreferenceConstants.Companion.getRedDotShow(), "");
                // Blank storage gets a fresh object that holds only this user's array with this
                // product.
                if (isBlank(redDotStatus)) {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.add(deviceBean.productId);
                    jsonObject.put(currentUid, jsonArray);
                    PreferencesUtil.set(PreferenceConstants.Companion.getRedDotShow(), jsonObject.toString());
                    DevPanelMoreDotEventModel model =
                            new DevPanelMoreDotEventModel(currentUid, deviceBean.productId, false);
                    ThingSmartSdk.getEventBus().post(model);
                } else {
                    jsonObject = JSON.parseObject(redDotStatus);
                    // If parsing yields null, nothing changes. A malformed string throws, and the
                    // catch below logs it.
                    if (jsonObject != null) {
                        JSONArray jsonArray = jsonObject.getJSONArray(currentUid);
                        // A user with no entry yet gets a new array, which put then attaches to
                        // the object.
                        if (jsonArray == null) {
                            jsonArray = new JSONArray();
                        }
                        // Skips the write and the event when the product is already recorded for
                        // this user.
                        if (!jsonArray.contains(deviceBean.productId)) {
                            jsonArray.add(deviceBean.productId);
                            jsonObject.put(currentUid, jsonArray);
                            PreferencesUtil.set(PreferenceConstants.Companion.getRedDotShow(), jsonObject.toString());
                            DevPanelMoreDotEventModel model =
                                    new DevPanelMoreDotEventModel(currentUid, deviceBean.productId, false);
                            ThingSmartSdk.getEventBus().post(model);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e("changeRedDotInStorage", "error: " + e.toString());
        }
    }

    /**
     * Returns true for null, for zero length, or when every char is whitespace by
     * Character.isWhitespace. For example, "  " gives true and " a" gives false.
     */
    private static boolean isBlank(CharSequence str) {
        int strLen;
        if (str != null && (strLen = str.length()) != 0) {
            for (int i = 0; i < strLen; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }
}
