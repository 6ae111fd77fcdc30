/*
 * Response header with a required code at tag 0, followed by an optional error message and a
 * second, optional return code at tags 1 and 2.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IDCenterResponseHeader extends JceStruct {

    public int iCode = 0;//返回码
    public String sErrMessage = "";
    public int retCode = 0;

    public IDCenterResponseHeader() {
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iCode = _is.read(iCode, 0, true);
        sErrMessage = _is.readString(1, false);
        // If tag 2 is absent, the current retCode, which is 0 on a new instance, is kept as the
        // result.
        retCode = _is.read(retCode, 2, false);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        if (null != sErrMessage) {
            _os.write(sErrMessage, 1);
        }
        _os.write(retCode, 2);
    }

    public IDCenterResponseHeader(int iCode, String sErrMessage, int retCode) {
        this.iCode = iCode;
        this.sErrMessage = sErrMessage;
        this.retCode = retCode;
    }

}
