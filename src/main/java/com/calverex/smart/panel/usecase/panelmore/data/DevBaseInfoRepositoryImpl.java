/*
 * Hands menu lists and a support-icon flag from a DevBaseInfoSource straight to callbacks, on the
 * caller's thread and only through onSuccess. init must run before any getter, because the source
 * stays null until then.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import android.content.Context;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.panel.usecase.panelmore.data.source.DevBaseInfoSource;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public class DevBaseInfoRepositoryImpl  {
    private DevBaseInfoSource devBaseInfoSource;
    private Context mContext;
    private final String JSON_FILE = "configList.json";
    private final String JSON_LOCATION = "devBaseInfo";

    public DevBaseInfoRepositoryImpl() {
    }

    /**
     * Each call builds a fresh source from the given context, replacing any earlier one.
     */
    public void init(Context context) {
        this.devBaseInfoSource = new DevBaseInfoSource(context);
    }

    public void getDevMenuList(String devId, boolean isDefault, IThingResultCallback<List<MenuBean>> callback) {
        // A null list from the source is passed on unchanged.
        List<MenuBean> list = devBaseInfoSource.getDevMenuList(devId,isDefault);
        callback.onSuccess(list);
    }

    public void getGroupMenuList(long groupId, boolean isDefault, IThingResultCallback<List<MenuBean>> callback) {
        List<MenuBean> list = devBaseInfoSource.getGroupMenuList(groupId,isDefault);
        callback.onSuccess(list);
    }


    public void isShowSupportIcon(final IThingResultCallback<Boolean> callback) {
        callback.onSuccess(devBaseInfoSource.getIsSupportIcon());
    }
}
