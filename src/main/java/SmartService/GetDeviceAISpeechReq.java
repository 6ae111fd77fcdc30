/*
 * Request struct identifying a device by GUID, user account, product ID and DSN, each at optional
 * tags 0 to 3. writeTo emits only the fields that are non-null, so any subset of them may be sent.
 * readFrom reads them back in the same tag order.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * GetDeviceAISpeech 请求参数
 */
public final class GetDeviceAISpeechReq extends JceStruct {

    public String strDeviceGUID = "";
    public TVSOCMSAcctBaseInfo userAcctInfo = null;
    public String strProductID = "";
    public String strDSN = "";

    public GetDeviceAISpeechReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        strDeviceGUID = _is.readString(0, false);
        userAcctInfo = (TVSOCMSAcctBaseInfo) _is.read(cacheUserAcctInfo, 1, false);
        strProductID = _is.readString(2, false);
        strDSN = _is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != strDeviceGUID) {
            _os.write(strDeviceGUID, 0);
        }
        if (null != userAcctInfo) {
            _os.write(userAcctInfo, 1);
        }
        if (null != strProductID) {
            _os.write(strProductID, 2);
        }
        if (null != strDSN) {
            _os.write(strDSN, 3);
        }
    }

    public GetDeviceAISpeechReq(String strDeviceGUID, TVSOCMSAcctBaseInfo userAcctInfo, String strProductID, String strDSN) {
        this.strDeviceGUID = strDeviceGUID;
        this.userAcctInfo = userAcctInfo;
        this.strProductID = strProductID;
        this.strDSN = strDSN;
    }

    /**
     * Empty account struct passed to the decoder as the type template for tag 1; the static block
     * creates it once when the class loads.
     */
    static TVSOCMSAcctBaseInfo cacheUserAcctInfo;

    static {
        cacheUserAcctInfo = new TVSOCMSAcctBaseInfo();
    }

}
