/*
 * Resolves the user profile for a device. It looks up stored profiles for the request's devId and
 * the bound user and, if any exist, returns the first one serialised as it is. Otherwise it builds
 * a profile from the signed-in account, and the result goes to the callback if one is given.
 */
package com.calverex.smart.health.parse.watch;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.UUID;

public class WatchUserParse {

    public static void get(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        List userInfos = HealthDataBase.getInstance().getUserDao().loadUserForDevice(healthRequest.devId, Utils.getBindUser());
        L.i("health_data_center", "WatchUserParse userInfo list:" + JSON.toJSONString(userInfos));
        String body;
        if (userInfos != null && userInfos.size() > 0) {
            body = JSON.toJSONString(userInfos.get(0));
        } else {
            // With no stored profile, the id is a fresh random UUID, so repeated calls return
            // different ids, and sex is fixed at 1. The name falls back from nickname to mobile to
            // email, each used only when the one before it is empty. With no signed-in account,
            // the object stays empty and "{}" is returned.
            IUser iUser = Utils.getUserInstance();
            JSONObject jsonObject = new JSONObject();
            if (iUser != null && iUser.getUser() != null) {
                User user = iUser.getUser();
                jsonObject.put("id", UUID.randomUUID().toString());
                jsonObject.put("bindUser", user.getUid());
                String userName;
                if (!TextUtils.isEmpty(user.getNickName())) {
                    userName = user.getNickName();
                } else {
                    userName = !TextUtils.isEmpty(user.getMobile()) ? user.getMobile() : user.getEmail();
                }
                jsonObject.put("avatar", user.getHeadPic());
                jsonObject.put("userName", userName);
                jsonObject.put("sex", 1);
            }
            body = JSON.toJSONString(jsonObject);
        }
        L.i("health_data_center", "WatchUserParse user get response:" + body);
        if (callback != null) {
            callback.onSuccess(body);
        }
    }

}
