/*
 * JCE struct for a reply of an int retCode and three strings: an error message, a TVS auth code
 * and a client id. They sit at tags 0 to 3, all required on read and all written without null
 * checks.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceAuthInfoResp extends JceStruct {

	/**
	 * Every string starts empty, so a default instance can be written without failing on a null.
	 */
	public SetDeviceAuthInfoResp() {
		this.retCode = 0;
		this.errMsg = "";
		this.strTvsAuthCode = "";
		this.strClientId = "";
	}

	public void readFrom(JceInputStream stream) {
		this.retCode = stream.read(this.retCode, 0, true);
		this.errMsg = stream.readString(1, true);
		this.strTvsAuthCode = stream.readString(2, true);
		this.strClientId = stream.readString(3, true);
	}

	/**
	 * All four tags are written unconditionally. Strings set to null, for example through the
	 * field constructor, must be replaced before calling this.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.retCode, 0);
		stream.write(this.errMsg, 1);
		stream.write(this.strTvsAuthCode, 2);
		stream.write(this.strClientId, 3);
	}

	public SetDeviceAuthInfoResp(int retCode, String errMsg, String strTvsAuthCode, String strClientId) {
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.strTvsAuthCode = strTvsAuthCode;
		this.strClientId = strClientId;
	}

	public int retCode;
	public String errMsg;
	public String strTvsAuthCode;
	public String strClientId;
}
