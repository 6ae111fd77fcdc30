/*
 * Serializes one device record in Jce's tagged format, with four string fields on tags 0 to 3 that
 * writeTo and readFrom must keep matched. display, equals and hashCode all walk the same four
 * fields in the same order.
 */
package SmartService;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * The device a request is made from: app key and access token (the product id's two halves), GUID
 * and serial number (tags 0 to 3, all optional).
 */
public final class AIDeviceBaseInfo extends JceStruct {
    /**
     * The fields start as empty strings, so a new instance writes all four tags.
     */
    public String strAppKey = "";
    public String strAppAccessToken = "";
    public String strGuid = "";
    public String strDeviceSerialNum = "";

    public AIDeviceBaseInfo() {
    }

    public void writeTo(JceOutputStream _os) {
        // Each field is written only when it is non-null, so an instance whose four fields are all
        // null writes nothing.
        if (strAppKey != null) _os.write(strAppKey, 0);
        if (strAppAccessToken != null) _os.write(strAppAccessToken, 1);
        if (strGuid != null) _os.write(strGuid, 2);
        if (strDeviceSerialNum != null) _os.write(strDeviceSerialNum, 3);
    }

    public void readFrom(JceInputStream _is) {
        // None of the reads is required, so a stream that lacks a tag does not fail here.
        strAppKey = _is.readString(0, false);
        strAppAccessToken = _is.readString(1, false);
        strGuid = _is.readString(2, false);
        strDeviceSerialNum = _is.readString(3, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(strAppKey, "strAppKey");
        _ds.display(strAppAccessToken, "strAppAccessToken");
        _ds.display(strGuid, "strGuid");
        _ds.display(strDeviceSerialNum, "strDeviceSerialNum");
    }

    public boolean equals(Object o) {
        if (!(o instanceof AIDeviceBaseInfo)) return false;
        AIDeviceBaseInfo t = (AIDeviceBaseInfo) o;
        return JceUtil.equals(strAppKey, t.strAppKey) && JceUtil.equals(strAppAccessToken, t.strAppAccessToken)
                && JceUtil.equals(strGuid, t.strGuid) && JceUtil.equals(strDeviceSerialNum, t.strDeviceSerialNum);
    }

    /**
     * Hashes the same four fields that equals compares, and accepts nulls among them.
     */
    public int hashCode() {
        return java.util.Objects.hash(strAppKey, strAppAccessToken, strGuid, strDeviceSerialNum);
    }
}
