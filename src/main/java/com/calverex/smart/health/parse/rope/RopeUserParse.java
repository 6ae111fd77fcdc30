/*
 * Reads and writes the jump-rope user profile that the user DAO stores per device and bound user,
 * exchanged as a list of healthCode/healthValue pairs. get turns the first stored profile into
 * that list and leaves out fields that are unset. save loads that profile, or creates and inserts
 * one filled from the signed-in account, then applies each pair and saves it through updateUsers.
 * Both methods use the same code constants, so a value written by save is returned by get under
 * the same code.
 */
package com.calverex.smart.health.parse.rope;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

public class RopeUserParse {
    private static final String ROPE_TIME_ZONE = "time_zone_id";
    private static final String ROPE_HEIGHT = "height";
    private static final String ROPE_HEIGHT_UNIT = "height_unit";
    private static final String ROPE_WEIGHT = "weight";
    private static final String ROPE_WEIGHT_UNIT = "weight_unit";
    private static final String ROPE_SEX = "sex";
    private static final String SEX_FEMALE = "female";
    private static final String SEX_MALE = "male";
    private static final String ROPE_BIRTH = "birth";
    private static final String ROPE_JUMP_TARGET = "jump_rope_target";
    private static final String ROPE_USER_NAME = "username";
    private static final String ROPE_AVATAR = "avatar";


    private static final String HEALTH_VALUE = "healthValue";
    private static final String HEALTH_CODE = "healthCode";

