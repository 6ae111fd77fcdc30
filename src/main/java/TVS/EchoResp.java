/*
 * JCE struct pairing a SmartResult at required tag 0 with an echo message at optional tag 1.
 * writeTo and readFrom handle the two tags in the same order.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoResp extends JceStruct {
	/**
	 * The static block creates this once, and it serves as the prototype that makes tag 0 decode
	 * as a SmartResult.
	 */
	static SmartResult cache_result;

	public void readFrom(JceInputStream stream) {
		this.result = ((SmartResult) stream.read(cache_result, 0, true));
		this.echoMsg = stream.readString(1, false);
	}

	/**
	 * result is written without a null check, while a null echoMsg is simply omitted.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.result, 0);
		if (this.echoMsg != null) {
			stream.write(this.echoMsg, 1);
		}
	}

	public EchoResp(SmartResult result, String echoMsg) {
		this.result = result;
		this.echoMsg = echoMsg;
	}

	public EchoResp() {
		this.result = null;
		this.echoMsg = "";
	}

	public SmartResult result;
	public String echoMsg;

	static {
		cache_result = new SmartResult();
	}
}
