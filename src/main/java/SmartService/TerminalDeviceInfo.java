/*
 * Identifies the terminal in an exception report through five strings at JCE tags 0 to 4: app key,
 * qua, dsn, open ID and nickname. Each is optional on read and written only when non-null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TerminalDeviceInfo extends JceStruct {

	public String appkey = "";
	public String qua = "";
	public String dsn = "";
	public String openId = "";
	public String nickName = "";

	public TerminalDeviceInfo() {
	}

	public TerminalDeviceInfo(String appkey, String qua, String dsn, String openId, String nickName) {
		this.appkey = appkey;
		this.qua = qua;
		this.dsn = dsn;
		this.openId = openId;
		this.nickName = nickName;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		appkey = ois.readString(0, false);

		qua = ois.readString(1, false);

		dsn = ois.readString(2, false);

		openId = ois.readString(3, false);

		nickName = ois.readString(4, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		// Each field has its own null check, so any subset of the five strings can be left out
		// while the rest still encode at their own tags.
		if (null != appkey) {
			oos.write(appkey, 0);
		}

		if (null != qua) {
			oos.write(qua, 1);
		}

		if (null != dsn) {
			oos.write(dsn, 2);
		}

		if (null != openId) {
			oos.write(openId, 3);
		}

		if (null != nickName) {
			oos.write(nickName, 4);
		}
	}
}
