/*
 * Returns the outcome of a phone binding: a response header at tag 0 and an integer bind result at
 * tag 1. Both are required on read and always written.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindPhoneNumberRsp extends JceStruct {

    static IDCenterResponseHeader   stRspHeaderCache = new IDCenterResponseHeader();
    /**
     * 回复包头
     */
    public IDCenterResponseHeader   stRspHeader = null;
    /**
     * 绑定结果
     */
    public int                      iBindOK = 0;

    public void readFrom(JceInputStream _is) {
        stRspHeader = (IDCenterResponseHeader) _is.read(stRspHeaderCache, 0, true);
        // The current value is passed as the default, but because the tag is required, a missing
        // tag fails decoding instead of falling back.
        iBindOK = _is.read(iBindOK, 1, true);
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(stRspHeader, 0);
        _os.write(iBindOK, 1);
    }

    public BindPhoneNumberRsp() {
    }

    public BindPhoneNumberRsp(IDCenterResponseHeader stRspHeader, int iBindOK) {
        this.stRspHeader = stRspHeader;
        this.iBindOK = iBindOK;
    }
}
