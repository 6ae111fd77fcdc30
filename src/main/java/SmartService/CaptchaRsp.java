/*
 * Replies to a captcha request with only a response header at tag 0, which is required on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CaptchaRsp extends JceStruct {

    static IDCenterResponseHeader   stRspHeaderCache = new IDCenterResponseHeader();
    /**
     * 回复包头
     */
    public IDCenterResponseHeader   stRspHeader = null;

    public void readFrom(JceInputStream _is) {
        // Decoding fails if tag 0 is absent. The shared cache only supplies the type.
        stRspHeader = (IDCenterResponseHeader) _is.read(stRspHeaderCache, 0, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(stRspHeader, 0);
    }

    public CaptchaRsp() {
    }

    public CaptchaRsp(IDCenterResponseHeader stRspHeader) {
        this.stRspHeader = stRspHeader;
    }
}
