/*
 * Bundles an ID struct, a map of tokens keyed by integer, a signature and three push-ID fields
 * into one JCE struct. Tags 0 and 1 are required on read and written with no null check, while the
 * strings at tags 2, 4 and 5 are written only when non-null. Tag 3, the push-ID type, is optional
 * on read but always written. The static cache objects act as type templates so the stream knows
 * which nested struct and which map shape to decode.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

public final class QBIdRequest extends JceStruct
{
    /**
     * ID
     */
    public IDCenterIdStruct stId;

    /**
     * Map<第三方ID，令牌>
     */
    public Map<Integer, IDCenterTokenStruct> mapTokens;

    /**
     * 签名
     */
    public String sSignature;

    /**
     * 推送id的类型
     */
    public int ePushIdType;

    /**
     * pushid
     */
    public String strPushId;

    /**
     * 推送id扩展字段
     */
    public String strPushIdExtra;

    public QBIdRequest()
    {
        // stId and mapTokens start null, and writeTo writes both without a guard, so assign them
        // before encoding.
        this.stId = null;
        this.mapTokens = null;
        this.sSignature = "";
        this.ePushIdType = 0;
        this.strPushId = "";
        this.strPushIdExtra = "";
    }

    @Override
    public void readFrom(JceInputStream jceinputstream)
    {
        // cache_stId tells the stream which struct type to build for tag 0.
        stId = (IDCenterIdStruct)jceinputstream.read(cache_stId, 0, true);
        mapTokens = (Map<Integer, IDCenterTokenStruct>)jceinputstream.read(cache_mapTokens, 1, true);
        sSignature = jceinputstream.readString(2, false);
        // If tag 3 is missing, the current ePushIdType is kept, so a fresh instance reads as 0.
        ePushIdType = jceinputstream.read(ePushIdType, 3, false);
        strPushId = jceinputstream.readString(4, false);
        strPushIdExtra = jceinputstream.readString(5, false);
    }

    @Override
    public void writeTo(JceOutputStream jceoutputstream)
    {
        jceoutputstream.write(stId, 0);
        jceoutputstream.write(mapTokens, 1);
        if (sSignature != null) {
            jceoutputstream.write(sSignature, 2);
        }
        jceoutputstream.write(ePushIdType, 3);
        if (strPushId != null) {
            jceoutputstream.write(strPushId, 4);
        }
        if (strPushIdExtra != null) {
            jceoutputstream.write(strPushIdExtra, 5);
        }
    }

    static IDCenterIdStruct cache_stId = new IDCenterIdStruct();

    static Map<Integer, IDCenterTokenStruct> cache_mapTokens;
    static
    {
        // A single sample entry with an Integer key and an IDCenterTokenStruct value is enough to
        // describe the key and value types decoded at tag 1.
        cache_mapTokens = new HashMap<>();
        Integer key = 0;
        IDCenterTokenStruct val = new IDCenterTokenStruct();
        cache_mapTokens.put(key, val);
    }

    static int cache_ePushIdType;

    public QBIdRequest(IDCenterIdStruct stId, Map<Integer, IDCenterTokenStruct> mapTokens, String sSignature, int ePushIdType, String strPushId, String strPushIdExtra)
    {
        this.stId = stId;
        this.mapTokens = mapTokens;
        this.sSignature = sSignature;
        this.ePushIdType = ePushIdType;
        this.strPushId = strPushId;
        this.strPushIdExtra = strPushIdExtra;
    }
}
