/*
 * Carries an exception report for a terminal: one device descriptor and a list of report items,
 * encoded as JCE tags 0 and 1. writeTo emits each tag only when its field is non-null, and
 * readFrom reads both tags as optional, so a null field travels as an absent tag. The static
 * cache_ objects are shared prototypes passed to the reader to tell it which struct and element
 * type to decode.
 */
package SmartService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ReportTerminalExceptionReq extends JceStruct {

	public TerminalDeviceInfo deviceInfo = null;
	public ArrayList<ReportTerminalItem> datas = null;

	public ReportTerminalExceptionReq() {
	}

	public ReportTerminalExceptionReq(TerminalDeviceInfo deviceInfo, ArrayList<ReportTerminalItem> datas) {
		this.deviceInfo = deviceInfo;
		this.datas = datas;
	}

	@Override
	public void readFrom(JceInputStream ois) {
		deviceInfo = (TerminalDeviceInfo)ois.read(cache_deviceInfo, 0, false);

		datas = (ArrayList<ReportTerminalItem>)ois.read(cache_datas, 1, false);
	}

	@Override
	public void writeTo(JceOutputStream oos) {
		if (null != deviceInfo) {
			oos.write(deviceInfo, 0);
		}

		if (null != datas) {
			oos.write(datas, 1);
		}
	}

	static TerminalDeviceInfo cache_deviceInfo = new TerminalDeviceInfo();
	/**
	 * The list holds a single ReportTerminalItem so the reader can learn the element type. The
	 * static block below fills it once, when the class loads.
	 */
	static ArrayList<ReportTerminalItem> cache_datas;
	static {
		cache_datas = new ArrayList<ReportTerminalItem>();
		ReportTerminalItem tmpSmartService_ReportTerminalItem_11 = new ReportTerminalItem();
		cache_datas.add(tmpSmartService_ReportTerminalItem_11);
	}
}
