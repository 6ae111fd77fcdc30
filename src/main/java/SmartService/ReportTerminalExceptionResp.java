/*
 * Holds the reply to a terminal exception report: a result code at tag 0 and an error message at
 * tag 1, both always written.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportTerminalExceptionResp extends JceStruct {

	public int retCode = 0;
	public String errMsg = "";

	public ReportTerminalExceptionResp() {
	}

	public ReportTerminalExceptionResp(int retCode, String errMsg) {
		this.retCode = retCode;
		this.errMsg = errMsg;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// Both tags are read as required, so a reply missing either one is treated as malformed
		// instead of keeping the defaults.
		retCode = ois.read(retCode, 0, true);

		errMsg = ois.readString(1, true);

	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(retCode, 0);

		oos.write(errMsg, 1);
	}

}
