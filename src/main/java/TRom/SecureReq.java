/*
 * Bundles a session id, a GUID byte array, a package name, a request payload and a bZip flag into
 * one JCE struct under tags 1 to 5. writeTo emits each field in tag order, and readFrom reads them
 * back with tags 1 to 4 marked required and tag 5 optional. Two static byte arrays are shared by
 * every instance and are only passed to the reader as templates for the array fields. equals
 * compares all five fields, and display and displaySimple print them in tag order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecureReq
    extends JceStruct
    implements Cloneable
{

    public SecureReq()
    {
        sSessionId = "";
        vGUID = null;
        sPackageName = "";
        vRealReq = null;
        bZip = false;
    }

    public SecureReq(String sSessionId, byte[] vGUID, String sPackageName, byte[] vRealReq, boolean bZip)
    {
        // Defaults are set first and then replaced by the arguments, so null arguments end up
        // stored unchanged.
        this.sSessionId = "";
        this.vGUID = null;
        this.sPackageName = "";
        this.vRealReq = null;
        this.bZip = false;
        this.sSessionId = sSessionId;
        this.vGUID = vGUID;
        this.sPackageName = sPackageName;
        this.vRealReq = vRealReq;
        this.bZip = bZip;
    }

    public String className()
    {
        return "TRom.SecureReq";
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
        jceDisplayer.display(vGUID, "vGUID");
        jceDisplayer.display(sPackageName, "sPackageName");
        jceDisplayer.display(vRealReq, "vRealReq");
        jceDisplayer.display(bZip, "bZip");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.displaySimple(sSessionId, true);
        jceDisplayer.displaySimple(vGUID, true);
        jceDisplayer.displaySimple(sPackageName, true);
        jceDisplayer.displaySimple(vRealReq, true);
        // The trailing flag is true for every field except the last one printed.
        jceDisplayer.displaySimple(bZip, false);
    }

    /**
     * Returns false for null or an object of another class.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof SecureReq))
            return false;
        SecureReq secureReq = (SecureReq)obj;
        // The byte arrays go through JceUtil.equals along with the other fields, in tag order, and
        // the chain stops at the first field that differs.
        return JceUtil.equals(sSessionId, secureReq.sSessionId) && JceUtil.equals(vGUID, secureReq.vGUID) && JceUtil.equals(sPackageName, secureReq.sPackageName) && JceUtil.equals(vRealReq, secureReq.vRealReq) && JceUtil.equals(bZip, secureReq.bZip);
    }

    public String fullClassName()
    {
        return "TRom.SecureReq";
    }

    public boolean getBZip()
    {
        return bZip;
    }

    public String getSPackageName()
    {
        return sPackageName;
    }

    public String getSSessionId()
    {
        return sSessionId;
    }

    public byte[] getVGUID()
    {
        return vGUID;
    }

    public byte[] getVRealReq()
    {
        return vRealReq;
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
        // Tag 1 is required here, while SecSessionRsp reads the same tag as optional.
        sSessionId = jceInputStream.readString(1, true);
        // The cached arrays serve as type prototypes for the stream reader
        if(cache_vGUID == null)
        {
            // Built only on the first read and kept in a static field, so later reads on any
            // instance reuse the same one-element array.
            cache_vGUID = new byte[1];
            byte[] guidCache = cache_vGUID;
            guidCache[0] = 0;
        }
        // The array returned by the reader replaces vGUID; the template itself is never assigned
        // to the field.
        vGUID = jceInputStream.read(cache_vGUID, 2, true);
        sPackageName = jceInputStream.readString(3, true);
        if(cache_vRealReq == null)
        {
            cache_vRealReq = new byte[1];
            byte[] realReqCache = cache_vRealReq;
            realReqCache[0] = 0;
        }
        vRealReq = jceInputStream.read(cache_vRealReq, 4, true);
        // bZip is the only optional tag; its current value is handed to the reader along with tag
        // 5.
        bZip = jceInputStream.read(bZip, 5, false);
    }

    public void setBZip(boolean bZip)
    {
        this.bZip = bZip;
    }

    public void setSPackageName(String sPackageName)
    {
        this.sPackageName = sPackageName;
    }

    public void setSSessionId(String sSessionId)
    {
        this.sSessionId = sSessionId;
    }

    public void setVGUID(byte[] vGUID)
    {
        this.vGUID = vGUID;
    }

    public void setVRealReq(byte[] vRealReq)
    {
        this.vRealReq = vRealReq;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Every field is written without a null check, unlike the guarded writes in SecSessionRsp
        // and SecureRsp.
        jceOutputStream.write(sSessionId, 1);
        jceOutputStream.write(vGUID, 2);
        jceOutputStream.write(sPackageName, 3);
        jceOutputStream.write(vRealReq, 4);
        jceOutputStream.write(bZip, 5);
    }

    public String sSessionId;
    public byte vGUID[];
    public String sPackageName;
    public byte vRealReq[];
    public boolean bZip;
    /**
     * Static, so all instances and threads share these templates; readFrom sets them lazily.
     */
    static byte cache_vGUID[];
    static byte cache_vRealReq[];
}
