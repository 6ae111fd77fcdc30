/*
 * Reply to the user-info request, with the result code at tag 0 and the error message at tag 1.
 * Both are required on read and written unconditionally.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetUserInfoResp extends JceStruct {

	public int retCode = 0;
	public String errMsg = "";

	public SetUserInfoResp() {
	}

	public SetUserInfoResp(int retCode, String errMsg) {
		this.retCode = retCode;
		this.errMsg = errMsg;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// A reply missing either tag is rejected during decoding instead of defaulting to 0 or an
		// empty message.
		retCode = ois.read(retCode, 0, true);

		errMsg = ois.readString(1, true);

	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(retCode, 0);

		oos.write(errMsg, 1);
	}

}
