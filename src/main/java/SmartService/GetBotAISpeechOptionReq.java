/*
 * Request struct holding only an app key, encoded at tag 0 as an optional string; writeTo leaves
 * the tag out entirely when strAppKey is null, and readFrom accepts a stream without it.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetBotAISpeechOptionReq extends JceStruct {

    public String strAppKey = "";

    public GetBotAISpeechOptionReq() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        strAppKey = _is.readString(0, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != strAppKey) {
            _os.write(strAppKey, 0);
        }
    }

    public GetBotAISpeechOptionReq(String strAppKey) {
        this.strAppKey = strAppKey;
    }

}
