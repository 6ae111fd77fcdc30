/*
 * Manages the user profiles kept per device and bound account. add inserts a profile, and update
 * merges changed fields into a stored one or falls back to add. delete removes a user together
 * with the rows keyed by that userId in the other health tables, and getList returns a device's
 * users for display. Every method parses a JSON string and answers through the optional callback.
 * When a device has no stored users, getList builds a main user from the signed-in account without
 * saving it.
 */
package com.calverex.smart.health.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.health.HealthDataBase;
import com.calverex.smart.health.api.HealthDataService;
import com.calverex.smart.health.bean.HealthRequest;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UserParse {

    /**
     * 添加用户信息 "userInfo"
     * <p>
     * id 为空时在此生成,并返回生成的UUID
     */
    public static void add(String params, HealthDataService.HealthCallback healthCallback) {
        JSONObject response = JSON.parseObject(params);
        String userInfoVoStr = response.getString("userInfo");
        UserInfo userInfoVo = JSON.parseObject(userInfoVoStr, UserInfo.class);
        // A missing id is replaced by a 16-character one from getUUID_16, and that id is what the
        // callback returns.
        if (TextUtils.isEmpty(userInfoVo.id)) {
            userInfoVo.id = getUUID_16();
        }
        //已存在用户时 再次添加 userType 为子用户
        int count = HealthDataBase.getInstance().getUserDao().count(TextUtils.isEmpty(response.getString("devId")) ? userInfoVo.devId : response.getString("devId"), Utils.getBindUser());
        // The first profile stored for this device and bound user becomes the main user (type 1);
        // every later one is type 2.
        if (count == 0) {
            userInfoVo.userType = 1;
        } else {
            userInfoVo.userType = 2;
        }
        userInfoVo.bindUser = Utils.getBindUser();
        // A top-level devId overrides any devId inside userInfo. The count above used the same
        // devId.
        if (!TextUtils.isEmpty(response.getString("devId"))) {
            //此处把devId放到 bean样式中
            userInfoVo.devId = response.getString("devId");
        }

        HealthDataBase.getInstance().getUserDao().insertUsers(userInfoVo);

        JSONObject userInfo = response.getJSONObject("userInfo");
        userInfo.put("id", userInfoVo.id);


        L.d("health_data_center", "UserParse Add: " + JSON.toJSONString(userInfoVo));
        if (null != healthCallback) {
            healthCallback.onSuccess(userInfoVo.id);
        }
    }

    public static void update(String params, HealthDataService.HealthCallback healthCallback) {
        JSONObject response = JSON.parseObject(params);
        JSONObject userInfoStr = response.getJSONObject("userInfo");
        // userInfo must be an object. Without it, the call fails with code -1 and nothing is
        // written.
        if (userInfoStr == null) {
            if (null != healthCallback) {
                healthCallback.onFailure("userInfo is null", -1);
            }
            L.e("health_data_center", "userInfo is null");
            return;
        }
        String userId = userInfoStr.getString("id");
        UserInfo oldInfo = HealthDataBase.getInstance().getUserDao().loadUserInfo(userId, Utils.getBindUser());
        // WriteMapNullValue keeps null fields as keys, so fields unset in the stored record can
        // still be matched and replaced by the loop below.
        JSONObject oldInfoJSON = JSON.parseObject(JSON.toJSONString(oldInfo, SerializerFeature.WriteMapNullValue));
        if (oldInfo != null) {
            Set<Map.Entry<String, Object>> entries = userInfoStr.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                // Only keys that already exist in the stored record are copied; other request keys
                // are ignored. Example: stored {a:1, b:2} plus request {b:3, x:5} gives {a:1,
                // b:3}.
                if (oldInfoJSON.containsKey(entry.getKey())) {
                    //oldInfo 中的key 跟 Response中的key相同,需要修改这个key对应的值
                    oldInfoJSON.remove(entry.getKey());
                    oldInfoJSON.put(entry.getKey(), entry.getValue());
                }
            }
            // The merged JSON is turned back into a UserInfo, so stored fields the request did not
            // name keep their old values.
            UserInfo infos = JSON.parseObject(JSON.toJSONString(oldInfoJSON), UserInfo.class);
            HealthDataBase.getInstance().getUserDao().updateUsers(infos);
            L.d("health_data_center", "UserParse update: " + JSON.toJSONString(oldInfo));
            if (null != healthCallback) {
                healthCallback.onSuccess(oldInfo.id);
            }
        } else {
            L.w("health_data_center", "oldInfo is null insertUsers");
            // Falls back to inserting when no record matches. The caller is told the id that add
            // stored. Failures from add are ignored.
            add(params, new HealthDataService.HealthCallback() {
                @Override
                public void onSuccess(String result) {
                    if (null != healthCallback)
                        healthCallback.onSuccess(result);
                }

                @Override
                public void onFailure(String message, int errorCode) {

                }
            });
        }
    }


    public static void delete(String params, HealthDataService.HealthCallback healthCallback) {
        HealthRequest request = JSON.parseObject(params, HealthRequest.class);
        // An empty or missing userId fails with code -1. Otherwise the user and every row keyed by
        // that userId in each listed DAO's table are deleted, and then success is reported.
        if (!TextUtils.isEmpty(request.userId)) {
            HealthDataBase.getInstance().getUserDao().deleteUsers(request.userId);
            HealthDataBase.getInstance().getScaleDayDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getScaleTrendDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getBpgDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getBpgAvgDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getOxiAvgDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getOxiDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getCommonDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getCommonDayDao().deleteUser(request.userId);
            HealthDataBase.getInstance().getCommonHourDao().deleteUser(request.userId);
            if (null != healthCallback)
                healthCallback.onSuccess("true");
        } else {
            L.e("health_data_center", "userId is null");
            if (null != healthCallback) {
                healthCallback.onFailure("userId is null", -1);
            }
        }
    }

    public static void getList(String params, HealthDataService.HealthCallback healthCallback) {
        HealthRequest healthRequest = JSON.parseObject(params, HealthRequest.class);
        // devId is required; an empty one fails with code -1.
        if (!TextUtils.isEmpty(healthRequest.devId)) {
            List<UserInfo> userInfoList = HealthDataBase.getInstance().getUserDao().loadUserForDevice(healthRequest.devId, Utils.getBindUser());
            L.i("health_data_center", "userInfoList size: " + userInfoList.size());
            for (UserInfo userInfo : new ArrayList<>(userInfoList)) {
                // Drops the single entry with id "999999999" from the list. The loop runs over a
                // copy, so the remove is safe and any main user found later is still renamed.
                if (userInfo.id.equals("999999999")) {
                    //过滤掉人体参数
                    userInfoList.remove(userInfo);
                    continue;
                }
                // For the main user, the stored name is replaced by the account nickname when one
                // exists, so the list shows the current account name. The change is not written
                // back.
                if (userInfo.userType == 1) {
                    //获取用户名
                    IUser iUser = Utils.getUserInstance();
                    if (iUser != null && iUser.getUser() != null) {
                        String name = iUser.getUser().getNickName();
                        if (!TextUtils.isEmpty(name)) {
                            userInfo.userName = name;
                        }
                    }
                }
            }

            JSONObject jsonObject = new JSONObject();
            // shareUsers is always sent as an empty array.
            jsonObject.put("shareUsers", new JSONArray());
            // With no stored users, a default main user is built from the signed-in account. It
            // gets a fresh 16-character id on each call, a name that falls back from nickname to
            // mobile to email, and userType, sex and status fixed at 1. It is not saved, so
            // repeated calls return different ids. Without an account user, panelUsers is an empty
            // array.
            if (userInfoList.size() == 0) {
                JSONArray array = new JSONArray();
                IUser iUser = Utils.getUserInstance();
                if (iUser != null && iUser.getUser() != null) {
                    User user = iUser.getUser();
                    JSONObject newUser = new JSONObject();
                    newUser.put("id", getUUID_16());
                    newUser.put("bindUser", user.getUid());
                    String name = user.getNickName();
                    if (TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(user.getMobile())) {
                            name = user.getMobile();
                        } else {
                            name = user.getEmail();
                        }
                    }
                    newUser.put("userName", name);
                    newUser.put("userType", 1);
                    newUser.put("sex", 1);
                    newUser.put("status", 1);
                    array.add(newUser);
                }
                jsonObject.put("panelUsers", array);
            } else {
                // The filtered and renamed users are serialized to JSON and parsed back into an
                // array of plain objects.
                jsonObject.put("panelUsers", JSONObject.parseArray(JSONObject.toJSONString(userInfoList)));
            }
            L.d("health_data_center", JSON.toJSONString(jsonObject));
            if (null != healthCallback) {
                healthCallback.onSuccess(JSON.toJSONString(jsonObject));
            }
        } else {
            L.e("health_data_center", "devId is null");
            if (null != healthCallback) {
                healthCallback.onFailure("devId is null", -1);
            }
        }
    }

    /**
     * Keeps the first 16 characters of a random UUID string. In the standard UUID form these are 8
     * hex digits, a hyphen, 4 hex digits, a hyphen and 2 hex digits.
     */
    private static String getUUID_16() {
        return UUID.randomUUID().toString().substring(0, 16);
    }
}
