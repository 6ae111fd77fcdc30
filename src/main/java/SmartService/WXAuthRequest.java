/*
 * Sends a code and an app id as JCE tags 0 and 1. The code is required on read and written
 * unconditionally, while the app id may be absent on read and is omitted on write when null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAuthRequest extends JceStruct
{
    public WXAuthRequest()
    {
        sCode = "";
        sAppID = "";
    }

    public WXAuthRequest(String sCode,String sAppID)
    {
        this.sCode = sCode;
        this.sAppID = sAppID;
    }

    public void readFrom(JceInputStream _is)
    {
        sCode = _is.readString(0, true);
        sAppID = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(sCode, 0);
        if(null != sAppID)
        	_os.write(sAppID, 1);
    }

    public String sCode;
    public String sAppID;
}
