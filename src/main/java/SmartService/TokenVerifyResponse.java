/*
 * Answer to a token check: a nested response header at tag 0 and a token status int at tag 1, both
 * required on read and written unconditionally.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TokenVerifyResponse extends JceStruct {

	public IDCenterResponseHeader stRspHeader = null;
	public int iTokenOk = 0;

	public TokenVerifyResponse() {
	}

	public TokenVerifyResponse(IDCenterResponseHeader stRspHeader, int iTokenOk) {
		this.stRspHeader = stRspHeader;
		this.iTokenOk = iTokenOk;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		stRspHeader = (IDCenterResponseHeader)ois.read(cache_stRspHeader, 0, true);

		iTokenOk = ois.read(iTokenOk, 1, true);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(stRspHeader, 0);

		oos.write(iTokenOk, 1);
	}

	/**
	 * Prototype passed to read so that tag 0 decodes as an IDCenterResponseHeader; all instances
	 * share it.
	 */
	static IDCenterResponseHeader cache_stRspHeader = new IDCenterResponseHeader();
}
