/*
 * Defines three named IP-type constants with codes 1 to 3, registered in a static array so that
 * convert can map a name or a code back to the shared instance.
 */
package TRom;

import java.io.Serializable;

public final class EIPType implements Serializable
{
    public static final int _WUPPROXY = 1;
    public static final int _PUSHSOCKET = 2;
    public static final int _WUPSOCKET = 3;

    /**
     * Declared ahead of the constants so the array exists when their constructors store into it.
     */
    private static EIPType[] _members = new EIPType[3];

    public static final EIPType WUPPROXY = new EIPType(0, 1, "WUPPROXY");
    public static final EIPType PUSHSOCKET = new EIPType(1, 2, "PUSHSOCKET");
    public static final EIPType WUPSOCKET = new EIPType(2, 3, "WUPSOCKET");

    private int code;

    private String text = new String();

    private EIPType(int index, int code, String text)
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

    public static EIPType convert(String s)
    {
        for(int i = 0; i < _members.length; i++)
        {
            if(_members[i].toString().equals(s))
                return _members[i];
        }
        return null;
    }

    /**
     * Array index and code differ by one, so lookup goes by value(): convert(2) finds PUSHSOCKET
     * in slot 1, and convert(0) returns null.
     */
    public static EIPType convert(int code)
    {
        for(int i = 0; i < _members.length; i++)
        {
            if(_members[i].value() == code)
                return _members[i];
        }
        return null;
    }
}
