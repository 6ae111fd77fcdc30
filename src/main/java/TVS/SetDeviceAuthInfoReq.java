/*
 * JCE struct of eight strings. Tags 0 to 4 hold an app id, open id, access token, product id and
 * device serial field, which are required on read and always written. Tags 5 to 7 hold a JSON
 * string, a code challenge and its method, which are optional on read and omitted on write when
 * null.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceAuthInfoReq extends JceStruct {

	public SetDeviceAuthInfoReq() {
		this.strAppId = "";
		this.strOpenId = "";
		this.strAccessToken = "";
		this.strProductId = "";
		this.strDsn = "";
		this.strJson = "";
		this.strCodeChallenge = "";
		// This is the only field with a non-empty default. A default instance therefore writes
		// "SHA256" at tag 7 while its other strings go out empty.
		this.strCodeChallengeMethod = "SHA256";
	}

	public void readFrom(JceInputStream stream) {
		this.strAppId = stream.readString(0, true);
		this.strOpenId = stream.readString(1, true);
		this.strAccessToken = stream.readString(2, true);
		this.strProductId = stream.readString(3, true);
		this.strDsn = stream.readString(4, true);
		// From tag 5 on, reads pass false, so input may end after the five required strings.
		this.strJson = stream.readString(5, false);
		this.strCodeChallenge = stream.readString(6, false);
		this.strCodeChallengeMethod = stream.readString(7, false);
	}

	/**
	 * Tags 0 to 4 are written without null checks and must be non-null. Tags 5 to 7 are skipped
	 * when null.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.strAppId, 0);
		stream.write(this.strOpenId, 1);
		stream.write(this.strAccessToken, 2);
		stream.write(this.strProductId, 3);
		stream.write(this.strDsn, 4);
		if (this.strJson != null) {
			stream.write(this.strJson, 5);
		}
		if (this.strCodeChallenge != null) {
			stream.write(this.strCodeChallenge, 6);
		}
		if (this.strCodeChallengeMethod != null) {
			stream.write(this.strCodeChallengeMethod, 7);
		}
	}

	/**
	 * This constructor applies no default. A null strCodeChallengeMethod here means tag 7 is left
	 * out rather than sent as "SHA256".
	 */
	public SetDeviceAuthInfoReq(String strAppId, String strOpenId, String strAccessToken, String strProductId,
			String strDsn, String strJson, String strCodeChallenge, String strCodeChallengeMethod) {
		this.strAppId = strAppId;
		this.strOpenId = strOpenId;
		this.strAccessToken = strAccessToken;
		this.strProductId = strProductId;
		this.strDsn = strDsn;
		this.strJson = strJson;
		this.strCodeChallenge = strCodeChallenge;
		this.strCodeChallengeMethod = strCodeChallengeMethod;
	}

	public String strAppId;
	public String strOpenId;
	public String strAccessToken;
	public String strProductId;
	public String strDsn;
	public String strJson;
	public String strCodeChallenge;
	public String strCodeChallengeMethod;
}
