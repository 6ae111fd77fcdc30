/*
 * Result pair: the code at tag 0 is required on read and always written, while the message at tag
 * 1 is optional and written only when non-null.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SmartResult extends JceStruct {

	public int code = 0;
	public String message = "";

	public SmartResult() {
	}

	public SmartResult(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		code = ois.read(code, 0, true);

		// A result may leave out the message but never the code.
		message = ois.readString(1, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		oos.write(code, 0);

		if (null != message) {
			oos.write(message, 1);
		}
	}

}
