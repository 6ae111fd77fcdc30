/*
 * Holds an auth result: a response header struct, open id, refresh token, access token, an int
 * expiry, scope and union id at tags 0 through 6. Every tag is required on read, and every field
 * is written without a null check, so a producer must fill all seven.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WXAuthResponse extends JceStruct
{
    public WXAuthResponse()
    {
        // Starts with no header; writeTo writes tag 0 unconditionally, so set stRspHeader before
        // encoding.
        stRspHeader = null;
        sOpenID = "";
        sRefreshToken = "";
        sAccessToken = "";
        iExpire = 0;
        sScope = "";
        sUnionID = "";
    }

    public WXAuthResponse(IDCenterResponseHeader stRspHeader,String sOpenID,String sRefreshToken,
    		String sAccessToken,int iExpire,String sScope,String sUnionID)
    {
        this.stRspHeader = stRspHeader;
        this.sOpenID = sOpenID;
        this.sRefreshToken = sRefreshToken;
        this.sAccessToken = sAccessToken;
        this.iExpire = iExpire;
        this.sScope = sScope;
        this.sUnionID = sUnionID;
    }

    public void readFrom(JceInputStream _is)
    {
        // The header is decoded with cache_stRspHeader as its type template; a stream missing any
        // of tags 0 to 6 fails instead of yielding defaults.
        stRspHeader = (IDCenterResponseHeader)_is.read(cache_stRspHeader, 0, true);
        sOpenID = _is.readString(1, true);
        sRefreshToken = _is.readString(2, true);
        sAccessToken = _is.readString(3, true);
        iExpire = _is.read(iExpire, 4, true);
        sScope = _is.readString(5, true);
        sUnionID = _is.readString(6, true);
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(stRspHeader, 0);
        _os.write(sOpenID, 1);
        _os.write(sRefreshToken, 2);
        _os.write(sAccessToken, 3);
        _os.write(iExpire,4);
        _os.write(sScope,5);
        _os.write(sUnionID,6);
    }

    /**
     * Shared type template passed to the stream when decoding tag 0.
     */
    static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();

    public IDCenterResponseHeader stRspHeader;

    public String sOpenID;

    public String sRefreshToken;

    public String sAccessToken;

    public int iExpire;

    public String sScope;
    
    public String sUnionID;
}
