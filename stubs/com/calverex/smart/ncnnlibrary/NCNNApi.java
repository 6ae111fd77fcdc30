package com.calverex.smart.ncnnlibrary;

/**
 * Stand-in for the NCNN body composition model (a native library that cannot load on the JVM).
 * forward takes {sex (1 male), height cm, weight kg, BMI, impedance, age} and answers
 * {fat %, water %, muscle kg, protein %, bones kg, metabolism kcal (-1: not given), body age} from
 * published estimates: body fat by BMI, age and sex (Deurenberg), water, muscle and bones from the
 * lean mass.
 */
public class NCNNApi {
    public static void init() {
    }

    public static void destroy() {
    }

    public static float[] forward(float[] data) {
        float sex = data[0];
        float weight = data[2];
        float bmi = data[3];
        float age = data[5];
        float fat = (float) (1.2 * bmi + 0.23 * age - 10.8 * (sex == 1 ? 1 : 0) - 5.4);
        float lean = weight * (1 - fat / 100);
        float bones = lean * 0.05f;
        return new float[]{fat, lean * 0.73f / weight * 100, lean - bones, lean * 0.2f / weight * 100, bones, -1, age};
    }
}
