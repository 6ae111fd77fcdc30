/*
 * JCE struct of five strings for an app, an open id, an access token, a product and a device
 * serial field, at tags 0 to 4. Every tag is required when reading, and every field is written
 * without a null check.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemoveDeviceAuthReq extends JceStruct {

	/**
	 * Empty strings rather than null let a default instance pass through writeTo, which checks
	 * none of the fields.
	 */
	public RemoveDeviceAuthReq() {
		this.strAppId = "";
		this.strOpenId = "";
		this.strAccessToken = "";
		this.strProductId = "";
		this.strDsn = "";
	}

	public void readFrom(JceInputStream stream) {
		this.strAppId = stream.readString(0, true);
		this.strOpenId = stream.readString(1, true);
		this.strAccessToken = stream.readString(2, true);
		this.strProductId = stream.readString(3, true);
		this.strDsn = stream.readString(4, true);
	}

	/**
	 * All five fields must be non-null here. A null passed through the field constructor reaches
	 * stream.write unchecked.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.strAppId, 0);
		stream.write(this.strOpenId, 1);
		stream.write(this.strAccessToken, 2);
		stream.write(this.strProductId, 3);
		stream.write(this.strDsn, 4);
	}

	public RemoveDeviceAuthReq(String strAppId, String strOpenId, String strAccessToken, String strProductId,
			String strDsn) {
		this.strAppId = strAppId;
		this.strOpenId = strOpenId;
		this.strAccessToken = strAccessToken;
		this.strProductId = strProductId;
		this.strDsn = strDsn;
	}

	public String strAppId;
	public String strOpenId;
	public String strAccessToken;
	public String strProductId;
	public String strDsn;
}
