/*
 * Answers a device's user-list request through an optional callback, and when no user is stored it
 * creates one from the signed-in account's profile. The created user is inserted and returned as a
 * one-element JSON array. Its name is the nickname, or the mobile number when the nickname is
 * empty, or the email when both are empty.
 */
package com.calverex.smart.health.parse.oxi;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.List;
import java.util.UUID;

public class OxiUserParse {
    public static void getList(String params, HealthDataService.HealthCallback callback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);

        // Users are matched on both the device id and the current bind user.
        List<UserInfo> users = HealthDataBase.getInstance().getUserDao().loadUserForDevice(healthRequest.devId, Utils.getBindUser());
        if (users != null && users.size() != 0) {
            if (callback != null) {callback.onSuccess(JSON.toJSONString(users));}
        } else {

            UserInfo userInfo = new UserInfo();
            // When there is no user instance or no User, the fields below are skipped, and a
            // UserInfo with only its default field values is still inserted and returned.
            IUser iUser = Utils.getUserInstance();

            if (iUser != null) {
                User user = iUser.getUser();
                if (user != null) {
                    String uuid = UUID.randomUUID().toString();
                    String bindUser = Utils.getBindUser();
                    // The id reuses the bind user when it is not null, so repeated creation for
                    // different devices can give users the same id; a random UUID is used only
                    // when there is no bind user.
                    userInfo.id = bindUser != null ? bindUser : uuid;
                    userInfo.devId = healthRequest.devId;
                    userInfo.bindUser = bindUser;
                    String nickName = user.getNickName();
                    if (TextUtils.isEmpty(nickName)) {
                        if (!TextUtils.isEmpty(user.getMobile())) {
                            nickName = user.getMobile();
                        } else {
                            nickName = user.getEmail();
                        }
                    }

                    userInfo.userName = nickName;
                    userInfo.avatar = user.getHeadPic();
                    userInfo.userType = 1;
                    userInfo.sex = 1;
                    userInfo.status = 1;
                }
            }

            HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
            L.d("health_data_center", "insertUsers:"+JSON.toJSONString(userInfo));
            if (callback != null) {
                JSONArray resultUsers = new JSONArray();
                resultUsers.add(userInfo);
                callback.onSuccess(JSON.toJSONString(resultUsers));
            }
        }
    }
}
