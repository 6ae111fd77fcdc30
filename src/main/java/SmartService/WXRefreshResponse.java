/*
 * Holds a refresh result laid out like WXAuthResponse without the union id: a header struct plus
 * open id, refresh token, access token, expiry and scope at tags 0 through 5. All six tags are
 * required on read and written without null checks.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXRefreshResponse extends JceStruct
{
    public WXRefreshResponse()
    {
        // Starts with no header; writeTo writes tag 0 unconditionally, so set stRspHeader first.
        stRspHeader = null;
        sOpenID = "";
        sRefreshToken = "";
        sAccessToken = "";
        iExpire = 0;
        sScope = "";
    }

    public WXRefreshResponse(IDCenterResponseHeader stRspHeader,String sOpenID,String sRefreshToken,
    		String sAccessToken,int iExpire,String sScope)
    {
        this.stRspHeader = stRspHeader;
        this.sOpenID = sOpenID;
        this.sRefreshToken = sRefreshToken;
        this.sAccessToken = sAccessToken;
        this.iExpire = iExpire;
        this.sScope = sScope;
    }

    public void readFrom(JceInputStream _is)
    {
    	stRspHeader = (IDCenterResponseHeader)_is.read(cache_stRspHeader, 0, true);
    	sOpenID = _is.readString(1, true);
    	sRefreshToken = _is.readString(2, true);
    	sAccessToken = _is.readString(3, true);
    	// The current iExpire only tells the stream which type to read; because the tag is
    	// required, a missing value fails rather than falling back.
    	iExpire = _is.read(iExpire, 4, true);
    	sScope = _is.readString(5, true);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(stRspHeader, 0);
        _os.write(sOpenID, 1);
        _os.write(sRefreshToken, 2);
        _os.write(sAccessToken, 3);
        _os.write(iExpire,4);
        _os.write(sScope,5);
    }

    /**
     * Type template for decoding tag 0, separate from the one in WXAuthResponse.
     */
    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();

    public IDCenterResponseHeader stRspHeader;

    public String sOpenID;

    public String sRefreshToken;

    public String sAccessToken;

    public int iExpire;

    public String sScope;

}
