/*
 * Request that sets a configuration string for an app key, sent as two optional JCE string tags, 0
 * and 1.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetDMSDKConfigReq extends JceStruct {

	public String strAppKey = "";
	public String dmsdkConfig = "";

	public SetDMSDKConfigReq() {
	}

	public SetDMSDKConfigReq(String strAppKey, String dmsdkConfig) {
		this.strAppKey = strAppKey;
		this.dmsdkConfig = dmsdkConfig;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		strAppKey = ois.readString(0, false);

		dmsdkConfig = ois.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		// A null string is skipped rather than written, which leaves the tag absent; readFrom's
		// optional read accepts that.
		if (null != strAppKey) {
			oos.write(strAppKey, 0);
		}

		if (null != dmsdkConfig) {
			oos.write(dmsdkConfig, 1);
		}
	}

}
