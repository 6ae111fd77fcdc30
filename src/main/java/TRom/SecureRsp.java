/*
 * Packs a result code, a package name, a response payload and a bZip flag into one JCE struct
 * under tags 1 to 4. writeTo emits them in tag order and leaves out tag 3 when the payload is
 * null. readFrom reads them back with only the package name at tag 2 required. A static byte
 * array, created on the first read, is shared by every instance as the reader's template for the
 * payload. The package name sits at tag 2 here but at tag 3 in SecureReq.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class SecureRsp
    extends JceStruct
    implements Cloneable
{

    public SecureRsp()
    {
        iRet = 0;
        sPackageName = "";
        vRealRsp = null;
        bZip = false;
    }

    public SecureRsp(int iRet, String sPackageName, byte[] vRealRsp, boolean bZip)
    {
        // Field defaults are overwritten right after, so each argument, null included, is what the
        // instance keeps.
        this.iRet = 0;
        this.sPackageName = "";
        this.vRealRsp = null;
        this.bZip = false;
        this.iRet = iRet;
        this.sPackageName = sPackageName;
        this.vRealRsp = vRealRsp;
        this.bZip = bZip;
    }

    public String className()
    {
        return "TRom.SecureRsp";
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
        jceDisplayer.display(iRet, "iRet");
        jceDisplayer.display(sPackageName, "sPackageName");
        jceDisplayer.display(vRealRsp, "vRealRsp");
        jceDisplayer.display(bZip, "bZip");
    }

    public void displaySimple(StringBuilder stringbuilder, int i)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(stringbuilder, i);
        jceDisplayer.displaySimple(iRet, true);
        jceDisplayer.displaySimple(sPackageName, true);
        jceDisplayer.displaySimple(vRealRsp, true);
        // Only the last field printed gets false as the trailing flag.
        jceDisplayer.displaySimple(bZip, false);
    }

    /**
     * Returns false for null or an object of another class.
     */
    public boolean equals(Object obj)
    {
        if(!(obj instanceof SecureRsp))
            return false;
        SecureRsp secureRsp = (SecureRsp)obj;
        // iRet and bZip go through JceUtil.equals like the reference fields, and the chain stops
        // at the first field that differs.
        return JceUtil.equals(iRet, secureRsp.iRet) && JceUtil.equals(sPackageName, secureRsp.sPackageName) && JceUtil.equals(vRealRsp, secureRsp.vRealRsp) && JceUtil.equals(bZip, secureRsp.bZip);
    }

    public String fullClassName()
    {
        return "TRom.SecureRsp";
    }

    public boolean getBZip()
    {
        return bZip;
    }

    public int getIRet()
    {
        return iRet;
    }

    public String getSPackageName()
    {
        return sPackageName;
    }

    public byte[] getVRealRsp()
    {
        return vRealRsp;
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
        // iRet is optional, and its current value (0 for a default instance) is passed in with tag
        // 1.
        iRet = jceInputStream.read(iRet, 1, false);
        // This is the only read in this method with the required flag set.
        sPackageName = jceInputStream.readString(2, true);
        // The cached array serves as a type prototype for the stream reader
        if(cache_vRealRsp == null)
        {
            // Created once and kept static, so later reads on any instance reuse this one-element
            // template.
            cache_vRealRsp = new byte[1];
            byte[] realRspCache = cache_vRealRsp;
            realRspCache[0] = 0;
        }
        vRealRsp = jceInputStream.read(cache_vRealRsp, 3, false);
        bZip = jceInputStream.read(bZip, 4, false);
    }

    public void setBZip(boolean bZip)
    {
        this.bZip = bZip;
    }

    public void setIRet(int iRet)
    {
        this.iRet = iRet;
    }

    public void setSPackageName(String sPackageName)
    {
        this.sPackageName = sPackageName;
    }

    public void setVRealRsp(byte[] vRealRsp)
    {
        this.vRealRsp = vRealRsp;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(iRet, 1);
        jceOutputStream.write(sPackageName, 2);
        // Leaving out tag 3 for a null payload matches readFrom, which reads tag 3 as optional.
        if(vRealRsp != null)
            jceOutputStream.write(vRealRsp, 3);
        jceOutputStream.write(bZip, 4);
    }

    public int iRet;
    public String sPackageName;
    public byte vRealRsp[];
    public boolean bZip;
    static byte cache_vRealRsp[];
}
