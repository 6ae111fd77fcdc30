/*
 * Sends a refresh token and an app id as JCE tags 0 and 1. The token is required on read and
 * always written, while a null app id is skipped on write.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXRefreshRequest extends JceStruct
{
    public WXRefreshRequest()
    {
        sRefreshToken = "";
        sAppID = "";
    }

    public WXRefreshRequest(String sRefreshToken,String sAppID)
    {
        this.sRefreshToken = sRefreshToken;
        this.sAppID = sAppID;
    }

    public void readFrom(JceInputStream _is)
    {
    	// A missing tag 0 makes decoding fail; tag 1 may be absent.
    	sRefreshToken = _is.readString(0, true);
    	sAppID = _is.readString(1, false);
    }

    public void writeTo(JceOutputStream _os)
    {
		_os.write(sRefreshToken, 0);
		if(null != sAppID)
			_os.write(sAppID, 1);
    }

    public String sRefreshToken;
    public String sAppID;
}
