/*
 * Holds one IP-list entry as a JCE struct: an IP-type code, a list of IP strings, and APN and
 * network type codes. writeTo and readFrom map these fields to tags 0 to 3 in field order.
 * readFrom uses a lazily built static list as the template for decoding string elements. The
 * display methods print the same fields, and the remaining methods are accessors.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class JoinIPInfo extends JceStruct implements Cloneable
{
    static int cache_eIPType;
    /**
     * Built on the first readFrom and then shared by every instance.
     */
    static ArrayList<String> cache_vIPList;
    static int cache_eApnType;
    static int cache_eNetType;

    /**
     * IP类型.
     */
    public int eIPType;

    /**
     * IP列表
     */
    public ArrayList<String> vIPList;

    /**
     * APN类型.
     */
    public int eApnType;

    /**
     * 客户端目前网络类型.
     */
    public int eNetType;

    /**
     * The list starts as null, so a default instance serializes only tags 0, 2 and 3.
     */
    public JoinIPInfo()
    {
        this.eIPType = 0;
        this.vIPList = null;
        this.eApnType = 0;
        this.eNetType = 0;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public JoinIPInfo(int eIPType, ArrayList<String> vIPList, int eApnType, int eNetType)
    {
        this.eIPType = eIPType;
        this.vIPList = vIPList;
        this.eApnType = eApnType;
        this.eNetType = eNetType;
    }

    public String className()
    {
        return "TRom.JoinIPInfo";
    }

    public String fullClassName()
    {
        return "TRom.JoinIPInfo";
    }

    /**
     * Tag numbers must stay in step with the peer's definition, and the list is omitted when null
     * instead of being written empty.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(eIPType, 0);
        if (null != this.vIPList)
            _os.write(vIPList, 1);
        _os.write(eApnType, 2);
        _os.write(eNetType, 3);
    }

    public void readFrom(JceInputStream _is)
    {
        // All four tags are read with isRequire set to false, so data that lacks any of them still
        // decodes.
        this.eIPType = _is.read(eIPType, 0, false);
        // The single empty string only marks the element type as String for the decoder.
        if (cache_vIPList == null)
        {
            cache_vIPList = new ArrayList<String>();
            String element = "";
            cache_vIPList.add(element);
        }
        this.vIPList = (ArrayList<String>) _is.read(cache_vIPList, 1, false);
        this.eApnType = _is.read(eApnType, 2, false);
        this.eNetType = _is.read(eNetType, 3, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(eIPType, "eIPType");
        _ds.display(vIPList, "vIPList");
        _ds.display(eApnType, "eApnType");
        _ds.display(eNetType, "eNetType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(eIPType, true);
        _ds.displaySimple(vIPList, true);
        _ds.displaySimple(eApnType, true);
        _ds.displaySimple(eNetType, false);

    }

    /**
     * Returns false for null or an object of another class.
     */
    public boolean equals(Object o)
    {
        // Because the class is final, this instanceof check admits only JoinIPInfo objects.
        if (!(o instanceof JoinIPInfo))
            return false;

        JoinIPInfo t = (JoinIPInfo) o;
        return (
                JceUtil.equals(this.eIPType, t.eIPType)
                ) && (
                JceUtil.equals(this.vIPList, t.vIPList)
                ) && (
                JceUtil.equals(this.eApnType, t.eApnType)
                ) && (
                JceUtil.equals(this.eNetType, t.eNetType)
                );
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances share one hash value and
     * equal objects still get equal hashes.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies field references, so the clone shares the vIPList list with the
     * original. The catch leaves null as the result if cloning is refused.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }


    public int getEIPType()
    {
        return eIPType;
    }

    public void setEIPType(int eIPType)
    {
        this.eIPType = eIPType;
    }

    public ArrayList<String> getVIPList()
    {
        return vIPList;
    }

    public void setVIPList(ArrayList<String> vIPList)
    {
        this.vIPList = vIPList;
    }

    public int getEApnType()
    {
        return eApnType;
    }

    public void setEApnType(int eApnType)
    {
        this.eApnType = eApnType;
    }

    public int getENetType()
    {
        return eNetType;
    }

    public void setENetType(int eNetType)
    {
        this.eNetType = eNetType;
    }

}
