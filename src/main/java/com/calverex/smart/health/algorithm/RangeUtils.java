package com.calverex.smart.health.algorithm;

/**
 * Ranges of the body scale's values.
 */
public class RangeUtils {
    /**
     * The body type (1 to 9) on the grid of BMI (below 18.5, below 24, above) and fat rate (low,
     * standard, high for the sex, 1 male): 1 thin and lean ... 5 standard ... 9 obese.
     */
    public static int getBodyType(int sex, String bmi, String bodyFatRate) {
        float bmiValue;
        float rate;
        try {
            bmiValue = Float.parseFloat(bmi);
            rate = Float.parseFloat(bodyFatRate);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
        int bmiRow = bmiValue < 18.5f ? 0 : bmiValue < 24f ? 1 : 2;
        float low = sex == 1 ? 10 : 20;
        int fatColumn = rate < low ? 0 : rate < low + 10 ? 1 : 2;
        return bmiRow * 3 + fatColumn + 1;
    }
}
