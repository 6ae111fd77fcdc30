/*
 * JCE struct of an int code at required tag 0 plus a message and session id at optional tags 1 and
 * 2. EchoResp and LookupResp embed it as their tag 0.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartResult extends JceStruct {

	public SmartResult() {
		this.code = 0;
		this.message = "";
		this.sessionId = "";
	}

	public void readFrom(JceInputStream stream) {
		// code is the only required tag. Its current value is passed as the default argument.
		this.code = stream.read(this.code, 0, true);
		this.message = stream.readString(1, false);
		this.sessionId = stream.readString(2, false);
	}

	/**
	 * code is always written. The message and session id are omitted when null, matching their
	 * optional reads.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.code, 0);
		if (this.message != null) {
			stream.write(this.message, 1);
		}
		if (this.sessionId != null) {
			stream.write(this.sessionId, 2);
		}
	}

	public SmartResult(int code, String message, String sessionId) {
		this.code = code;
		this.message = message;
		this.sessionId = sessionId;
	}

	public int code;
	public String message;
	public String sessionId;
}
