/*
 * Snapshot of terminal state attached to a report item, at JCE tags 0 to 6: three strings, an int,
 * two more strings and a final int. The strings are written only when non-null, while rssi and
 * asrFinal are always written. Every tag is optional on read.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class TerminalStatus extends JceStruct {

	public String url = "";
	public String dialogId = "";
	public String heartBeatMsg = "";
	public int rssi = 0;
	public String ssid = "";
	public String asrResult = "";
	/**
	 * Starts at 1 rather than 0, and writeTo never skips it, so a default-built status always
	 * sends 1 at tag 6.
	 */
	public int asrFinal = 1;

	public TerminalStatus() {
	}

	public TerminalStatus(String url, String dialogId, String heartBeatMsg, int rssi, String ssid, String asrResult, int asrFinal) {
		this.url = url;
		this.dialogId = dialogId;
		this.heartBeatMsg = heartBeatMsg;
		this.rssi = rssi;
		this.ssid = ssid;
		this.asrResult = asrResult;
		this.asrFinal = asrFinal;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		url = ois.readString(0, false);

		dialogId = ois.readString(1, false);

		heartBeatMsg = ois.readString(2, false);

		rssi = ois.read(rssi, 3, false);

		ssid = ois.readString(4, false);

		asrResult = ois.readString(5, false);

		// The current asrFinal is passed as the fallback, so input without tag 6 leaves whatever
		// value the instance already holds.
		asrFinal = ois.read(asrFinal, 6, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		if (null != url) {
			oos.write(url, 0);
		}

		if (null != dialogId) {
			oos.write(dialogId, 1);
		}

		if (null != heartBeatMsg) {
			oos.write(heartBeatMsg, 2);
		}

		oos.write(rssi, 3);

		if (null != ssid) {
			oos.write(ssid, 4);
		}

		if (null != asrResult) {
			oos.write(asrResult, 5);
		}

		oos.write(asrFinal, 6);
	}
}
