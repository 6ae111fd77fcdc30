/*
 * Carries an IP-list request as a JCE struct: a GUID byte array, a list of integer IP types, APN
 * and network type codes, and an all flag. writeTo and readFrom serialize these fields under tags
 * 0 to 4 in field order. readFrom relies on lazily built static template values to tell the stream
 * which types to decode. display and displaySimple render the same fields as text, and the
 * remaining methods are plain accessors.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class IPListReq extends JceStruct implements Cloneable
{
    static int cache_eApnType;
    static int cache_eNetType;
    /**
     * These templates are built on the first readFrom and are then shared by every instance, since
     * they are static.
     */
    static byte[] cache_vGUID;
    static ArrayList<Integer> cache_vIPType;

    /**
     * GUID.
     */
    public byte[] vGUID;

    /**
     * IP类型列表.
     */
    public ArrayList<Integer> vIPType;

    /**
     * 客户端apn类型.
     */
    public int eApnType;

    /**
     * 客户端目前网络类型.
     */
    public int eNetType;

    public boolean bAll;

    /**
     * Leaves both collections null, so a default instance writes only tags 2 to 4.
     */
    public IPListReq()
    {
        this.vGUID = null;
        this.vIPType = null;
        this.eApnType = 0;
        this.eNetType = 0;
        this.bAll = false;
    }

    /**
     * Stores the given array and list by reference, so later changes made by the caller show up in
     * this request.
     */
    public IPListReq(byte[] vGUID, ArrayList<Integer> vIPType, int eApnType, int eNetType, boolean bAll)
    {
        this.vGUID = vGUID;
        this.vIPType = vIPType;
        this.eApnType = eApnType;
        this.eNetType = eNetType;
        this.bAll = bAll;
    }

    public String className()
    {
        return "TRom.IPListReq";
    }

    public String fullClassName()
    {
        return "TRom.IPListReq";
    }

    /**
     * Tag numbers are the wire contract with the peer, so renumbering or reusing a tag breaks
     * decoding of existing data. Null collections are skipped rather than written, which readFrom
     * tolerates because it reads every tag as optional.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vGUID)
            _os.write(vGUID, 0);
        if (null != this.vIPType)
            _os.write(vIPType, 1);
        _os.write(eApnType, 2);
        _os.write(eNetType, 3);
        _os.write(bAll, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        // The one-byte array serves only as a template telling the stream to decode a byte array
        // under tag 0.
        if (cache_vGUID == null)
        {
            cache_vGUID = new byte[1];
            byte[] initialBytes = new byte[1];
            initialBytes[0] = 0;
            cache_vGUID[0] = initialBytes[0];
        }
        this.vGUID = _is.read(cache_vGUID, 0, false);
        // The one-element Integer list tells the stream the element type to decode for tag 1.
        if (cache_vIPType == null)
        {
            cache_vIPType = new ArrayList<Integer>();
            Integer element = 0;
            cache_vIPType.add(element);
        }
        this.vIPType = (ArrayList<Integer>) _is.read(cache_vIPType, 1, false);
        // Scalars pass their current field value to the stream, and false marks each tag as
        // optional.
        this.eApnType = _is.read(eApnType, 2, false);
        this.eNetType = _is.read(eNetType, 3, false);
        this.bAll = _is.read(bAll, 4, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vGUID, "vGUID");
        _ds.display(vIPType, "vIPType");
        _ds.display(eApnType, "eApnType");
        _ds.display(eNetType, "eNetType");
        _ds.display(bAll, "bAll");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(vGUID, true);
        _ds.displaySimple(vIPType, true);
        _ds.displaySimple(eApnType, true);
        _ds.displaySimple(eNetType, true);
        _ds.displaySimple(bAll, false);

    }

    /**
     * Returns false for null or an object of another class.
     */
    public boolean equals(Object o)
    {
        if (!(o instanceof IPListReq))
            return false;

        IPListReq t = (IPListReq) o;
        return (
                JceUtil.equals(this.vGUID, t.vGUID)
                ) && (
                JceUtil.equals(this.vIPType, t.vIPType)
                ) && (
                JceUtil.equals(this.eApnType, t.eApnType)
                ) && (
                JceUtil.equals(this.eNetType, t.eNetType)
                ) && (
                JceUtil.equals(this.bAll, t.bAll)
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
     * Object.clone copies field references, so the clone shares the vGUID array and the vIPType
     * list with the original. The catch leaves null as the result if cloning is refused.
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


    public byte[] getVGUID()
    {
        return vGUID;
    }

    public void setVGUID(byte[] vGUID)
    {
        this.vGUID = vGUID;
    }

    public ArrayList<Integer> getVIPType()
    {
        return vIPType;
    }

    public void setVIPType(ArrayList<Integer> vIPType)
    {
        this.vIPType = vIPType;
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

    public boolean getBAll()
    {
        return bAll;
    }

    public void setBAll(boolean bAll)
    {
        this.bAll = bAll;
    }

}
