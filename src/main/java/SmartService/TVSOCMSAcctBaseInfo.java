/*
 * Base account info at JCE tags 1 to 3, with no tag 0: type, ID and app ID. The int type is always
 * written and the two strings only when non-null. All three are optional on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TVSOCMSAcctBaseInfo extends JceStruct {

	public int eAcctType = 0;
	public String strAcctId = "";
	public String strAcctAppId = "";

	public TVSOCMSAcctBaseInfo() {
	}

	public TVSOCMSAcctBaseInfo(int eAcctType, String strAcctId, String strAcctAppId) {
		this.eAcctType = eAcctType;
		this.strAcctId = strAcctId;
		this.strAcctAppId = strAcctAppId;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// Tags start at 1 here, while SetUserInfoReq carries the same three fields at tags 2 to 4,
		// so the two layouts are not interchangeable.
		eAcctType = ois.read(eAcctType, 1, false);

		strAcctId = ois.readString(2, false);

		strAcctAppId = ois.readString(3, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(eAcctType, 1);

		if (null != strAcctId) {
			oos.write(strAcctId, 2);
		}

		if (null != strAcctAppId) {
			oos.write(strAcctAppId, 3);
		}
	}

	static int cache_eAcctType;
}
