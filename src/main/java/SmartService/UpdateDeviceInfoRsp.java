/*
 * Carries a return code and an error message under tags 0 and 1, and both are required when
 * decoding.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UpdateDeviceInfoRsp extends JceStruct
{
    public UpdateDeviceInfoRsp()
    {
        retCode = 0;
        errMsg = "";
    }

    public UpdateDeviceInfoRsp(int retCode,String errMsg)
    {
        this.retCode = retCode;
        this.errMsg = errMsg;
    }

    public void readFrom(JceInputStream _is)
    {
    	retCode = _is.read(retCode, 0, true);
    	errMsg = _is.readString(1, true);
    }

    public void writeTo(JceOutputStream _os)
    {
		_os.write(retCode,0);
		// errMsg is written without a null check, so callers should keep it set; the default
		// constructor starts it as empty.
		_os.write(errMsg,1);
    }

	public int retCode;
    public String errMsg;
}
