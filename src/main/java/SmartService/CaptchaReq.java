/*
 * Asks for a captcha for a phone number on behalf of a user. It sends the user id, an
 * integer-keyed token map and the phone number at tags 0 to 2, all required on read and written
 * without null checks. The layout matches the first three tags of BindPhoneNumberReq, which adds
 * the captcha at tag 3.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class CaptchaReq extends JceStruct {

    static IDCenterIdStruct         stIdCache = new IDCenterIdStruct();
    /**
     * Holds one sample entry, key 0 with an empty token, so the decoder knows the map's key and
     * value types. It is shared by all instances.
     */
    static Map<Integer, IDCenterTokenStruct>	mapTokensCache;
    static {
        mapTokensCache = new HashMap<Integer, IDCenterTokenStruct>();
        Integer tokenKey    = 0;
        IDCenterTokenStruct token    = new IDCenterTokenStruct();
        mapTokensCache.put(tokenKey, token);
    }
    /**
     * 请求验证码的用户id
     */
    public IDCenterIdStruct         stId = null;
    /**
     * 用户token
     */
    public Map<Integer, IDCenterTokenStruct>	mapTokens = null;
    /**
     * 绑定手机号
     */
    public String                   sPhoneNumber = "";

    public void readFrom(JceInputStream _is) {
        stId = (IDCenterIdStruct) _is.read(stIdCache, 0, true);
        mapTokens = (Map<Integer, IDCenterTokenStruct>) _is.read(mapTokensCache, 1, true);
        // A missing phone number tag fails decoding, because all three tags are read as required.
        sPhoneNumber = _is.readString(2, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(stId, 0);
        _os.write(mapTokens, 1);
        _os.write(sPhoneNumber, 2);
    }

    public CaptchaReq() {
    }

    public CaptchaReq(IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens, String sPhoneNumber) {
        this.stId = stId;
        this.mapTokens = mapTokens;
        this.sPhoneNumber = sPhoneNumber;
    }
}
