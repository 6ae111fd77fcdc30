/*
 * Carries one account record as three tagged fields, tags 0 to 2. writeTo emits them in the same
 * order that readFrom reads them back. All three are read as required, and writeTo writes both
 * strings without a null check.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIAcctInfo extends JceStruct
{

	public AIAcctInfo()
	{
		// The default account type is 3, unlike AIPushAcctInfo, which starts at 0.
		eAcctType = 3;

		strAcctId = "";

		strAcctAppId = "";
	}

	public void readFrom(JceInputStream _is)
	{
		eAcctType = _is.read(eAcctType, 0, true);

		strAcctId = _is.readString(1, true);

		strAcctAppId = _is.readString(2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(eAcctType, 0);

		_os.write(strAcctId, 1);

		_os.write(strAcctAppId, 2);
	}

	public int eAcctType;

	public String strAcctId;

	public String strAcctAppId;

	static int cache_eAcctType;
	public AIAcctInfo(int eAcctType, String strAcctId, String strAcctAppId)
	{
		this.eAcctType = eAcctType;
		this.strAcctId = strAcctId;
		this.strAcctAppId = strAcctAppId;
	}
}
