/*
 * Defines two named device-type constants, phone with code 0 and watch with code 1, kept in a
 * static array that the convert methods search by name or by code.
 */
package TRom;

import java.io.Serializable;

public final class E_ROM_DEVICE_TYPE implements Serializable
{
    public static final int _ERDT_PHONE = 0;
    public static final int _ERDT_WATCH = 1;

    /**
     * Declared before the constants so their constructors can register into it; its length of two
     * matches the constant count.
     */
    private static E_ROM_DEVICE_TYPE[] _members = new E_ROM_DEVICE_TYPE[2];

    public static final E_ROM_DEVICE_TYPE ERDT_PHONE = new E_ROM_DEVICE_TYPE(_ERDT_PHONE, 0, "ERDT_PHONE");
    public static final E_ROM_DEVICE_TYPE ERDT_WATCH = new E_ROM_DEVICE_TYPE(_ERDT_WATCH, 1, "ERDT_WATCH");

    private int code;

    private String text = new String();

    private E_ROM_DEVICE_TYPE(int index, int code, String text)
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
     * Uses an exact, case-sensitive name match over both slots in order; unknown or null input
     * yields null.
     */
    public static E_ROM_DEVICE_TYPE convert(String s)
    {
        for(int i = 0; i < _members.length; i++)
        {
            if(_members[i].toString().equals(s))
                return _members[i];
        }
        return null;
    }

    /**
     * Returns null for any code other than 0 or 1.
     */
    public static E_ROM_DEVICE_TYPE convert(int code)
    {
        for(int i = 0; i < _members.length; i++)
        {
            if(_members[i].value() == code)
                return _members[i];
        }
        return null;
    }
}
