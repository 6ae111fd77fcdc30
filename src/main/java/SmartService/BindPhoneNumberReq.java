/*
 * Requests binding a phone number to a user. It carries the user id, a map of tokens keyed by
 * integer, the phone number and a captcha at tags 0 to 3, all four required on read. writeTo
 * writes each field with no null check, in the tag order readFrom expects.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class BindPhoneNumberReq extends JceStruct {

    static IDCenterIdStruct         stIdCache = new IDCenterIdStruct();
    /**
     * Filled below with a single entry, key 0 with an empty token. The entry serves only as a
     * sample so the map decoder learns the key and value types.
     */
    static Map<Integer, IDCenterTokenStruct>	mapTokensCache;
    static {
        mapTokensCache = new HashMap<Integer, IDCenterTokenStruct>();
        Integer tokenKey    = 0;
        IDCenterTokenStruct token    = new IDCenterTokenStruct();
        mapTokensCache.put(tokenKey, token);
    }
    /**
     * 绑定用户id
     */
    public IDCenterIdStruct         stId = null;
    /**
     * 绑定用户token
     */
    public Map<Integer, IDCenterTokenStruct>	mapTokens = null;
    /**
     * 电话号码
     */
    public String                   sPhoneNumber = "";
    /**
     * 验证码
     */
    public String                   sCaptcha = "";

    public void readFrom(JceInputStream _is) {
        stId = (IDCenterIdStruct) _is.read(stIdCache, 0, true);
        // This tag is required, so a stream without tag 1 fails to decode even if it has the id.
        mapTokens = (Map<Integer, IDCenterTokenStruct>) _is.read(mapTokensCache, 1, true);
        // Both the phone number and the captcha are required tags. An empty string still satisfies
        // the requirement, but the tag must be present.
        sPhoneNumber = _is.readString(2, true);
        sCaptcha = _is.readString(3, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(stId, 0);
        _os.write(mapTokens, 1);
        _os.write(sPhoneNumber, 2);
        _os.write(sCaptcha, 3);
    }

    public BindPhoneNumberReq() {
    }

    public BindPhoneNumberReq(IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens, String sPhoneNumber, String sCaptcha) {
        this.stId = stId;
        this.mapTokens = mapTokens;
        this.sPhoneNumber = sPhoneNumber;
        this.sCaptcha = sCaptcha;
    }
}
