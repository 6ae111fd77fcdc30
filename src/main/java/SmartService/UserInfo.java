/*
 * Holds a nickname and a head-image URL as two JCE string fields at tags 0 and 1. Either tag may
 * be absent when reading, and a null field is left out when writing.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class UserInfo extends JceStruct
{
    public UserInfo()
    {
        strNickName = "";
        strHeadImageURL = "";
    }

    public UserInfo(String strNickName,String strHeadImageURL)
    {
        this.strNickName = strNickName;
        this.strHeadImageURL = strHeadImageURL;
    }

    public void readFrom(JceInputStream _is)
    {
    	strNickName = _is.readString(0, false);
    	strHeadImageURL = _is.readString(1, false);
    }

    /**
     * Each null check keeps a null string from reaching the stream.
     */
    public void writeTo(JceOutputStream _os)
    {
		if (null != strNickName) {
			_os.write(strNickName, 0);
		}
		if (null != strHeadImageURL) {
			_os.write(strHeadImageURL, 1);
		}
    }

    public String strNickName;
    public String strHeadImageURL;
}
