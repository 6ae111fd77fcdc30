/*
 * Carries a return code, an error message, a JSON string and a session id as tagged JCE fields;
 * null strings are left out on write, and all four tags are optional on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TskmResponse extends JceStruct{

	public int retCode = 0;

	public String errMsg = "";

	public String strJsonBlobInfo = "";

	public String sessionId = "";

	public TskmResponse() {
	}

	public TskmResponse(int retCode, String errMsg, String strJsonBlobInfo, String sessionId) {
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.strJsonBlobInfo = strJsonBlobInfo;
		this.sessionId = sessionId;
	}

	public void readFrom(JceInputStream _is) {
		// The current retCode is passed as the fallback, so a missing tag 0 leaves it unchanged: 0
		// for a fresh object.
		this.retCode = _is.read(this.retCode, 0, false);
		this.errMsg = _is.readString(1, false);
		this.strJsonBlobInfo = _is.readString(2, false);
		this.sessionId = _is.readString(200, false);
	}

	public void writeTo(JceOutputStream _os) {
		// retCode is a primitive, so it is written with no null check.
		_os.write(this.retCode, 0);
		if (null != this.errMsg) {
			_os.write(this.errMsg, 1);
		}
		if (null != this.strJsonBlobInfo) {
			_os.write(this.strJsonBlobInfo, 2);
		}
		if (null != this.sessionId) {
			_os.write(this.sessionId,200);
		}
	}
}
