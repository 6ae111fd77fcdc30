/*
 * Response struct pairing a required return code and error message at tags 0 and 1 with optional
 * user info at tag 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 根据acctId获取用户信息 返回值
 */

public final class GetUserInfoResp extends JceStruct {

    public int retCode = 0;
    public String errMsg = "";
    public UserInfo userInfo = null;

    public GetUserInfoResp() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        retCode = _is.read(retCode, 0, true);
        // Required tags make decoding fail if either field is missing, so a sender must always
        // emit both, as writeTo does.
        errMsg = _is.readString(1, true);
        userInfo = (UserInfo) _is.read(cacheUserInfo, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(retCode, 0);
        _os.write(errMsg, 1);
        if (null != userInfo) {
            _os.write(userInfo, 2);
        }
    }

    public GetUserInfoResp(int retCode, String errMsg, UserInfo userInfo) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.userInfo = userInfo;
    }

    /**
     * Empty UserInfo acting as the decode template for tag 2.
     */
    static UserInfo cacheUserInfo;

    static {
        cacheUserInfo = new UserInfo();
    }

}
