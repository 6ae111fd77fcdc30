package com.calverex.smart.theme.core.color;

/**
 * The text colours on one background colour: N1 (strongest) to N8 (faintest), white on a dark
 * background and black on a light one.
 */
public class ColorTextBlender {
    private static final float[] ALPHAS = {1f, 0.9f, 0.7f, 0.5f, 0.4f, 0.3f, 0.2f, 0.1f};

    public final int color;
    public final int N1, N2, N3, N4, N5, N6, N7, N8;

    public ColorTextBlender(int color) {
        this.color = color;
        int base = ThemeColors.isDark(color) ? 0xFFFFFF : 0x000000;
        int[] n = new int[8];
        for (int i = 0; i < 8; i++) {
            n[i] = ((int) (ALPHAS[i] * 255) << 24) | base;
        }
        N1 = n[0]; N2 = n[1]; N3 = n[2]; N4 = n[3]; N5 = n[4]; N6 = n[5]; N7 = n[6]; N8 = n[7];
    }

    /** The text colours on the N2 colour (as a background). */
    public ColorTextBlender N2() {
        return new ColorTextBlender(N2);
    }

    /** The text colours on the N5 colour (as a background). */
    public ColorTextBlender N5() {
        return new ColorTextBlender(N5);
    }

    public int getN1() {
        return N1;
    }

    public int getN2() {
        return N2;
    }

    public int getN3() {
        return N3;
    }

    public int getN4() {
        return N4;
    }

    public int getN5() {
        return N5;
    }

    public int getN6() {
        return N6;
    }

    public int getN7() {
        return N7;
    }

    public int getN8() {
        return N8;
    }

    /** Fainter than N8 (5%): the fill of a disabled button. */
    public int getN9() {
        return (((int) (0.05f * 255)) << 24) | (N1 & 0xFFFFFF);
    }

    /** The theme's main colour M4 (links and actions) on this background. */
    public int getM4() {
        return com.calverex.smart.theme.ThingTheme.INSTANCE.getM4();
    }
}
