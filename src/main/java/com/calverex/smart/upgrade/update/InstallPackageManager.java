package com.calverex.smart.upgrade.update;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.upgrade.bean.UpdateBean;

/** Asks the cloud whether a newer app version is offered ("thing.m.app.version.check", on the calling thread). */
public final class InstallPackageManager {
    private static final InstallPackageManager INSTANCE = new InstallPackageManager();

    private InstallPackageManager() {
    }

    public static InstallPackageManager getInstance() {
        return INSTANCE;
    }

    /** The version offered, or null when there is none or the cloud can't be asked. */
    public UpdateBean checkNewVersion() {
        ApiParams params = new ApiParams("thing.m.app.version.check", "1.0");
        try {
            params.putPostData("appVersion", MicroContext.getApplication().getPackageManager()
                    .getPackageInfo(MicroContext.getApplication().getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        BusinessResponse response = Business.syncRequest(params);
        if (!response.isSuccess() || response.getResult() == null) {
            return null;
        }
        return JSON.parseObject(response.getResult(), UpdateBean.class);
    }
}
