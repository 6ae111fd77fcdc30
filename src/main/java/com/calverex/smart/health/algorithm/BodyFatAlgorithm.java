package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

/**
 * The body scale's derived values, as display strings with one decimal (ages and grades whole):
 * each from the model's output or from weight (kg), height (cm) and body fat rate (%). An empty or
 * unreadable input gives "".
 */
public class BodyFatAlgorithm {
    private static final int MALE = 1;

    private static Float number(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String one(double value) {
        return AlgorithmUtils.accuracy(String.valueOf(value), 1);
    }

    private static String whole(double value) {
        return AlgorithmUtils.accuracy(String.valueOf(value), 0);
    }

    /** The model's body fat rate (%). */
    public static String getBodyFat(String fat, boolean whole) {
        Float value = number(fat);
        return value == null ? "" : whole ? whole(value) : one(value);
    }

    /** The model's water rate (%). */
    public static String getWaterRate(String water) {
        Float value = number(water);
        return value == null ? "" : one(value);
    }

    /** The model's protein rate (%). */
    public static String getProtein(String protein) {
        Float value = number(protein);
        return value == null ? "" : one(value);
    }

    /** The model's bone mass (kg). */
    public static String getBoneSalt(String bones) {
        Float value = number(bones);
        return value == null ? "" : one(value);
    }

    /** The model's body age (years). */
    public static String getBodyAge(String age) {
        Float value = number(age);
        return value == null ? "" : whole(value);
    }

    /** Muscle mass (kg): the model's when it gave one, else lean body mass less bone mass. */
    public static String getMuscleVolume(String muscle, String leanBody, String bones) {
        Float value = number(muscle);
        if (value != null && value > 0) {
            return one(value);
        }
        Float lean = number(leanBody);
        Float bone = number(bones);
        return lean == null || bone == null ? "" : one(lean - bone);
    }

    /** Muscle mass as a share of the weight (%). */
    public static String getMuscleRatio(String muscle, float weight) {
        Float value = number(muscle);
        return value == null || weight <= 0 ? "" : one(value / weight * 100);
    }

    /** Fat mass (kg). */
    public static String getFatMass(float weight, String bodyFatRate) {
        Float rate = number(bodyFatRate);
        return rate == null ? "" : one(weight * rate / 100);
    }

    /** Fat-free mass (kg). */
    public static String getWeightWithoutFat(float weight, String bodyFatRate) {
        Float rate = number(bodyFatRate);
        return rate == null ? "" : one(weight - weight * rate / 100);
    }

    /** Basal metabolism (kcal) from the lean body mass (Katch-McArdle). */
    public static String getBasalMetabolism(float weight, String bodyFatRate) {
        Float rate = number(bodyFatRate);
        return rate == null ? "" : whole(370 + 21.6 * (weight - weight * rate / 100));
    }

    /** Standard weight (kg) for a height (cm) and sex (1 male). */
    public static String getStandardWeight(float height, int sex) {
        if (height <= 0) {
            return "";
        }
        return one(sex == MALE ? (height - 80) * 0.7 : (height - 70) * 0.6);
    }

    /** How far the weight is from the standard weight (kg; negative: below it). */
    public static String getWeightControl(String standardWeight, float weight) {
        Float standard = number(standardWeight);
        return standard == null ? "" : one(weight - standard);
    }

    /** The shape by BMI: 1 thin (below 18.5), 2 standard (below 24), 3 overweight (below 28), 4 obese. */
    public static String getBodyShape(String bmi) {
        Float value = number(bmi);
        if (value == null) {
            return "";
        }
        return value < 18.5f ? "1" : value < 24f ? "2" : value < 28f ? "3" : "4";
    }

    /** The fat level for the sex (1 male): 1 low, 2 standard, 3 high, 4 very high. */
    public static String getBodyFatIndex(int sex, String bodyFatRate) {
        Float rate = number(bodyFatRate);
        if (rate == null) {
            return "";
        }
        float low = sex == MALE ? 10 : 20;
        return rate < low ? "1" : rate < low + 10 ? "2" : rate < low + 15 ? "3" : "4";
    }

    /**
     * Visceral fat grade (1 to 30) from age, impedance, sex (1 male) and BMI: grows with BMI and age,
     * lower for a higher impedance (less lean tissue in the path) and for women.
     */
    public static String getVisceralFatGrade(int age, float impedance, int sex, String bmi) {
        Float value = number(bmi);
        if (value == null) {
            return "";
        }
        double grade = (value - 13) * 0.8 + Math.max(age, 0) * 0.12 - (sex == MALE ? 0 : 3) - impedance / 1000;
        return whole(Math.max(1, Math.min(30, grade)));
    }

    /** A body score (50 to 100): 100 less the distance of the BMI from 22 and of the fat rate from 20%. */
    public static String getBodyScore(String bmi, String bodyFatRate) {
        Float value = number(bmi);
        Float rate = number(bodyFatRate);
        if (value == null || rate == null) {
            return "";
        }
        double score = 100 - Math.abs(value - 22) * 3 - Math.abs(rate - 20);
        return whole(Math.max(50, Math.min(100, score)));
    }
}
