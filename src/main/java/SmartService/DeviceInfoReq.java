/*
 * Queries device data by a query type plus any of an account, a guid, an id type and a
 * DeviceIdentity, at tags 0 to 4. All tags are optional on read. The two int fields are always
 * written, while null object and string fields are skipped, so a reader sees only the criteria the
 * caller set.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 设备数据请求
 */
public final class DeviceInfoReq extends JceStruct {

    static int            queryTypeCache = 0;
    static AIAcctInfo    acctInfoCache = new AIAcctInfo();
    static int            eIdTypeCache = 0;
    /**
     * Template for decoding tag 4, shared across instances.
     */
    static DeviceIdentity            devIdentityCache = new DeviceIdentity();
    /**
     * 请求类型
     */
    public int            queryType = 0;
    /**
     * 用户账号信息
     */
    public AIAcctInfo    acctInfo = null;
    /**
     * guid
     */
    public String         strGuid = "";
    /**
     * 设备标识信息
     */
    public int            eIdType = 0;
    /**
     * 设备唯一标识（如IMEI/MEID/产品id+DSN等）
     */
    public DeviceIdentity            devIdentity = null;

    public void readFrom(JceInputStream _is) {
        // An absent primitive tag keeps the field's current value. On a new object a missing query
        // type therefore reads as 0.
        queryType = _is.read(queryType, 0, false);
        acctInfo = (AIAcctInfo) _is.read(acctInfoCache, 1, false);
        strGuid = _is.readString(2, false);
        eIdType = _is.read(eIdType, 3, false);
        devIdentity = (DeviceIdentity) _is.read(devIdentityCache, 4, false);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(queryType, 0);
        if (null != acctInfo) {
            _os.write(acctInfo, 1);
        }
        if (null != strGuid) {
            _os.write(strGuid, 2);
        }
        // eIdType is always written, so an unset id type goes out as 0 rather than being left out.
        _os.write(eIdType, 3);
        if (null != devIdentity) {
            _os.write(devIdentity, 4);
        }
    }

    public DeviceInfoReq() {
    }

    public DeviceInfoReq(int queryType, AIAcctInfo acctInfo, String strGuid, int eIdType, DeviceIdentity devIdentity) {
        this.queryType = queryType;
        this.acctInfo = acctInfo;
        this.strGuid = strGuid;
        this.eIdType = eIdType;
        this.devIdentity = devIdentity;
    }
}
