/*
 * Token check request carrying an ID, a token, a token type and an optional app ID. Tags 0, 1 and
 * 3 are required on read and written unconditionally. Tag 4 is optional and skipped when null, and
 * tag 2 is not used.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TokenVerifyRequest extends JceStruct {

	public String sId = "";
	public String sToken = "";
	public int iTokenType = 0;
	public String sAppID = "";

	public TokenVerifyRequest() {
	}

	public TokenVerifyRequest(String sId, String sToken, int iTokenType, String sAppID) {
		this.sId = sId;
		this.sToken = sToken;
		this.iTokenType = iTokenType;
		this.sAppID = sAppID;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		sId = ois.readString(0, true);

		sToken = ois.readString(1, true);

		// The jump from tag 1 to tag 3 is part of the wire layout; moving the token type to tag 2
		// would break decoding of data encoded with tag 3.
		iTokenType = ois.read(iTokenType, 3, true);

		sAppID = ois.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(sId, 0);

		oos.write(sToken, 1);

		oos.write(iTokenType, 3);

		if (null != sAppID) {
			oos.write(sAppID, 4);
		}
	}


}
