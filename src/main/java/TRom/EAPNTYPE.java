/*
 * Defines a fixed set of nine named APN constants in the style of a type-safe enum, each pairing
 * an integer code with its name. Each constructor call registers the new instance in a shared
 * static array at its given index. The two convert methods scan that array to map a name or a code
 * back to the shared instance.
 */
package TRom;

import java.io.Serializable;

public final class EAPNTYPE implements Serializable
{
    public static final int _APN_UNKNOWN = 0;
    public static final int _APN_CMWAP = 1;
    public static final int _APN_CMNET = 2;
    public static final int _APN_UNWAP = 3;
    public static final int _APN_UNNET = 4;
    public static final int _APN_CTWAP = 5;
    public static final int _APN_CTNET = 6;
    public static final int _APN_3GWAP = 7;
    public static final int _APN_3GNET = 8;

    /**
     * Must be declared before the constants below, because static initializers run in source order
     * and the constructors would otherwise write into a null array. Its length must match the
     * constant count: too few slots fail during class initialization, and too many leave null
     * slots that convert would dereference.
     */
    private static EAPNTYPE[] _members = new EAPNTYPE[9];

    /**
     * unknow
     */
    public static final EAPNTYPE APN_UNKNOWN = new EAPNTYPE(_APN_UNKNOWN, 0, "APN_UNKNOWN");

    /**
     * 移动wap
     */
    public static final EAPNTYPE APN_CMWAP = new EAPNTYPE(_APN_CMWAP, 1, "APN_CMWAP");

    /**
     * 移动net
     */
    public static final EAPNTYPE APN_CMNET = new EAPNTYPE(_APN_CMNET, 2, "APN_CMNET");

    /**
     * 联通wap
     */
    public static final EAPNTYPE APN_UNWAP = new EAPNTYPE(_APN_UNWAP, 3, "APN_UNWAP");

    /**
     * 联通net
     */
    public static final EAPNTYPE APN_UNNET = new EAPNTYPE(_APN_UNNET, 4, "APN_UNNET");

    /**
     * 电信wap
     */
    public static final EAPNTYPE APN_CTWAP = new EAPNTYPE(_APN_CTWAP, 5, "APN_CTWAP");

    /**
     * 电信net
     */
    public static final EAPNTYPE APN_CTNET = new EAPNTYPE(_APN_CTNET, 6, "APN_CTNET");

    /**
     * 3G wap
     */
    public static final EAPNTYPE APN_3GWAP = new EAPNTYPE(_APN_3GWAP, 7, "APN_3GWAP");

    /**
     * 3G net
     */
    public static final EAPNTYPE APN_3GNET = new EAPNTYPE(_APN_3GNET, 8, "APN_3GNET");

    private int code;

    private String text = new String();

    private EAPNTYPE(int index, int code, String text)
    {
        this.text = text;
        this.code = code;
        _members[index] = this;
    }

    public String toString()
    {
        return text;
    }

    public int value()
    {
        return code;
    }

    /**
     * Compares names exactly and case-sensitively, so convert("APN_CMNET") returns APN_CMNET,
     * while a null or unknown name returns null.
     */
    public static EAPNTYPE convert(String s)
    {
        for(int i = 0; i < _members.length; i++)
        {
            if(_members[i].toString().equals(s))
                return _members[i];
        }
        return null;
    }

    /**
     * Here each code equals its array index, but the lookup still scans by value(); codes outside
     * 0 to 8 return null.
     */
    public static EAPNTYPE convert(int code)
    {
        for(int i = 0; i < _members.length; i++)
        {
            if(_members[i].value() == code)
                return _members[i];
        }
        return null;
    }
}
