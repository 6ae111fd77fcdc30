/*
 * Holds an account reply under tags 0 to 3: a numeric return code, an error message, the login
 * type and a JSON blob. All four are optional when decoding.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AcctResponse extends JceStruct {

    public int    retCode = 0;
    public String errMsg = "";
    public String strLoginType = "";
    public String strJsonBlobInfo = "";

    public void readFrom(JceInputStream _is) {
        // The current retCode is passed as the default, so if tag 0 is absent the field keeps its
        // value, which is 0 on a freshly built object.
        retCode = _is.read(retCode, 0, false);
        errMsg = _is.readString(1, false);
        strLoginType = _is.readString(2, false);
        strJsonBlobInfo = _is.readString(3, false);
    }

    public void writeTo(JceOutputStream _os) {
        // retCode is a primitive and is always written. Only the string fields are skipped when
        // null.
        _os.write(retCode, 0);
        if (null != errMsg) {
            _os.write(errMsg, 1);
        }
        if (null != strLoginType) {
            _os.write(strLoginType, 2);
        }
        if (null != strJsonBlobInfo) {
            _os.write(strJsonBlobInfo, 3);
        }
    }

    public AcctResponse() {
    }

    public AcctResponse(int retCode, String errMsg, String strLoginType, String strJsonBlobInfo) {
        this.retCode = retCode;
        this.errMsg = errMsg;
        this.strLoginType = strLoginType;
        this.strJsonBlobInfo = strJsonBlobInfo;
    }
}
