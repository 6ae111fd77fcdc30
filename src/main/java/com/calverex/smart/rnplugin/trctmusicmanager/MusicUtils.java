/*
 * Turns audio energy into a 0–99 level and picks a colour row from a table of ten. The
 * parseMusicData overloads sum an array (int FFT values, unsigned bytes, or absolute shorts),
 * return -1 for an all-zero sum, and map the sum through a stepped scale. getColor picks a row
 * from the tens digit. getColorRandom keeps the last row until the level jumps by 50 or more,
 * using static state shared by all callers.
 */
package com.calverex.smart.rnplugin.trctmusicmanager;

import com.calverex.smart.android.common.utils.L;

import java.security.SecureRandom;

public class MusicUtils {
    /**
     * Static and unsynchronised: the last level and row seen by getColorRandom, across every
     * caller.
     */
    private static int mBrightness;
    private static int mPerPosition;
    /**
     * 颜色参数+ 亮度.
     * 数组说明： 0：R值；1：G值；2：B值；3:亮度值；4：灯的显示亮度值。
     **/
    private static int[] color_1 = new int[]{26, 0, 0, 10, 10};
    private static int[] color_2 = new int[]{51, 31, 0, 20, 20};
    private static int[] color_3 = new int[]{61, 77, 0, 30, 30};
    private static int[] color_4 = new int[]{20, 102, 0, 40, 40};
    private static int[] color_5 = new int[]{0, 128, 51, 50, 50};
    private static int[] color_6 = new int[]{0, 153, 153, 60, 60};
    private static int[] color_7 = new int[]{0, 71, 179, 70, 70};
    private static int[] color_8 = new int[]{41, 0, 204, 80, 80};
    private static int[] color_9 = new int[]{184, 0, 230, 90, 90};
    private static int[] color_10 = new int[]{255, 0, 153, 100, 100};

    /**
     * Rows 0 to 9, indexed by level / 10.
     */
    private static int[][] colorParams = new int[][]{
            color_1, color_2, color_3, color_4, color_5, color_6, color_7, color_8, color_9, color_10,
    };

    // 根据音量大小获得亮度值
    private static int getBrightness(int E) {
        // A piecewise scale chosen by range: E = 8400 falls in the ≤10000 branch, giving (8400 −
        // 7000) / 700 + 3 = 5.
        if (E < 0) {
            return 0;
        } else if (E <= 7000) {
            return (E - 5000) / 1000 + 1;
        } else if (E <= 10000) {
            return (E - 7000) / 700 + 3;
        } else if (E <= 20000) {
            return (E - 10000) / 1000 + 1;
        } else if (E <= 30000) {
            return (E - 20000) / 400 + 40;
        } else if (E <= 40000) {
            return (E - 30000) / 400 + 70;
        } else if (E <= 48000) {
            return (E - 40000) / 800 + 79;
        } else {
            return (E - 48000) / 1000 + 90;
        }
    }


    /**
     * A stepped lookup: any total below 50000 gives 0, and 250000 gives 50.
     */
    private static int getBrightnessFromAudio(int E) {
        L.e("zsg", "getBrightness：" + E);
        if (E < 20000) {
            return 0;
        } else if (E < 50000) {
            return 0;
        } else if (E < 80000) {
            return 10;
        } else if (E < 100000) {
            return 20;
        } else if (E < 140000) {
            return 30;
        } else if (E < 200000) {
            return 40;
        } else if (E < 300000) {
            return 50;
        } else if (E < 500000) {
            return 60;
        } else if (E < 700000) {
            return 70;
        } else if (E < 900000) {
            return 80;
        } else if (E < 1200000) {
            return 90;
        } else {
            return 99;
        }
    }

    /**
     * 根据不同的亮度D来获得不同的颜色参数
     *
     * @param D 0~99
     */
    public static int[] getColor(int D) {
        //同时考虑了D为0的情况
        int position = D / 10;
        // D must be in 0 to 99; 57 selects index 5, which is color_6.
        return colorParams[position];
    }

    /**
     * 随机产生颜色。
     * 亮度变化小于50时沿用上次的颜色
     */
    public static int[] getColorRandom(int D) {
        // The colour changes only on a jump of 50 or more; mBrightness is updated on every call.
        if (Math.abs(D - mBrightness) < 50) {
            mBrightness = D;
            return colorParams[mPerPosition];
        } else {
            SecureRandom secureRandom = new SecureRandom();
            // Picks any of the ten rows, so the same row as before can come up again.
            int position = secureRandom.nextInt(10);
            mPerPosition = position;
            mBrightness = D;
            return colorParams[position];
        }
    }

    /**
     * 傅里叶变换后的结果，获得合理的范围取值。
     */
    public static int parseMusicData(int[] source) {
        int E = 0;
        for (int i = 0; i < source.length; i++) {
            E = E + source[i];
        }
        // An all-zero sum is reported as -1, which callers clamp to 0.
        if (E == 0) {
            return -1;
        }

        return getBrightnessFromAudio(E);
    }

    public static int parseMusicData(byte[] source) {
        int E = 0;
        for (int i = 0; i < source.length; i++) {
            E += source[i] & 0xFF;
        }
        if (E == 0) {
            return -1;
        }
        // The byte total is offset by 100000: a total of 110000 gives getBrightness(10000) = 3000
        // / 700 + 3 = 7, and totals under 100000 give 0.
        return getBrightness(E - 100000);
    }

    public static int parseMusicData(short[] source) {
        int E = 0;

        for (int i = 0; i < source.length; i++) {
            E += Math.abs(source[i]);
        }
        if (E == 0) {
            return -1;
        }
        // The result is not clamped: E = 12000 gives 7, and E below 5000 gives a negative value.
        int result = (E - 5000) / 1000;
        L.i("ws", "E=" + E);
        return result;
    }
}
