/*
 * Holds one scale measurement as text, with each metric in a public field that its setter fills.
 * Raw readings such as weight, height, impedance and body type are stored as String.valueOf of the
 * number passed in. Derived metrics are handed to static BodyFatAlgorithm helpers along with
 * inputs the caller supplies. No setter reads another field, so the caller must pass matching
 * inputs itself and calls can come in any order; a field stays null until its setter runs or it is
 * assigned directly.
 */
package com.calverex.smart.health.algorithm.bean;

import android.text.TextUtils;

import com.calverex.smart.health.algorithm.BodyFatAlgorithm;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ScaleDetailData {
    /**
     * Only time is numeric; every other field is a String, so setWeight(65.5f) stores "65.5".
     */
    public long time;
    public String weight;
    public String height;
    public String muscle;
    public String protein;
    public String water;
    public String metabolism;
    public String visceralFat;
    public String fatMass;
    public String fatLevel;
    public String standardWeight;
    public String heart;
    public String fat;
    public String ffm;
    public String bmi;
    public String weightControl;
    public String muscleRatio;
    public String bones;
    public String imp;
    public String bodyAge;
    public String bodyFatIndex;
    public String bodyType;
    public String bodyScore;
    /**
     * Filled by its own setter from the value passed in; nothing here converts between height and
     * height_m.
     */
    public String height_m;


    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(float weight) {
        this.weight = String.valueOf(weight);
    }

    public void setHeight(float height) {
        this.height = String.valueOf(height);
    }

    public void setHeight_m(float height) {
        this.height_m = String.valueOf(height);
    }

    public void setMuscle(String weight, String height, String gender) {
        this.muscle = BodyFatAlgorithm.getMuscleVolume(weight, height, gender);
    }

    public void setProtein(String weight) {
        this.protein = BodyFatAlgorithm.getProtein(weight);
    }

    public void setWater(String weight) {
        this.water = BodyFatAlgorithm.getWaterRate(weight);
    }

    /**
     * A negative metabolismValue selects the computed case: -1 hands weight and gender to
     * BodyFatAlgorithm, while 0f or 1500.0f is stored as "0.0" or "1500.0".
     */
    public void setMetabolism(float metabolismValue, float weight, String gender) {
        if (metabolismValue < 0) {
            this.metabolism = BodyFatAlgorithm.getBasalMetabolism(weight, gender);
        } else {
            this.metabolism = String.valueOf(metabolismValue);
        }
    }

    public void setVisceralFat(int age, float weight, int height, String sex) {
        this.visceralFat = BodyFatAlgorithm.getVisceralFatGrade(age, weight, height, sex);
    }

    public void setFatMass(float weight, String bodyFatRate) {
        this.fatMass = BodyFatAlgorithm.getFatMass(weight, bodyFatRate);
    }

    public void setFatLevel(String bodyFat) {
        this.fatLevel = BodyFatAlgorithm.getBodyShape(bodyFat);
    }

    public void setStandardWeight(float weight, int height) {
        this.standardWeight = BodyFatAlgorithm.getStandardWeight(weight, height);
    }

    /**
     * Zero clears the field to an empty string. Other values are rounded half up to a whole number
     * through BigDecimal, so 72.5 gives "73", and a value that rounds to 0, such as 0.4, is also
     * stored as empty. NaN or infinity makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    public void setHeart(double heart) {
        if (heart == 0)
            this.heart = "";
        else {
            String tempHeart = new BigDecimal(heart).setScale(0, RoundingMode.HALF_UP).toString();
            if (TextUtils.equals(tempHeart, "0")) {
                this.heart = "";
            } else {
                this.heart = tempHeart;
            }
        }
    }

    /**
     * Converts weight to text first, so 60f reaches BodyFatAlgorithm as "60.0".
     */
    public void setFat(float weight) {
        this.fat = BodyFatAlgorithm.getBodyFat(String.valueOf(weight), false);
    }

    public void setFfm(float weight, String bodyFatRate) {
        this.ffm = BodyFatAlgorithm.getWeightWithoutFat(weight, bodyFatRate);
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setWeightControl(String weight, float control) {
        this.weightControl = BodyFatAlgorithm.getWeightControl(weight, control);
    }

    public void setMuscleRatio(String weight, float muscle) {
        this.muscleRatio = BodyFatAlgorithm.getMuscleRatio(weight, muscle);
    }

    public void setBones(String weight) {
        this.bones = BodyFatAlgorithm.getBoneSalt(weight);
    }

    public void setImp(float imp) {
        this.imp = String.valueOf(imp);
    }

    public void setBodyAge(String age) {
        this.bodyAge = BodyFatAlgorithm.getBodyAge(age);
    }

    public void setBodyFatIndex(int age, String fat) {
        this.bodyFatIndex = BodyFatAlgorithm.getBodyFatIndex(age, fat);
    }

    public void setBodyType(int bodyType) {
        this.bodyType = String.valueOf(bodyType);
    }

    /**
     * Uses the fat and bodyAge strings passed in, not the bodyAge field filled by setBodyAge.
     */
    public void setBodyScore(String fat, String bodyAge) {
        this.bodyScore = BodyFatAlgorithm.getBodyScore(fat, bodyAge);
    }


}
