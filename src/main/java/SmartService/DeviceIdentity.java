/*
 * Pairs a product ID and a device serial number at tags 0 and 1. Both are required on read and
 * written without null checks. DeviceInfoReq uses this type for its identity field.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 设备敏感信息
 */
public final class DeviceIdentity extends JceStruct {

    /**
     * 产品ID
     */
    public String strProductID = "";
    /**
     * 设备序列号
     */
    public String strDSN = "";

    public void readFrom(JceInputStream _is) {
        // Both reads are required, so a stream missing either tag fails to decode.
        strProductID = _is.readString(0, true);
        strDSN = _is.readString(1, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(strProductID, 0);
        _os.write(strDSN, 1);
    }

    public DeviceIdentity() {
    }

    public DeviceIdentity(String strProductID, String strDSN) {
        this.strProductID = strProductID;
        this.strDSN = strDSN;
    }
}