    /**
     * Builds one pair; a null or empty value becomes "", so healthValue is always a string.
     */
    private static JSONObject addItem(String key, String value) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(HEALTH_CODE, key);
        if (TextUtils.isEmpty(value)) {
            jsonObject.put(HEALTH_VALUE, "");
        } else {
            jsonObject.put(HEALTH_VALUE, value);
        }
        return jsonObject;
    }

    public static void get(String params, HealthDataService.HealthCallback callback) {
        HealthRequest request = JSON.parseObject(params, HealthRequest.class);
        // Looked up by device id and current bound user; only the first result is used below.
        List<UserInfo> userInfos = HealthDataBase.getInstance().getUserDao().loadUserForDevice(request.devId, Utils.getBindUser());
        String jsonString;
        // No stored profile gives "[]" as a success rather than a failure.
        if (userInfos == null || userInfos.size() <= 0) {
            jsonString = JSON.toJSONString(new JSONArray());
        } else {
            UserInfo userInfo = userInfos.get(0);
            JSONArray jsonArray = new JSONArray();
            // 0 means unset; 2 maps to female and any other nonzero value to male, matching save,
            // which stores 2 for "female" and 1 for anything else.
            if (userInfo.sex != 0) {
                jsonArray.add(addItem(ROPE_SEX, userInfo.sex == 2 ? SEX_FEMALE : SEX_MALE));
            }
            // Birthday is sent only when positive, as the decimal text of the stored long.
            if (userInfo.birthday > 0) {
                jsonArray.add(addItem(ROPE_BIRTH, String.valueOf(userInfo.birthday)));
            }
            // The unit pair is sent only with a nonzero measurement, defaulting to "cm" or "kg"
            // when the stored unit is empty.
            if (userInfo.height != 0) {
                jsonArray.add(addItem(ROPE_HEIGHT, String.valueOf(userInfo.height)));
                jsonArray.add(addItem(ROPE_HEIGHT_UNIT, TextUtils.isEmpty(userInfo.heightUnit) ? "cm" : userInfo.heightUnit));
            }
            if (userInfo.weight != 0) {
                jsonArray.add(addItem(ROPE_WEIGHT, String.valueOf(userInfo.weight)));
                jsonArray.add(addItem(ROPE_WEIGHT_UNIT, TextUtils.isEmpty(userInfo.weightUnit) ? "kg" : userInfo.weightUnit));
            }
            if (!TextUtils.isEmpty(userInfo.timeZoneId)) {
                jsonArray.add(addItem(ROPE_TIME_ZONE, userInfo.timeZoneId));
            }
            if (userInfo.jumpRopeTarget != 0) {
                jsonArray.add(addItem(ROPE_JUMP_TARGET, String.valueOf(userInfo.jumpRopeTarget)));
            }
            // Username is always sent, as "" when the stored name is null or empty.
            jsonArray.add(addItem(ROPE_USER_NAME, userInfo.userName));
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                jsonArray.add(addItem(ROPE_AVATAR, userInfo.avatar));
            }
            // Every non-empty profile ends with this fixed "false" flag.
            jsonArray.add(addItem("ranking_rope_skipping_count","false"));
            jsonString = JSON.toJSONString(jsonArray);
        }
        L.d("health_data_center", "RopeUserParse get:" + jsonString);
        if (callback != null) {
            callback.onSuccess(jsonString);
        }
    }

    public static void save(String params, HealthDataService.HealthCallback callback) {
        JSONObject jsonObject = JSON.parseObject(params);
        JSONArray jsonArray = jsonObject.getJSONArray("userInfo");
        String devId = jsonObject.getString("devId");
        List<UserInfo> userInfos = HealthDataBase.getInstance().getUserDao().loadUserForDevice(devId, Utils.getBindUser());
        UserInfo userInfo;
        // With no stored profile, a new one with a random id is built from the account and
        // inserted before the pairs are applied.
        if (userInfos == null || userInfos.size() == 0) {
            String uuid = UUID.randomUUID().toString();
            userInfo = new UserInfo();
            userInfo.devId = devId;
            userInfo.id = uuid;
            IUser userInstance = Utils.getUserInstance();
            if (userInstance != null) {
                if (userInstance.getUser() != null) {
                    User user = userInstance.getUser();
                    userInfo.bindUser = user.getUid();
                    String name = user.getNickName();
                    // Name falls back from nickname to mobile to email; with both nickname and
                    // mobile empty the email is used, even if it is empty too.
                    if (TextUtils.isEmpty(name)) {
                        if (!TextUtils.isEmpty(user.getMobile())) {
                            name = user.getMobile();
                        } else {
                            name = user.getEmail();
                        }
                    }
                    userInfo.avatar = user.getHeadPic();
                    userInfo.userName = name;
                }
            }
            HealthDataBase.getInstance().getUserDao().insertUsers(userInfo);
        } else {
            userInfo = userInfos.get(0);
        }
        // Null elements are skipped, and codes not matched below change nothing, so username and
        // avatar cannot be set through save.
        for (Object item : jsonArray) {
            JSONObject object = (JSONObject) item;
            if (object == null) {
                continue;
            }
            String code = object.getString("healthCode");
            String value = object.getString("healthValue");
            switch (code) {
                case ROPE_SEX:
                    // Any value other than "female" stores 1, which get returns as male.
                    userInfo.sex = value.equals(SEX_FEMALE) ? 2 : 1;
                    break;
                case ROPE_BIRTH:
                    // Birth, height, weight and target are parsed as numbers; a non-numeric value
                    // throws, ending save before updateUsers, so earlier pairs are not saved.
                    userInfo.birthday = Long.parseLong(value);
                    break;
                case ROPE_HEIGHT:
                    userInfo.height = Float.parseFloat(value);
                    break;
                case ROPE_HEIGHT_UNIT:
                    userInfo.heightUnit = value;
                    break;
                case ROPE_WEIGHT:
                    userInfo.weight = Float.parseFloat(value);
                    break;
                case ROPE_WEIGHT_UNIT:
                    userInfo.weightUnit = value;
                    break;
                case ROPE_JUMP_TARGET:
                    userInfo.jumpRopeTarget = Integer.parseInt(value);
                    break;
                case ROPE_TIME_ZONE:
                    userInfo.timeZoneId = value;
                    break;
            }
        }
        // The merged profile is saved in one update whether it was just inserted or already
        // stored.
        HealthDataBase.getInstance().getUserDao().updateUsers(userInfo);
        if (callback != null) {
            // Success is reported with an empty string.
            callback.onSuccess("");
        }
    }
}
