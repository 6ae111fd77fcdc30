/*
 * Request struct naming a user by account type, account ID, account app ID and access token, all
 * optional at tags 0 to 3. The account type is a plain int that is always written at tag 0, while
 * each string is written only when non-null. readFrom keeps the current eAcctType when tag 0 is
 * absent.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 根据acctId获取用户信息 请求参数
 */

public final class GetUserInfoReq extends JceStruct {

    static int cacheEAcctType;

    public int eAcctType = 0;
    public String strAcctId = "";
    public String strAcctAppId = "";
    /**
     * The access token travels in the request as an ordinary optional string at tag 3.
     */
    public String strAccessToken = "";

    public GetUserInfoReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        eAcctType = _is.read(eAcctType, 0, false);
        strAcctId = _is.readString(1, false);
        strAcctAppId = _is.readString(2, false);
        strAccessToken = _is.readString(3, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(eAcctType, 0);
        if (null != strAcctId) {
            _os.write(strAcctId, 1);
        }
        if (null != strAcctAppId) {
            _os.write(strAcctAppId, 2);
        }
        if (null != strAccessToken) {
            _os.write(strAccessToken, 3);
        }
    }

    public GetUserInfoReq(int eAcctType, String strAcctId, String strAcctAppId, String strAccessToken) {
        this.eAcctType = eAcctType;
        this.strAcctId = strAcctId;
        this.strAcctAppId = strAcctAppId;
        this.strAccessToken = strAccessToken;
    }

}
