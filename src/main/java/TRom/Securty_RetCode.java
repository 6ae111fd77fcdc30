/*
 * Maps the integer return codes of a security service to named singleton objects and back. Each of
 * the eight constants registers itself in the shared array through the private constructor during
 * class initialization. Both convert methods scan that array and return the matching instance, or
 * null when nothing matches.
 */
package TRom;

import java.io.Serializable;

public final class Securty_RetCode implements Serializable {
    public static final int _SEC_RC_APP_PUBKEY_EXPIRED = -4;
    public static final int _SEC_RC_DECRYPT_FAILED = -6;
    public static final int _SEC_RC_INVALID_APP = -1;
    public static final int _SEC_RC_INVALID_PARAM = -5;
    public static final int _SEC_RC_INVALID_SESSIONID = -2;
    public static final int _SEC_RC_OK = 0;
    public static final int _SEC_RC_ROOT_PUBKEY_EXPIRED = -3;
    public static final int _SEC_RC_SERVER_ERR = -999;
    /**
     * Must stay declared before the constants, because static initializers run in text order and
     * the constructors need this array already allocated. Each slot is the constructor's index
     * argument, not the code value.
     */
    private static Securty_RetCode[] all = new Securty_RetCode[8];
    public static final Securty_RetCode SEC_RC_OK = new Securty_RetCode(0, 0, "SEC_RC_OK");
    public static final Securty_RetCode SEC_RC_INVALID_APP = new Securty_RetCode(1, -1, "SEC_RC_INVALID_APP");
    public static final Securty_RetCode SEC_RC_INVALID_SESSIONID = new Securty_RetCode(2, -2, "SEC_RC_INVALID_SESSIONID");
    public static final Securty_RetCode SEC_RC_ROOT_PUBKEY_EXPIRED = new Securty_RetCode(3, -3, "SEC_RC_ROOT_PUBKEY_EXPIRED");
    public static final Securty_RetCode SEC_RC_APP_PUBKEY_EXPIRED = new Securty_RetCode(4, -4, "SEC_RC_APP_PUBKEY_EXPIRED");
    public static final Securty_RetCode SEC_RC_INVALID_PARAM = new Securty_RetCode(5, -5, "SEC_RC_INVALID_PARAM");
    public static final Securty_RetCode SEC_RC_DECRYPT_FAILED = new Securty_RetCode(6, -6, "SEC_RC_DECRYPT_FAILED");
    /**
     * Index 7 but code -999, so array position and code value differ for this constant.
     */
    public static final Securty_RetCode SEC_RC_SERVER_ERR = new Securty_RetCode(7, -999, "SEC_RC_SERVER_ERR");
    private String name = new String();
    private int value;

    private Securty_RetCode(int index, int value, String str) {
        this.name = str;
        this.value = value;
        all[index] = this;
    }

    /**
     * Linear scan by code value, e.g. convert(-999) returns SEC_RC_SERVER_ERR and convert(-7)
     * returns null.
     */
    public static Securty_RetCode convert(int value) {
        for (int i = 0; i < all.length; i++) {
            if (all[i].value() == value) {
                return all[i];
            }
        }
        return null;
    }

    public String toString() {
        return this.name;
    }

    public int value() {
        return this.value;
    }

    /**
     * Matches the exact, case-sensitive constant name, so a null or unknown string yields null.
     */
    public static Securty_RetCode convert(String str) {
        for (int i = 0; i < all.length; i++) {
            if (all[i].toString().equals(str)) {
                return all[i];
            }
        }
        return null;
    }
}
