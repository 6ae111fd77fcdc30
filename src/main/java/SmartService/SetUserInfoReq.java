/*
 * Request that stores user information for an account, given by account type, ID and app ID, plus
 * a nested UserInfo struct. Its tags start at 2 rather than 0, and 2 to 5 map to the four fields
 * in declaration order. Both sides must agree on this numbering.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SetUserInfoReq extends JceStruct {

	public int eAcctType = 0;
	public String strAcctId = "";
	public String strAcctAppId = "";
	public UserInfo userInfo = null;

	public SetUserInfoReq() {
	}

	public SetUserInfoReq(int eAcctType, String strAcctId, String strAcctAppId, UserInfo userInfo) {
		this.eAcctType = eAcctType;
		this.strAcctId = strAcctId;
		this.strAcctAppId = strAcctAppId;
		this.userInfo = userInfo;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		eAcctType = ois.read(eAcctType, 2, false);

		strAcctId = ois.readString(3, false);

		strAcctAppId = ois.readString(4, false);

		userInfo = (UserInfo)ois.read(cache_userInfo, 5, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		// eAcctType is a primitive and always written at tag 2, while the two strings and userInfo
		// are skipped when null.
		oos.write(eAcctType, 2);

		if (null != strAcctId) {
			oos.write(strAcctId, 3);
		}

		if (null != strAcctAppId) {
			oos.write(strAcctAppId, 4);
		}

		if (null != userInfo) {
			oos.write(userInfo, 5);
		}
	}

	static int cache_eAcctType;
	/**
	 * Prototype passed to read so that tag 5 decodes into a UserInfo.
	 */
	static UserInfo cache_userInfo = new UserInfo();
}
