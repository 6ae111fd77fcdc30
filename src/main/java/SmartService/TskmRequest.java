/*
 * Holds one request as a JCE struct: account info, device info, domain, intent, a JSON string and
 * a session id, each bound to a numeric tag. writeTo and readFrom must use the same tag for each
 * field, so changing a tag in one needs the same change in the other and in whatever peer decodes
 * it.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TskmRequest extends JceStruct{

	public AIAccountBaseInfo sAccountBaseInfo = null;

	public AIDeviceBaseInfo sDeviceBaseInfo = null;

	public String strDomain = "";

	public String strIntent = "";

	public String strJsonBlobInfo = "";

	public String sessionId = "";

	public TskmRequest() {
	}

	public TskmRequest(AIAccountBaseInfo sAccountBaseInfo, AIDeviceBaseInfo sDeviceBaseInfo, String strDomain, String strIntent, String strJsonBlobInfo, String sessionId) {
		this.sAccountBaseInfo = sAccountBaseInfo;
		this.sDeviceBaseInfo = sDeviceBaseInfo;
		this.strDomain = strDomain;
		this.strIntent = strIntent;
		this.strJsonBlobInfo = strJsonBlobInfo;
		this.sessionId = sessionId;
	}

	/**
	 * Every field is read as optional; the two struct fields are decoded with the shared static
	 * prototypes below as type templates.
	 */
	public void readFrom(JceInputStream _is) {
		this.sAccountBaseInfo = (AIAccountBaseInfo) _is.read(cache_sAccountBaseInfo, 0, false);
		this.sDeviceBaseInfo = (AIDeviceBaseInfo) _is.read(cache_sDeviceBaseInfo, 1, false);
		this.strDomain = _is.readString(2, false);
		this.strIntent = _is.readString(3, false);
		this.strJsonBlobInfo = _is.readString(4, false);
		// The session id uses tag 200, not 5, and reader and writer must agree on that number.
		this.sessionId = _is.readString(200,false);
	}

	/**
	 * Null fields are skipped rather than written, matching reads that treat each tag as optional.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.sAccountBaseInfo) {
			_os.write(this.sAccountBaseInfo, 0);
		}
		if (null != this.sDeviceBaseInfo) {
			_os.write(this.sDeviceBaseInfo, 1);
		}
		if (null != this.strDomain) {
			_os.write(this.strDomain, 2);
		}
		if (null != this.strIntent) {
			_os.write(this.strIntent, 3);
		}
		if (null != this.strJsonBlobInfo) {
			_os.write(this.strJsonBlobInfo, 4);
		}
		if (null != this.sessionId) {
			_os.write(this.sessionId,200);
		}
	}

	/**
	 * Shared prototypes handed to the stream so it knows which struct type to build for tags 0 and
	 * 1.
	 */
	static AIAccountBaseInfo cache_sAccountBaseInfo = new AIAccountBaseInfo();
	static AIDeviceBaseInfo cache_sDeviceBaseInfo = new AIDeviceBaseInfo();
}
