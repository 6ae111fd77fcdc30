/*
 * Computes a body composition report for one scale reading. getItemAlgorithmResult works out the
 * age at measurement time and the BMI, packs sex, height, weight, BMI, resistance and age into a
 * six-float request, and runs it through getAlgorithmResult. That method uses HealthBCMService
 * when it is asked to and the service exists, and NCNNApi otherwise. The array that comes back is
 * then mapped by index onto ScaleDetailData: index 0 is body fat, followed by water, muscle,
 * protein, bones, a metabolism input and body age.
 */
package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.health.algorithm.bean.ScaleDetailData;
import com.calverex.smart.health.bcm.api.HealthBCMService;
import com.calverex.smart.health.bean.scale.ScaleTrendData;
import com.calverex.smart.health.bean.user.UserInfo;
import com.calverex.smart.health.utils.TimeUtils;
import com.calverex.smart.ncnnlibrary.NCNNApi;

public class AlgorithmResultUtils {

    public static float[] getAlgorithmResult(float[] data, boolean isTFLite) {
        float[] result;
        HealthBCMService healthBCMService = MicroContext.findServiceByInterface(HealthBCMService.class.getName());
        // When isTFLite is true but the service is not found, the reading falls back to NCNNApi.
        if (isTFLite && healthBCMService != null) {
            result = healthBCMService.bodyScaleAlgorithm(data);
        } else {
            // The NCNN engine is set up and torn down around each single forward call.
            NCNNApi.init();
            result = NCNNApi.forward(data);
            NCNNApi.destroy();
        }
        return result;
    }

    public static String getBodyFatBMI(float weight, float height) {
        return AlgorithmUtils.getBodyFatBMI(weight, height);
    }

    public static String getBodyFatLBM(float weight, float bodyR) {
        // Subtracts the fat share from the weight, for example 70 kg at 20 percent gives 70 - 14 =
        // "56.0".
        return String.valueOf(weight - weight * bodyR / 100);
    }

    public static ScaleDetailData getItemAlgorithmResult(UserInfo userInfo, ScaleTrendData item) {
        return getItemAlgorithmResult(userInfo, item, false);
    }

    public static ScaleDetailData getItemAlgorithmResult(UserInfo userInfo, ScaleTrendData item, boolean isTFLite) {
        float bodyFat = 0;
        int userSex = userInfo.sex;
        float weight = item.weight;
        float body_r = item.body_r;
        float height = userInfo.height;
        int age = TimeUtils.getAgeByBirthday(userInfo.birthday, item.gmt_create);
        // An empty result is returned only when both values are zero; a reading with weight but no
        // resistance still gets its basic fields.
        if (weight == 0 && body_r == 0) {
            L.e("health_data_center", "data is null: " + JSON.toJSONString(item));
            return new ScaleDetailData();
        }
        String bmi = getBodyFatBMI(weight, height);
        float[] requestFloat;
        ScaleDetailData itemData = new ScaleDetailData();
        L.i("health_data_center", "getItemAlgorithm request =====>>>> "
                + "age:" + age
                + ", sex:" + userSex
                + ", weight:" + weight
                + ", imp:" + body_r
                + ", height:" + height
                + ", bmi:" + bmi
                + ", isTFLite:" + isTFLite);
        // Stays all zeros when the BMI is null, because no algorithm then runs, and bodyFat stays
        // 0.
        requestFloat = new float[7];
        if (bmi != null && !bmi.isEmpty()) {
            float[] request = new float[]{
                    userSex, // 性别
                    height, // 身高
                    weight, // 体重
                    Float.parseFloat(bmi), // BMI
                    body_r, // 电阻
                    age // 年龄
            };
            requestFloat = getAlgorithmResult(request, isTFLite);
            // A zero or negative fat value is turned into 0, which ends the method after the basic
            // fields are set.
            bodyFat = requestFloat[0] > 0 ? requestFloat[0] : 0;
            L.i("health_data_center", "getItemAlgorithmResult =====>>>> requestFloat:" + JSON.toJSONString(requestFloat));
        }
        itemData.setWeight(weight);
        itemData.setHeight(height);
        itemData.setTime(item.gmt_create);
        itemData.setBmi(bmi);
        itemData.setStandardWeight(height, userSex);
        itemData.setWeightControl(itemData.standardWeight, weight);
        itemData.setHeart(item.heart);
        // With no fat value or no resistance, the result carries only weight, height, time, BMI,
        // standard weight, weight control and heart.
        if (bodyFat == 0 || body_r == 0) {
            return itemData;
        }
        itemData.setFat(bodyFat);
        // Uses the predicted fat percent as the fat share, so the lean body mass follows the
        // model's output.
        String lean_body = getBodyFatLBM(weight, bodyFat);
        itemData.setImp(body_r);
        if (!TextUtils.isEmpty(bmi)) {
            itemData.setWater(String.valueOf(requestFloat[1]));
            // Index 4 is passed here and is also stored as bone mass below.
            itemData.setMuscle(String.valueOf(requestFloat[2]), lean_body, String.valueOf(requestFloat[4]));
            itemData.setMuscleRatio(itemData.muscle, weight);
            itemData.setProtein(String.valueOf(requestFloat[3]));
            itemData.setBones(String.valueOf(requestFloat[4]));// 骨量
            itemData.setMetabolism(requestFloat[5], weight, String.valueOf(bodyFat));// 基础代谢
            itemData.setBodyAge(String.valueOf(requestFloat[6]));
        }
        itemData.setVisceralFat(age, body_r, userSex, bmi);
        itemData.setBodyScore(bmi, String.valueOf(bodyFat));// bodyscore
        itemData.setBodyType(RangeUtils.getBodyType(userSex, bmi, String.valueOf(bodyFat)));// body_type
        // Converts centimetres to metres, for example 175 becomes 1.75.
        itemData.setHeight_m(height / 100f);
        itemData.setFfm(weight, String.valueOf(bodyFat));// ffm
        itemData.setFatMass(weight, String.valueOf(bodyFat)); // 脂肪重
        itemData.setBodyFatIndex(userSex, String.valueOf(bodyFat));//脂肪指数
        itemData.setFatLevel(bmi);

        return itemData;
    }
}
