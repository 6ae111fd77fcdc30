/*
 * Describes one reported terminal event at JCE tags 0 to 5: key, time, code, message, extra text
 * and an optional nested status. The strings and status are written only when non-null, while time
 * and code are primitives and always written. Every tag is read as optional.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportTerminalItem extends JceStruct {

	public String reportKey = "";
	public long time = 0;
	public int code = 0;
	public String msg = "";
	public String extra = "";
	public TerminalStatus status = null;

	public ReportTerminalItem() {
	}

	public ReportTerminalItem(String reportKey, long time, int code, String msg, String extra, TerminalStatus status) {
		this.reportKey = reportKey;
		this.time = time;
		this.code = code;
		this.msg = msg;
		this.extra = extra;
		this.status = status;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		// Tag numbers here must mirror writeTo and the peer's layout; renumbering a tag breaks
		// compatibility with data that is already encoded.
		reportKey = ois.readString(0, false);

		time = ois.read(time, 1, false);

		code = ois.read(code, 2, false);

		msg = ois.readString(3, false);

		extra = ois.readString(4, false);

		status = (TerminalStatus)ois.read(cache_status, 5, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		if (null != reportKey) {
			oos.write(reportKey, 0);
		}

		oos.write(time, 1);

		oos.write(code, 2);

		if (null != msg) {
			oos.write(msg, 3);
		}

		if (null != extra) {
			oos.write(extra, 4);
		}

		if (null != status) {
			oos.write(status, 5);
		}
	}

	/**
	 * Shared prototype passed to read for tag 5, so the reader knows to build a TerminalStatus; it
	 * is not the decoded value itself.
	 */
	static TerminalStatus cache_status = new TerminalStatus();
}
