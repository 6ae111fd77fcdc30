/*
 * JCE struct pairing a SmartHeader with an echo message string. writeTo puts them at tags 0 and 1,
 * and readFrom marks both tags as required.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class EchoReq extends JceStruct {
	/**
	 * Built once in the static block and passed to read as the prototype that makes tag 0 decode
	 * as a SmartHeader.
	 */
	static SmartHeader cache_header;

	public void readFrom(JceInputStream stream) {
		this.header = ((SmartHeader) stream.read(cache_header, 0, true));
		this.echoMsg = stream.readString(1, true);
	}

	/**
	 * Neither field is null-checked here. The no-arg constructor leaves header null, so header has
	 * to be set before writing.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.header, 0);
		stream.write(this.echoMsg, 1);
	}

	public EchoReq(SmartHeader header, String echoMsg) {
		this.header = header;
		this.echoMsg = echoMsg;
	}

	public EchoReq() {
		this.header = null;
		this.echoMsg = "";
	}

	public SmartHeader header;
	public String echoMsg;

	static {
		cache_header = new SmartHeader();
	}
}
