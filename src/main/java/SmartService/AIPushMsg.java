/*
 * A pushed message made of a message id at tag 0 and message text at tag 1, both optional on read.
 * writeTo emits only the non-null ones, so an instance with both fields null writes nothing.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AIPushMsg extends JceStruct
{

	public AIPushMsg()
	{
		strMsgId = "";

		strMessage = "";
	}

	public void readFrom(JceInputStream _is)
	{
		strMsgId = _is.readString(0, false);

		strMessage = _is.readString(1, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		if (null != strMsgId) {
			_os.write(strMsgId, 0);
		}

		if (null != strMessage) {
			_os.write(strMessage, 1);
		}

	}

	public String strMsgId;

	public String strMessage;
	public AIPushMsg(String strMsgId, String strMessage)
	{
		this.strMsgId = strMsgId;
		this.strMessage = strMessage;
	}
}
