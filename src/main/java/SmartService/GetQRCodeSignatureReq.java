/*
 * Signature request struct holding an app ID, a nonce string and a timestamp, all as optional
 * strings at tags 0 to 2. The timestamp travels as text rather than as a number, and writeTo skips
 * any of the three that is null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取获取签名请求
 */

public final class GetQRCodeSignatureReq extends JceStruct {

    //APPID
    public String strAppID = "";
    //随机字符串
    public String stNoncestr = "";
    //时间戳
    public String strTimestamp = "";

    public GetQRCodeSignatureReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        strAppID = _is.readString(0, false);
        stNoncestr = _is.readString(1, false);
        strTimestamp = _is.readString(2, false);
    }

    /**
     * Tags here must match readFrom's 0, 1 and 2 so that the receiver decodes each string into the
     * right field.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != strAppID) {
            _os.write(strAppID, 0);
        }
        if (null != stNoncestr) {
            _os.write(stNoncestr, 1);
        }
        if (null != strTimestamp) {
            _os.write(strTimestamp, 2);
        }
    }

    public GetQRCodeSignatureReq(String strAppID, String stNoncestr, String strTimestamp) {
        this.strAppID = strAppID;
        this.stNoncestr = stNoncestr;
        this.strTimestamp = strTimestamp;
    }

}
