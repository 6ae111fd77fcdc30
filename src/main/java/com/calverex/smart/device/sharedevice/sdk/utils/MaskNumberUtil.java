/*
 * Masks phone numbers and email addresses for display by replacing a middle part with four
 * asterisks while keeping the start and the end.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MaskNumberUtil {
    /**
     * 对格式为 +国家区号1至3位+区号3位+电话号码 的手机号码进行掩码替换
     * 例如：+86138888666666 输出：+861388****6666
     *
     * @param phoneNumber 手机号码
     * @return 掩码替换后的电话号码
     */
    public static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) { // 至少需要前3位 + 后4位
            return phoneNumber;
        }
        // Greedy groups decide the split. For +86138888666666, group 1 takes +861, group 2 takes
        // 388, group 3 takes 8866 and group 4 takes 6666. The shortest match is a plus sign
        // followed by nine digits.
        Pattern pattern = Pattern.compile("(\\+\\d{1,3})(\\d{3})(\\d+)(\\d{4})");
        Matcher matcher = pattern.matcher(phoneNumber);
        // Numbers without a leading plus, or too short to fill all four groups, fall to the else
        // branch. The length check above keeps both substrings in range; for example, 1234567
        // gives 123****4567.
        if (matcher.matches()) {
            String countryCode = matcher.group(1);
            String areaCode = matcher.group(2);
            String phoneNum = matcher.group(3);
            String lastFourDigits = matcher.group(4);
            return countryCode + areaCode + "****" + lastFourDigits;
        } else {
            // 如果号码格式不符合预期，返回前3位、"****"和后4位的组合
            return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
        }
    }

    /**
     * 对邮箱地址进行掩码替换
     * 例如：example@gmail.com 输出：exa****@gmail.com
     *
     * @param email 邮箱地址
     * @return 掩码替换后的邮箱地址
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return null;
        }
        // indexOf gives -1 when there is no '@'. The check below also catches that case, so such
        // input comes back unchanged.
        int atIndex = email.indexOf('@');
        if (atIndex <= 2) {
            return email; // 如果用户名部分太短，不进行掩码
        }
        return email.substring(0, 3) + "****" + email.substring(atIndex);
    }
}
