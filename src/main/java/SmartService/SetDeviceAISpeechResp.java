/*
 * Reply to the speech-settings request: the result code at tag 0 is always written, the error
 * message at tag 1 only when non-null, and both are optional on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDeviceAISpeechResp extends JceStruct {

	public int retCode = 0;
	public String errMsg = "";

	public SetDeviceAISpeechResp() {
	}

	public SetDeviceAISpeechResp(int retCode, String errMsg) {
		this.retCode = retCode;
		this.errMsg = errMsg;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// The current retCode is passed as the fallback, so a new instance keeps 0 when tag 0 is
		// absent.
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
