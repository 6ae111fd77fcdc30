/*
 * Has the same three-field account layout as AIAcctInfo, tags 0 to 2, but every field is optional.
 * readFrom accepts a stream missing any tag, and writeTo leaves out null strings while always
 * writing the type.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushAcctInfo extends JceStruct
{

	public AIPushAcctInfo()
	{
		// The default account type here is 0, whereas AIAcctInfo starts at 3, so default instances
		// of the two classes serialize different values at tag 0.
		eAcctType = 0;

		strAcctId = "";

		strAcctAppId = "";
	}

	public void readFrom(JceInputStream _is)
	{
		eAcctType = _is.read(eAcctType, 0, false);

		strAcctId = _is.readString(1, false);

		strAcctAppId = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(eAcctType, 0);

		if (null != strAcctId) {
			_os.write(strAcctId, 1);
		}

		if (null != strAcctAppId) {
			_os.write(strAcctAppId, 2);
		}

	}

	public int eAcctType;

	public String strAcctId;

	public String strAcctAppId;

	static int cache_eAcctType;
	public AIPushAcctInfo(int eAcctType, String strAcctId, String strAcctAppId)
	{
		this.eAcctType = eAcctType;
		this.strAcctId = strAcctId;
		this.strAcctAppId = strAcctAppId;
	}
}
