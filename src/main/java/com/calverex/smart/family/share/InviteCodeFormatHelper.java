package com.calverex.smart.family.share;

/** Invitation codes: eight letters or digits, typed in any case and with spaces. */
public final class InviteCodeFormatHelper {
    private InviteCodeFormatHelper() {
    }

    public static String getFormattedInvitationCode(String input) {
        return input == null ? "" : input.replaceAll("\\s", "").toUpperCase(java.util.Locale.ROOT);
    }

    public static boolean formatCorrect(String input) {
        return getFormattedInvitationCode(input).matches("[A-Z0-9]{8}");
    }
}
