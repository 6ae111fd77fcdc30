/*
 * Holds one string key and its string value as a JCE struct, encoded at tag 0 and tag 1; both tags
 * are required when decoding and both are written unconditionally.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KeyValue extends JceStruct
{
    /**
     * Key
     */
    public String strKey;

    /**
     * Value
     */
    public String strValues;

    public KeyValue()
    {
        // Empty strings rather than null give a freshly built instance a value for each tag, since
        // writeTo writes both fields with no null guard.
        strKey = "";
        strValues = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        strKey = jceinputstream.readString(0, true);
        strValues = jceinputstream.readString(1, true);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(strKey, 0);
        jceoutputstream.write(strValues, 1);
    }

    public KeyValue(String strKey, String strValues)
    {
        this.strKey = strKey;
        this.strValues = strValues;
    }
}
