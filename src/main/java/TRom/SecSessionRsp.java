/*
 * Carries one session id string that is written to and read from the JCE tagged stream under tag
 * 1. readFrom and writeTo must use the same tag number for a value to survive a round trip, and
 * display prints the value under its field name.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecSessionRsp
    extends JceStruct
    implements Cloneable
{

    public SecSessionRsp()
    {
        // Starts as the empty string rather than null, so a default instance still emits tag 1 in
        // writeTo.
        sSessionId = "";
        setSSessionId(sSessionId);
    }

    public SecSessionRsp(String sSessionId)
    {
        this.sSessionId = "";
        // A null argument is stored as is, which makes writeTo leave tag 1 out.
        setSSessionId(sSessionId);
    }

    public String className()
    {
        return "TRom.SecSessionRsp";
    }

    public Object clone()
    {
        Object obj = null;
        try
        {
            obj = super.clone();
        }
        catch(CloneNotSupportedException cloneNotSupportedException) { }
        return obj;
    }

    public void display(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.display(sSessionId, "sSessionId");
    }

    /**
     * Returns false for null or an object of another class.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof SecSessionRsp))
            return false;
        SecSessionRsp secSessionRsp = (SecSessionRsp)obj;
        return JceUtil.equals(sSessionId, secSessionRsp.sSessionId);
    }

    public String fullClassName()
    {
        return "TRom.SecSessionRsp";
    }

    public String getSSessionId()
    {
        return sSessionId;
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Tag 1 is read with the required flag false, matching writeTo, which may omit it.
        setSSessionId(jceInputStream.readString(1, false));
    }

    public void setSSessionId(String sSessionId)
    {
        this.sSessionId = sSessionId;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Skipping a null id keeps tag 1 out of the stream instead of passing null to the writer.
        if(sSessionId != null)
            jceOutputStream.write(sSessionId, 1);
    }

    public String sSessionId;
}
