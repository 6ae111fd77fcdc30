/*
 * Describes one binding between an account and a device. It holds account type, account id and app
 * id, platform type, guid, id type, device id and extra id, product id, serial number and an
 * update time at tags 0 to 10. Every tag is optional on read, and writeTo always writes the three
 * int fields while skipping null strings. DeviceInfo carries it as its binding part.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BoundItem extends JceStruct {

    static int eAcctTypeCache = 0;
    static int ePlatformTypeCache = 0;
    static int eIdTypeCache = 0;
    /**
     * 绑定账号类型
     */
    public int eAcctType = 0;
    /**
     * 绑定账号id
     */
    public String strAcctId = "";
    /**
     * 绑定账号的、对微信公众号的Appid
     */
    public String strAcctAppId = "";
    /**
     * 平台类型
     */
    public int ePlatformType = 1;
    /**
     * guid
     */
    public String strGuid = "";
    /**
     * 设备标识信息
     */
    public int eIdType = 0;
    /**
     * 设备唯一标识（如IMEI/MEID等）
     */
    public String strId = "";
    /**
     * 相关身份标识
     */
    public String strIdExtra = "";
    /**
     * mid设备MID-> 产品ID
     */
    public String strProductID = "";
    /**
     * mid设备MID-> DSN
     */
    public String strDSN = "";
    /**
     * 更新时间
     */
    public String strUpdateTime = "";

    /**
     * Int fields pass their current value as the default. A fresh object decoded from a stream
     * lacking tag 3 therefore keeps ePlatformType at 1, while an absent tag 0 or 5 leaves
     * eAcctType or eIdType at 0.
     */
    public void readFrom(JceInputStream _is) {
        eAcctType = _is.read(eAcctType, 0, false);
        strAcctId = _is.readString(1, false);
        strAcctAppId = _is.readString(2, false);
        ePlatformType = _is.read(ePlatformType, 3, false);
        strGuid = _is.readString(4, false);
        eIdType = _is.read(eIdType, 5, false);
        strId = _is.readString(6, false);
        strIdExtra = _is.readString(7, false);
        strProductID = _is.readString(8, false);
        strDSN = _is.readString(9, false);
        strUpdateTime = _is.readString(10, false);
    }

    /**
     * Tags are written in ascending order from 0 to 10, the same order readFrom reads them, which
     * the tag-based stream expects. eAcctType, ePlatformType and eIdType have no null guard and
     * always appear in the output, so the default ePlatformType of 1 is sent even if a caller
     * never set it.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(eAcctType, 0);
        if (null != strAcctId) {
            _os.write(strAcctId, 1);
        }
        if (null != strAcctAppId) {
            _os.write(strAcctAppId, 2);
        }
        _os.write(ePlatformType, 3);
        if (null != strGuid) {
            _os.write(strGuid, 4);
        }
        _os.write(eIdType, 5);
        if (null != strId) {
            _os.write(strId, 6);
        }
        if (null != strIdExtra) {
            _os.write(strIdExtra, 7);
        }
        if (null != strProductID) {
            _os.write(strProductID, 8);
        }
        if (null != strDSN) {
            _os.write(strDSN, 9);
        }
        if (null != strUpdateTime) {
            _os.write(strUpdateTime, 10);
        }
    }

    public BoundItem() {
    }

    /**
     * Takes every field in tag order. Any null string passed here is later left out by writeTo.
     */
    public BoundItem(int eAcctType, String strAcctId, String strAcctAppId, int ePlatformType, String strGuid, int eIdType, String strId, String strIdExtra, String strProductID, String strDSN, String strUpdateTime) {
        this.eAcctType = eAcctType;
        this.strAcctId = strAcctId;
        this.strAcctAppId = strAcctAppId;
        this.ePlatformType = ePlatformType;
        this.strGuid = strGuid;
        this.eIdType = eIdType;
        this.strId = strId;
        this.strIdExtra = strIdExtra;
        this.strProductID = strProductID;
        this.strDSN = strDSN;
        this.strUpdateTime = strUpdateTime;
    }
}
