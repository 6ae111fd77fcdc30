/*
 * A minimal response with a result code at tag 0 and a message at tag 1, both optional on read,
 * unlike AIPushDeviceInfoResp, which requires them.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushMapInfoResp extends JceStruct {
	public AIPushMapInfoResp() {
		retCode = 0;
		errMsg = "";
	}

	public void readFrom(JceInputStream _is) {
		retCode = _is.read(retCode, 0, false);
		errMsg = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(retCode, 0);
		// A null message drops tag 1 from the stream.
		if (null != errMsg) {
			_os.write(errMsg, 1);
		}

	}

	public int retCode;

	public String errMsg;

	public AIPushMapInfoResp(int retCode, String errMsg) {
		this.retCode = retCode;
		this.errMsg = errMsg;
	}
}
