/*
 * JCE struct for a reply carrying an int retCode, an error message, three optional strings and an
 * optional list of TvsDeviceInfo. Tags 0 and 1 are required when reading and are written without
 * null checks. Tags 2 to 5 are optional and skipped when null. readFrom decodes tag 5 using a
 * static one-element list as the element-type prototype.
 */
package TVS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetDeviceAuthInfoListResp extends JceStruct {
	/**
	 * Filled in the static block with a single TvsDeviceInfo, which tells the stream what each
	 * element of tag 5 decodes to.
	 */
	static ArrayList<TvsDeviceInfo> cache_devInfoVec;

	public GetDeviceAuthInfoListResp() {
		this.retCode = 0;
		this.errMsg = "";
		this.strAppId = "";
		this.strOpenId = "";
		this.strAccessToken = "";
		this.devInfoVec = null;
	}

	public void readFrom(JceInputStream stream) {
		this.retCode = stream.read(this.retCode, 0, true);
		this.errMsg = stream.readString(1, true);
		this.strAppId = stream.readString(2, false);
		this.strOpenId = stream.readString(3, false);
		this.strAccessToken = stream.readString(4, false);
		// The raw ArrayList cast drops the element type, so the list's contents follow whatever
		// the stream decodes using the prototype.
		this.devInfoVec = ((ArrayList) stream.read(cache_devInfoVec, 5, false));
	}

	/**
	 * retCode and errMsg are written unconditionally, so errMsg must be non-null here. The no-arg
	 * constructor sets it to an empty string.
	 */
	public void writeTo(JceOutputStream stream) {
		stream.write(this.retCode, 0);
		stream.write(this.errMsg, 1);
		if (this.strAppId != null) {
			stream.write(this.strAppId, 2);
		}
		if (this.strOpenId != null) {
			stream.write(this.strOpenId, 3);
		}
		if (this.strAccessToken != null) {
			stream.write(this.strAccessToken, 4);
		}
		if (this.devInfoVec != null) {
			stream.write(this.devInfoVec, 5);
		}
	}

	public GetDeviceAuthInfoListResp(int retCode, String errMsg, String strAppId, String strOpenId,
			String strAccessToken, ArrayList<TvsDeviceInfo> devInfoVec) {
		this.retCode = retCode;
		this.errMsg = errMsg;
		this.strAppId = strAppId;
		this.strOpenId = strOpenId;
		this.strAccessToken = strAccessToken;
		this.devInfoVec = devInfoVec;
	}

	public int retCode;
	public String errMsg;
	public String strAppId;
	public String strOpenId;
	public String strAccessToken;
	public ArrayList<TvsDeviceInfo> devInfoVec;

	static {
		// One element is enough for the prototype. Its contents are not copied into decoded lists
		// by any code shown here.
		cache_devInfoVec = new ArrayList();

		TvsDeviceInfo info = new TvsDeviceInfo();
		cache_devInfoVec.add(info);
	}
}
