/*
 * Builds the request to the thing.m.app.version.upgrade API at version 4.0 and returns the parsed
 * UpdateBean result from syncRequest. The request carries the app version, the client type, a
 * region and a JSON attachment holding the country phone prefix. Whether a session is required
 * depends on the user being logged in.
 */
package com.calverex.smart.upgrade;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.upgrade.bean.UpdateBean;

public class UpdateBusiness extends Business {

    private static final String API_APP_VERSION_UPGRADE = "thing.m.app.version.upgrade";

    public BusinessResult<UpdateBean> checkVersionUpgrade() {
        ThingApiParams apiParams = new ApiParams(API_APP_VERSION_UPGRADE, "4.0");
        IBaseUser baseUser = PluginManager.service(IBaseUser.class);
        JSONObject attachment = new JSONObject();
        // A logged-in user sends their phone code and requires a session. Otherwise the prefix is
        // an empty string and no session is required.
        if(baseUser!=null&&baseUser.isLogin()) {
            apiParams.setSessionRequire(true);
            attachment.put("countryPhonePrefix", baseUser.phoneCode());
        } else {
            attachment.put("countryPhonePrefix", "");
            apiParams.setSessionRequire(false);
        }
        // The attachment goes as a JSON string in a single post field, not as separate fields.
        apiParams.putPostData("attachment", attachment.toString());
        apiParams.setShouldCache(false);
        apiParams.putPostData("version", MicroContext.getLauncherApplicationAgent().getAppVersion());
        apiParams.putPostData("newType", "1");
        String region = "";

        try {
            ApplicationInfo appInfo = MicroContext.getApplication().getPackageManager().getApplicationInfo(MicroContext.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // A manifest with no meta-data at all leaves the region empty.
            region = appInfo.metaData == null ? "" : appInfo.metaData.getString("region");
        } catch (PackageManager.NameNotFoundException e) {
            // On this failure the region stays the empty string set above.
            e.printStackTrace();
        }
        // 如果是华为包，那就是这个值
        boolean isHwPkg = PackConfig.staticValueBoolean("is_huawei_pkg", false);
        // When the pack config flag is_huawei_pkg is true, the manifest region is ignored and the
        // fixed value hw_international is sent.
        apiParams.putPostData("region", isHwPkg ? "hw_international" : region );
        apiParams.putPostData("clientType", "android");
        return syncRequest(apiParams, UpdateBean.class);
    }
}
