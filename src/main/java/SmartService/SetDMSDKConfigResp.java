/*
 * Reply to the configuration request: the result code at tag 0 is always written, and the error
 * message at tag 1 only when non-null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDMSDKConfigResp extends JceStruct {

	public int retCode = 0;
	public String errMsg = "";

	public SetDMSDKConfigResp() {
	}

	public SetDMSDKConfigResp(int retCode, String errMsg) {
		this.retCode = retCode;
		this.errMsg = errMsg;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// Unlike the replies that read with the required flag, both tags are optional here, so a
		// bare reply decodes without error.
		retCode = ois.read(retCode, 0, false);

		errMsg = ois.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(retCode, 0);

		if (null != errMsg) {
			oos.write(errMsg, 1);
		}
	}

}
