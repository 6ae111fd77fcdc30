/*
 * Carries an account request as a JCE struct: account base info, device base info, a login type
 * and a JSON blob string, under tags 0 to 3. readFrom and writeTo use the same tag for each field,
 * so an object written by one decodes back through the other. All four fields are optional on both
 * sides.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AcctRequest extends JceStruct {

    /**
     * Shared by all instances. It serves only as the type template when decoding tag 0 and holds
     * no per-request data.
     */
    static AIAccountBaseInfo sAccountBaseInfoCache = new AIAccountBaseInfo();
    static AIDeviceBaseInfo sDeviceBaseInfoCache = new AIDeviceBaseInfo();
    public AIAccountBaseInfo sAccountBaseInfo = null;
    public AIDeviceBaseInfo sDeviceBaseInfo = null;
    public String           strLoginType = "";
    public String           strJsonBlobInfo = "";

    /**
     * Every field is read as optional, so a stream missing any of tags 0 to 3 still decodes
     * without failing.
     */
    public void readFrom(JceInputStream _is) {
        sAccountBaseInfo = (AIAccountBaseInfo) _is.read(sAccountBaseInfoCache, 0, false);
        sDeviceBaseInfo = (AIDeviceBaseInfo) _is.read(sDeviceBaseInfoCache, 1, false);
        strLoginType = _is.readString(2, false);
        strJsonBlobInfo = _is.readString(3, false);
    }

    /**
     * Null fields are skipped rather than written. The reader tolerates this because readFrom
     * marks all four tags optional.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != sAccountBaseInfo) {
            _os.write(sAccountBaseInfo, 0);
        }
        if (null != sDeviceBaseInfo) {
            _os.write(sDeviceBaseInfo, 1);
        }
        if (null != strLoginType) {
            _os.write(strLoginType, 2);
        }
        if (null != strJsonBlobInfo) {
            _os.write(strJsonBlobInfo, 3);
        }
    }

    public AcctRequest() {
    }

    public AcctRequest(AIAccountBaseInfo sAccountBaseInfo, AIDeviceBaseInfo sDeviceBaseInfo, String strLoginType, String strJsonBlobInfo) {
        this.sAccountBaseInfo = sAccountBaseInfo;
        this.sDeviceBaseInfo = sDeviceBaseInfo;
        this.strLoginType = strLoginType;
        this.strJsonBlobInfo = strJsonBlobInfo;
    }
}
