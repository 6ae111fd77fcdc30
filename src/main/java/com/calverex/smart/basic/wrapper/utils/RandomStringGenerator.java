package com.calverex.smart.basic.wrapper.utils;

import java.security.SecureRandom;

/** Random ids that tie a run of statistics events together (the "rtId" of an entry). */
public final class RandomStringGenerator {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int RT_ID_LENGTH = 32;
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomStringGenerator() {
    }

    public static String generateRandomRtId() {
        StringBuilder builder = new StringBuilder(RT_ID_LENGTH);
        for (int i = 0; i < RT_ID_LENGTH; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
