/*
 * JCE struct carrying an int type and five strings for an app, an open id, an access token, a
 * product and a device serial field. writeTo encodes them at tags 0 to 5, and readFrom decodes the
 * same tags. Only tag 0 is required when reading. Tags 1 to 5 may be absent on the wire and are
 * skipped on writing whenever the field is null.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetDeviceAuthInfoListReq extends JceStruct {

	public GetDeviceAuthInfoListReq() {
		this.type = 0;
		this.strAppId = "";
		this.strOpenId = "";
		this.strAccessToken = "";
		this.strProductId = "";
		this.strDsn = "";
	}

	public void readFrom(JceInputStream stream) {
		// type is the one required tag. Its current value is passed as the default argument that
		// the read call expects.
		this.type = stream.read(this.type, 0, true);
		this.strAppId = stream.readString(1, false);
		this.strOpenId = stream.readString(2, false);
		this.strAccessToken = stream.readString(3, false);
		this.strProductId = stream.readString(4, false);
		this.strDsn = stream.readString(5, false);
	}

	/**
	 * type is always written. Each string that is null is left out, which readFrom accepts because
	 * tags 1 to 5 are optional.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.type, 0);
		if (this.strAppId != null) {
			stream.write(this.strAppId, 1);
		}
		if (this.strOpenId != null) {
			stream.write(this.strOpenId, 2);
		}
		if (this.strAccessToken != null) {
			stream.write(this.strAccessToken, 3);
		}
		if (this.strProductId != null) {
			stream.write(this.strProductId, 4);
		}
		if (this.strDsn != null) {
			stream.write(this.strDsn, 5);
		}
	}

	/**
	 * The strings are stored as given, so any null passed in here means that tag is omitted later
	 * by writeTo.
	 */
	public GetDeviceAuthInfoListReq(int type, String strAppId, String strOpenId, String strAccessToken,
			String strProductId, String strDsn) {
		this.type = type;
		this.strAppId = strAppId;
		this.strOpenId = strOpenId;
		this.strAccessToken = strAccessToken;
		this.strProductId = strProductId;
		this.strDsn = strDsn;
	}

	public int type;
	public String strAppId;
	public String strOpenId;
	public String strAccessToken;
	public String strProductId;
	public String strDsn;
}
