/*
 * Supplies BigDecimal helpers that round numbers kept as strings, compute BMI from weight in kg
 * and height in cm, and clamp a value into a range.
 */
package com.calverex.smart.health.algorithm;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AlgorithmUtils {
    public static String accuracy(Double value, int number) {
        return accuracy(String.valueOf(value), number);
    }

    public static String accuracy(String value, int number) {
        // Null or empty input is returned unchanged; otherwise rounding is half-up, for example
        // "2.345" with 2 places gives "2.35".
        if (TextUtils.isEmpty(value)) return value;
        BigDecimal decimal = new BigDecimal(value);
        return decimal.setScale(number, RoundingMode.HALF_UP).toString();
    }

    public static String getBodyFatBMI(float weight, float height) {
        // Null means that no BMI can be computed, and callers skip the algorithm then.
        if (weight == 0 || height == 0) {
            return null;
        }
        BigDecimal heightOne = new BigDecimal(height);
        BigDecimal BigDecimalOne = new BigDecimal(100);
        // Height is rounded to metres with two places before squaring, for example 70 kg and 175
        // cm give 1.75, then 3.0625, then "22.9".
        String heightString = heightOne.divide(BigDecimalOne, 2, RoundingMode.HALF_UP).toString();
        BigDecimal BigDecimalSix = new BigDecimal(weight);
        BigDecimal heightSix = new BigDecimal(heightString);
        BigDecimal heightSeven = heightSix.multiply(heightSix);
        return BigDecimalSix.divide(heightSeven, 1, RoundingMode.HALF_UP).toString();
    }

    //当前值比最小值大小，比最大值小，返回对应的值
    public static String getBoundaryValue(String value, String min, String max) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(min) || TextUtils.isEmpty(max)) {
            return value;
        }
        BigDecimal currentValue = new BigDecimal(value);
        BigDecimal minValue = new BigDecimal(min);
        BigDecimal MaxValue = new BigDecimal(max);
        // An empty or reversed range leaves the value unchanged; otherwise "5" with the range 10
        // to 20 becomes "10".
        if (minValue.compareTo(MaxValue) >= 0) {
            return value;
        }
        if (currentValue.compareTo(minValue) >= 0 && currentValue.compareTo(MaxValue) <= 0) {
            return value;
        } else if (currentValue.compareTo(minValue) < 0) {
            return min;
        } else if (currentValue.compareTo(MaxValue) > 0) {
            return max;
        }
        return value;
    }
}
