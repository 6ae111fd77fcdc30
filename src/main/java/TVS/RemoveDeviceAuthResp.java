/*
 * JCE struct for a reply of an int retCode at tag 0 and an error message at tag 1, both required
 * when read and both always written.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemoveDeviceAuthResp extends JceStruct {

	public RemoveDeviceAuthResp() {
		this.retCode = 0;
		this.errMsg = "";
	}

	public void readFrom(JceInputStream stream) {
		this.retCode = stream.read(this.retCode, 0, true);
		this.errMsg = stream.readString(1, true);
	}

	public void writeTo(JceOutputStream stream) {
		stream.write(this.retCode, 0);
		// No null check is made here, so errMsg must be non-null. The no-arg constructor sets it
		// to an empty string.
		stream.write(this.errMsg, 1);
	}

	public RemoveDeviceAuthResp(int retCode, String errMsg) {
		this.retCode = retCode;
		this.errMsg = errMsg;
	}

	public int retCode;
	public String errMsg;
}
