/*
 * JCE struct of a business name and guid at required tags 0 and 1, plus a session id at optional
 * tag 2. EchoReq and LookupReq embed it as their tag 0.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartHeader extends JceStruct {

	public SmartHeader() {
		this.businessName = "";
		this.guid = "";
		this.sessionId = "";
	}

	public void readFrom(JceInputStream stream) {
		this.businessName = stream.readString(0, true);
		this.guid = stream.readString(1, true);
		this.sessionId = stream.readString(2, false);
	}

	/**
	 * businessName and guid are written unchecked and must be non-null, while a null sessionId is
	 * just left out.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.businessName, 0);
		stream.write(this.guid, 1);
		if (this.sessionId != null) {
			stream.write(this.sessionId, 2);
		}
	}

	public SmartHeader(String businessName, String guid, String sessionId) {
		this.businessName = businessName;
		this.guid = guid;
		this.sessionId = sessionId;
	}

	public String businessName;
	public String guid;
	public String sessionId;
}
