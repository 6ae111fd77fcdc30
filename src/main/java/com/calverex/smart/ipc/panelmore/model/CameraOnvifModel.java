/*
 * Assembles the ONVIF settings list from five functions: the switch, mode, IP, authentication and
 * password change. It also talks to the camera directly for two data points. The constructor
 * registers the functions and immediately starts a remote query of "onvif_ip_addr". A successful
 * query, like a successful openOnVif, posts MSG_UPDATE_LIST to mHandler so the screen can call
 * getShowList again. getShowList rebuilds mData from the supported functions with no spacer row.
 * onOperateClickItem forwards a click to every function whose id equals the given one.
 */
package com.calverex.smart.ipc.panelmore.model;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.callback.IQueryDpsCallback;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.func.ICameraFunc;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifAuthentication;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifChangePwd;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifIP;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifMode;
import com.calverex.smart.ipc.panelmore.func.FuncOnvifSwitch;

import java.util.ArrayList;
import java.util.List;

public class CameraOnvifModel extends BasePanelMoreModel implements ICameraOnvifModel {
    /**
     * Bit flags: MSG_UPDATE_LIST is 1 and MSG_ON_VIF_FORCE_CHANGE_PWD is 2.
     */
    public static final int MSG_UPDATE_LIST = 1 << 0;
    public static final int MSG_ON_VIF_FORCE_CHANGE_PWD = 1 << 1;


    private List<ICameraFunc> mAllFuncList = new ArrayList<>();

    private List<IDisplayableItem> mData = new ArrayList<>();

    public CameraOnvifModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        initAllFuncList();
    }

    /**
     * Clears and refills the shared mData, so the returned list is the same object on every call,
     * in the registration order of supported functions.
     */
    private List<IDisplayableItem> getShowData() {
        mData.clear();
        for (ICameraFunc object : mAllFuncList) {
            if (object.isSupport()) {
                mData.addAll(object.getDisplayableItemClassType(mContext));
            }
        }
        return mData;
    }


    private void initAllFuncList() {
        mAllFuncList.add(new FuncOnvifSwitch(mMQTTCamera));
        mAllFuncList.add(new FuncOnvifMode(1415, mMQTTCamera));
        mAllFuncList.add(new FuncOnvifIP(0, mMQTTCamera));
        mAllFuncList.add(new FuncOnvifAuthentication(1335, mMQTTCamera));
        mAllFuncList.add(new FuncOnvifChangePwd(1411, mMQTTCamera));
        // Runs after all functions are added, so the update message triggered by a successful
        // query rebuilds a full list.
        getOnvifIP();
    }


    @Override
    public void onOperateClickItem(String id, ICameraFunc.OPERATE_TYPE type, boolean checked) {
        for (ICameraFunc object : mAllFuncList) {
            // Exact match only and no break, so every function whose id equals the given id
            // receives the action.
            if (object.getId().equals(id)) {
                object.onOperate(id, type, checked, mHandler);
            }
        }
    }

    private void getOnvifIP() {

        // Remote query that expects a String value; the result arrives through the callback, not
        // as a return value.
        mMQTTCamera.queryValueByDPCodeRemote("onvif_ip_addr", new IQueryDpsCallback() {
            @Override
            public void onQueryDpsFail(String id, String dpCode, String errorMsg) {
                L.d("onQueryDpsFail: ",errorMsg);
            }

            @Override
            public void onQueryDpsSuccess(String s, Object o) {
                // The queried value is only logged here; the list is refreshed by posting
                // MSG_UPDATE_LIST.
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
                L.d("onQueryDpsSuccess: ",o.toString());
            }
        }, String.class);


    }

    @Override
    public List<IDisplayableItem> getShowList() {
        return getShowData();
    }

    @Override
    public void openOnVif() {
        // Writes true to "onvif_switch"; a failure posts nothing, so the list stays as it was.
        mMQTTCamera.publishDP("onvif_switch", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsFail(String code, String msg) {
            }

            @Override
            public void onPublishDpsSuccess() {
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST);
            }
        });
    }

}
